/*
 * Forwards a date picked in the calendar status pop-up to the fragment's selectDate, passing true
 * as the second argument.
 */
package com.bridaren.mycalendar.CalendarCore.Presentation

import com.bridaren.mycalendar.CalendarStatus.CalendarStatusPopUpFragment
import org.joda.time.LocalDateTime

class CalendarFragmentStatusListener constructor(private val self: CalendarFragment) : CalendarStatusPopUpFragment.CalendarStatusListener {
    override fun onDateSelected(date: LocalDateTime) {
        self.selectDate(date, true)
    }



}
