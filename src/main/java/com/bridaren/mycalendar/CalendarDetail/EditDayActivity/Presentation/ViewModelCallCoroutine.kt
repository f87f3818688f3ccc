/*
 * Calls the view model's load for the given activity and does nothing else.
 */
package com.bridaren.mycalendar.CalendarDetail.EditDayActivity.Presentation

internal suspend fun ViewModelCallCoroutine(self: EditDayActivity) {
    EditDayActivity.getViewModelOf(self).load()
}
