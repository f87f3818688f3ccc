package app.calendar

import app.melrerio.DayItem
import app.melrerio.DaySummary
import app.melrerio.Notes

/** Finds a day's legs, notes and summary in the lists of a DayDataBundle; null when none match. */
object CalendarMapper {
    fun findLegs(dayId: Double, legs: List<*>): List<DayItem>? =
        legs.filterIsInstance<DayItem>().filter { it.dayId == dayId }.ifEmpty { null }

    fun findNotes(dayId: Double, notes: List<*>): List<Notes>? =
        notes.filterIsInstance<Notes>().filter { it.dayId == dayId }.ifEmpty { null }

    fun findDay(dayId: Double, days: List<*>): DaySummary? =
        days.filterIsInstance<DaySummary>().firstOrNull { it.dayId == dayId }
}
