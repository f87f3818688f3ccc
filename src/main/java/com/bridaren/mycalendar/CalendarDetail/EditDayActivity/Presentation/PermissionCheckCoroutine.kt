/*
 * Saves only when PermissionHelper reports the permission as granted. Each branch then posts its
 * UI work to the main thread.
 */
package com.bridaren.mycalendar.CalendarDetail.EditDayActivity.Presentation

import app.analytics3.MainThreadRunner.INSTANCE as MainThreadRunner
import util.PermissionHelper

internal suspend fun PermissionCheckCoroutine(self: EditDayActivity) {
    if (!PermissionHelper.isGranted(self)) {
        MainThreadRunner.post { self.showErrorDialog() }
    } else {
        // The save is started before the result observers are posted.
        EditDayActivity.getViewModelOf(self).applyAndSave()
        MainThreadRunner.post(ObserveResultRunnable(self))
    }
}
