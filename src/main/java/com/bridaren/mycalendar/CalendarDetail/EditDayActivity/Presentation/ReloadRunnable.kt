/*
 * A runnable that only shows the activity's loading overlay.
 */
package com.bridaren.mycalendar.CalendarDetail.EditDayActivity.Presentation

class ReloadRunnable(private val activity: EditDayActivity) : Runnable {
    override fun run() {
        activity.showLoadingOverlay()
    }
}
