package app.model

import org.joda.time.DateTimeConstants

/** Which days of the week are work days (1) or off days (0); Monday to Friday by default. */
class WorkdayPref(
    var monday: Int = 1,
    var tuesday: Int = 1,
    var wednesday: Int = 1,
    var thursday: Int = 1,
    var friday: Int = 1,
    var saturday: Int = 0,
    var sunday: Int = 0,
) {
    /** dayOfWeek as Joda numbers it, 1 = Monday to 7 = Sunday. */
    fun isWorkDay(dayOfWeek: Int): Boolean = when (dayOfWeek) {
        DateTimeConstants.MONDAY -> monday
        DateTimeConstants.TUESDAY -> tuesday
        DateTimeConstants.WEDNESDAY -> wednesday
        DateTimeConstants.THURSDAY -> thursday
        DateTimeConstants.FRIDAY -> friday
        DateTimeConstants.SATURDAY -> saturday
        else -> sunday
    } == 1

    fun isWorkday(dayOfWeek: Int): Boolean = isWorkDay(dayOfWeek)
}
