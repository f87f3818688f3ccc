/*
 * Asks the view model whether the edit is valid and shows a warning with an OK button only when it
 * is not. A valid state shows nothing.
 */
package com.bridaren.mycalendar.CalendarDetail.EditDayActivity.Presentation

import app.ui.StringIds

internal suspend fun ValidationCheckCoroutine(self: EditDayActivity) {
    if (!EditDayActivity.getViewModelOf(self).isValid()) {
        self.showAlertWithOkButton(
            StringIds.warningTitle,
            StringIds.warningMessage,
            StringIds.okButton
        )
    }
}
