/*
 * Accepts an untyped result, casts it to a nullable Resource and then ignores it.
 */
package com.bridaren.mycalendar.CalendarDetail.EditDayActivity.Presentation

import app.ui.Resource

internal class DiscardResultCallback(val activity: EditDayActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        onResult(p1 as Resource<*>?)
    }

    fun onResult(res: Resource<*>?) {
        // Intentionally does nothing.
    }
}
