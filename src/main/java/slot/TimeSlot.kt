package slot

import org.joda.time.DateTime

/**
 * One bookable briefing time: its parsed start, the slot string as the server sent it (label),
 * and whether it is the appointment already booked. Slots sort by start time.
 */
class TimeSlot(val dateTime: DateTime, timeSlotUTC: String, val isScheduled: Boolean) : Comparable<TimeSlot> {
    val label: String = timeSlotUTC

    override fun compareTo(other: TimeSlot): Int = dateTime.compareTo(other.dateTime)
}
