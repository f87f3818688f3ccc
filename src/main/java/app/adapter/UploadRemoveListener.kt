/*
 * Declares the removal callback rows report by position, on top of ActionFilter.
 */
package app.adapter;

import app.ui.ActionFilter;

interface UploadRemoveListener : ActionFilter {
    fun onRemoveRequested(position: Int)
}
