package app.status

/**
 * The days that a calendar year's fetch covers, as the jsapi calendar takes them (yyyy-MM-dd): the
 * last day first, so callers hand on (second, first) as (from, to).
 */
object CalendarStatusHelper {
    fun dateRangeFor(year: Int): Pair<String, String> = Pair("$year-12-31", "$year-01-01")
}
