package dates

/** The first and last day of a year as the calendar's jsapi dates (yyyy-MM-dd). */
object YearRangeHelper {
    fun rangeFor(year: Int): Pair<String, String> = Pair("$year-01-01", "$year-12-31")
}
