package dayutils

import app.melrerio.DayActivity
import org.joda.time.LocalDateTime

/** Day lookups the calendar screen makes beside CalendarMapper's. */
object DateTimeUtilsHelper {
    /** The activity ordinal held for a day id, or null when the list has none for it. */
    fun findActivityId(dayId: Double, activities: List<*>): Int? =
        activities.filterIsInstance<DayActivity>().firstOrNull { it.dayId == dayId }?.activityEnumAsInt

    /** The date at the start of its day. */
    fun normalize(date: LocalDateTime): LocalDateTime = date.withMillisOfDay(0)
}
