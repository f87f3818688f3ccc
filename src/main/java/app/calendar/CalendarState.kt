package app.calendar

import app.repository.Repository

/**
 * The calendar's day previews (day id to TravelDaySummary) and their progress per month and
 * year: the days present count, those not flagged (state 0) are filled in. Null when none.
 */
class CalendarState : Repository {
    private var days: Map<*, *> = emptyMap<Any, Any>()

    override fun updateDays(days: Map<*, *>) {
        this.days = days
    }

    // TravelDaySummary keeps the month in activityCount and the year in locationCount.
    override fun getMonthStat(year: Int, month: Int): Repository.Stat? =
        stat(days.values.filterIsInstance<TravelDaySummary>().filter { it.locationCount == year && it.activityCount == month })

    override fun getYearStat(year: Int): Repository.Stat? =
        stat(days.values.filterIsInstance<TravelDaySummary>().filter { it.locationCount == year })

    private fun stat(list: List<TravelDaySummary>): Repository.Stat? =
        if (list.isEmpty()) null else object : Repository.Stat {
            override fun getProgressSum() = list.count { !it.covid }.toFloat()
            override fun getProgressTotal() = list.size.toFloat()
        }
}
