/*
 * Turns an untyped result into the outcome of the edit screen. A missing or unsuccessful Resource
 * shows an error dialog, and a successful one finishes the activity with RESULT_OK.
 */
package com.bridaren.mycalendar.CalendarDetail.EditDayActivity.Presentation

import android.app.Activity.RESULT_OK
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds

internal class DeleteResultCallback(val activity: EditDayActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        handleResult(p1 as Resource<*>?)
    }

    fun handleResult(res: Resource<*>?) {
        // A null value counts as a failure, so only a non-null SUCCESS closes the screen.
        if (res == null || res.status != ResourceStatus.SUCCESS) {
            activity.showErrorDialog(StringIds.errorTitle, StringIds.errorMessage)
        } else {
            EditDayActivity.finishWithResultOf(activity, RESULT_OK)
        }
    }
}
