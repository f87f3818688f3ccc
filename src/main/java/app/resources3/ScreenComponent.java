/*
 * Joins TitleProvider and ActionFilter and adds access to a screen's ViewBinding.
 */
package app.resources3;

import app.ui2.TitleProvider;

import app.ui.ActionFilter;

import androidx.viewbinding.ViewBinding;

public interface ScreenComponent
        extends TitleProvider,
        ActionFilter {
    ViewBinding getScreenBinding();
}
