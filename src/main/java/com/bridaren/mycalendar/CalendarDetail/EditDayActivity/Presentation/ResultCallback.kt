/*
 * Reports a save result. It always clears the progress overlay first, then shows an error dialog
 * for a null or non-SUCCESS Resource, or finishes with RESULT_OK.
 */
package com.bridaren.mycalendar.CalendarDetail.EditDayActivity.Presentation

import android.app.Activity.RESULT_OK
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds

internal class ResultCallback(val activity: EditDayActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        handleResult(p1 as Resource<*>?)
    }

    fun handleResult(res: Resource<*>?) {
        activity.removeProgressOverlay()
        if (res == null || res.status != ResourceStatus.SUCCESS) {
            activity.showErrorDialog(StringIds.errorTitle, StringIds.errorMessage)
        } else {
            EditDayActivity.finishWithResultOf(activity, RESULT_OK)
        }
    }
}
