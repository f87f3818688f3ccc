package week

/**
 * The days of the week in java.util.Calendar order (SUNDAY first), so an index plus one is the
 * Calendar.DAY_OF_WEEK value.
 */
enum class WeekDay {
    SUNDAY,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
}
