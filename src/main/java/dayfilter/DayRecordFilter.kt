package dayfilter

import app.melrerio.DayActivity
import app.melrerio.DayItem
import app.melrerio.DaySummary
import app.melrerio.Notes

/** Picks one day's rows, by day id, out of the calendar's lists. */
object DayRecordFilter {
    /** The day's locations in list order, or null unless there are one to three of them. */
    fun findDayItems(dayId: Double, items: List<*>): List<DayItem>? =
        items.filterIsInstance<DayItem>().filter { it.dayId == dayId }.takeIf { it.size in 1..3 }

    fun findNotes(dayId: Double, notes: List<*>): List<Notes> = notes.filterIsInstance<Notes>().filter { it.dayId == dayId }

    fun findDaySummary(dayId: Double, summaries: List<*>): DaySummary? =
        summaries.filterIsInstance<DaySummary>().firstOrNull { it.dayId == dayId }

    fun findDayActivity(dayId: Double, activities: List<*>): DayActivity? =
        activities.filterIsInstance<DayActivity>().firstOrNull { it.dayId == dayId }
}
