package com.bridaren.mycalendar.CalendarDetail.EditDayActivity.Presentation

import app.analytics3.MainThreadRunner
import helpers.PermissionHelper

internal suspend fun PermissionCheckCoroutine(self: EditDayActivity) {
    // Without permission, nothing is deleted.
    if (!PermissionHelper.hasPermission(self)) {
        self.showErrorDialog()
    } else {
        // Observers attach after the delete call, via MainThreadRunner.post.
        EditDayActivity.getViewModelOf(self).deleteEntry()
        MainThreadRunner.post(ObserveResultRunnable(self))
    }
}
