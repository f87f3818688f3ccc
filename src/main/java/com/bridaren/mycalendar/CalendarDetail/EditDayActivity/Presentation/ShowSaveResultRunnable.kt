/*
 * Shows a validation outcome on the UI. It clears the progress overlay, maps the ValidationResult
 * to a message string through DayEditValidator and stores hasInvalidFields in the view model's
 * ready flag. It then shows one of two alert kinds. Only the formattedMessage id is filled in
 * before display, and in that case nothing appears when no location name can be found.
 */
package com.bridaren.mycalendar.CalendarDetail.EditDayActivity.Presentation

import app.ui.StringIds
import app.location2.LocationCacheReader.INSTANCE as LocationCacheReader
import calendar.editor.DayEditValidator.instance as DayEditValidator
import calendar.editor.ValidationResult

class ShowSaveResultRunnable(private val activity: EditDayActivity, private val result: ValidationResult) : Runnable {
    override fun run() {
        activity.removeProgressOverlay()
        val msgStrId = DayEditValidator.getMessageRes(result)
        EditDayActivity.getViewModelOf(activity).ready = EditDayActivity.hasInvalidFields(activity)
        // formattedMessage takes two placeholders: first the location name, second the date and
        // time of today's entry formatted with the titleDateFormat pattern. Every other id is
        // shown as stored.
        if (msgStrId == StringIds.formattedMessage) {
            val infoModel =
                EditDayActivity.getViewModelOf(activity).todayEntry
            val locationId: String? =
                infoModel?.primaryLocation?.locationId

            // If the primary location id is missing, no alert is shown; the cached name, or the id
            // when the cached entry has no name, fills the first placeholder.
            val locationName: String? =
                locationId?.let { LocationCacheReader.findLocationById(it)?.locationName ?: it }
            if (locationName != null) {
                activity.showAlertWithMessage(
                    StringIds.validationTitle,
                    activity.getString(msgStrId).format(
                        locationName,
                        EditDayActivity.getViewModelOf(activity).todayDateTime.toString(activity.getString(StringIds.titleDateFormat))
                    ),
                    StringIds.okButton
                )
            }
        } else {
            // Every other message id is shown unchanged under the validation title.
            activity.showAlertWithOkButton(StringIds.validationTitle, msgStrId, StringIds.okButton)
        }
    }
}
