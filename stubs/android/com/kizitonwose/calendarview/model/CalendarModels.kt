// Stand-in for the unserved com.kizitonwose.calendarview library (1.x), model classes: only what the app calls.
package com.kizitonwose.calendarview.model

import java.time.LocalDate

enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }

enum class InDateStyle { ALL_MONTHS, FIRST_MONTH, NONE }

/** One cell of the calendar: a date and whether it belongs to the shown month range. */
data class CalendarDay(val date: LocalDate, val owner: DayOwner)

/** One page of the calendar: its week rows of seven days. */
class CalendarMonth(val weekDays: List<List<CalendarDay>>)
