package com.bridaren.mycalendar.CalendarDetail.EditDayActivity.Presentation

import app.ui.Resource

internal class IgnoreResultCallback(val activity: EditDayActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Throws ClassCastException for a non-null value that is not a Resource.
        onResult(p1 as Resource<*>?)
    }

    fun onResult(res: Resource<*>?) {
        // Intentionally does nothing.
    }
}
