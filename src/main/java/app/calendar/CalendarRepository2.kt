/*
 * Refreshes calendar data from the server and posts local day data back to it, wrapping each
 * outcome in a Resource instead of throwing. A refresh runs in a fixed order: fetch the calendar
 * and workday preference, rebuild the day bundle through DayDataCollector, then derive a preview
 * map keyed by dayId from that bundle. Both error branches return a fully populated Triple of an
 * empty bundle, an error preview and a default WorkdayPref, so callers can read the data even on
 * failure.
 */
package app.calendar

import logging.Logger2
import android.content.Context
import app.melrerio.DaySummary
import app.model.WorkdayPref
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import com.bridaren.shared.MyMobility

class CalendarRepository2(
    isSandbox: Boolean,
    apiKey: String,
    context: Context
) {
    /**
     * Every server call goes through this delegate, which receives the same sandbox flag, key and
     * context as this class.
     */
    private val api = CalendarRepository(isSandbox, apiKey, context)

    // A day marked as a covid day (visitCount 1, as CalendarImporter stores is_covid) is flagged in
    // its preview entry
    private fun toPreviewMap(list: List<DaySummary>): Map<Double, TravelDaySummary> =
        list.associate { it.dayId to TravelDaySummary(it, it.visitCount == 1) }

    // ─── Public orchestration ─────────────────────────────────────────────────

    suspend fun refreshCalendar(serverUrl: String, authHeader: String): Resource<Triple<DayDataBundle, Resource<Map<Double, TravelDaySummary>>, WorkdayPref>> {
        // The first value holds the day summaries and the second the workday preference, which may
        // be null.
        val (calResult, wpResult) = api.fetchCalendar(serverUrl, authHeader)
        // A failure is either a non-SUCCESS status or a SUCCESS status whose message equals the
        // localized failure string.
        if (calResult.message == MyMobility.appContext.getString(StringIds.failure_message) || calResult.status != ResourceStatus.SUCCESS) {
            return Resource.error(calResult.message.toString(), Triple(
                DayDataBundle(arrayListOf<Any>(), arrayListOf<Any>(), arrayListOf<Any>(), arrayListOf<Any>()),
                Resource.error("getCalendarDataFromApi could not retrieve calendar data from API: ", LinkedHashMap<Double, TravelDaySummary>()),
                WorkdayPref()
            ))
        }

        // Rebuild failures are logged and rethrown by updateCalendarInDb; they end up here and
        // become an error Resource.
        val updatedDayData = try {
            updateCalendarInDb(calResult.data as List<DaySummary>)
        } catch (e: Exception) {
            return Resource.error(e.message.toString(), Triple(
                DayDataBundle(arrayListOf<Any>(), arrayListOf<Any>(), arrayListOf<Any>(), arrayListOf<Any>()),
                Resource.error("getCalendarDataFromApi could not rebuild calendar day data: ", LinkedHashMap<Double, TravelDaySummary>()),
                WorkdayPref()
            ))
        }
        Logger2.info("Successfully finished Calendar hard refresh.")
        // The preview is built from the freshly rebuilt bundle rather than from the raw response,
        // and a null workday preference falls back to a default one.
        return Resource.success(Triple(
            updatedDayData,
            calendarPreviewFromDb(updatedDayData),
            wpResult ?: WorkdayPref()
        ))
    }

    /**
     * Returns an empty success map when the bundle has no summaries; any exception is logged and
     * turned into an error holding an empty map.
     */
    private fun calendarPreviewFromDb(dayData: DayDataBundle): Resource<Map<Double, TravelDaySummary>> {
        try {
            val daySummaries = dayData.daySummaryList

            if (daySummaries.isEmpty()) {
                return Resource.success(LinkedHashMap())
            } else {
                return Resource.success(toPreviewMap(daySummaries as List<DaySummary>))
            }
        } catch (e: Exception) {
            Logger2.error("getCalendarPreviewFromDb : When getting calendar preview from db error occured: " + e.message)
            return Resource.error(e.message.toString(), LinkedHashMap())
        }
    }

    /**
     * An empty list produces an empty bundle. A collector exception is logged and rethrown.
     */
    private fun updateCalendarInDb(list: List<DaySummary>): DayDataBundle {
        val emptyBundle = DayDataBundle(arrayListOf<Any>(), arrayListOf<Any>(), arrayListOf<Any>(), arrayListOf<Any>())
        try {
            if (list.isNotEmpty()) {
                val collector = DayDataCollector.instance
                return collector.collectDayData(list)
            }
        } catch (e: Exception) {
            Logger2.error("updateCalendarInDb : Error while updating calendar day table: " + e.message)
            throw e
        }
        return emptyBundle
    }

    // ─── Calendar API ─────────────────────────────────────────────────────────

    /**
     * Sends day data to API. Completes coroutine with [Resource].
     */
    suspend fun postCalendarToApi(
        resource: Resource<*>,
        appConfig: List<*>,
        workdayPref: WorkdayPref
    ): Resource<String> {
        // This text serves as both the message and the data of the error result.
        val errorMsg = "Could not successfully sent to post to Api therefore calendar sync could not be completed."
        // A non-SUCCESS input is never sent; it returns at once.
        if (resource.status != ResourceStatus.SUCCESS) {
            Logger2.error(errorMsg)
            return Resource.error(errorMsg, errorMsg)
        }

        val body = resource.data as List<DaySummary>
        val dayData = CalendarJsonBuilder.instance.buildJson(body, appConfig, workdayPref)
        // The summary count goes along with the built JSON.
        val result = api.fetchDayInfo(dayData, body.size)

        // The outcome is reduced to the result's message; a null message becomes the text "null"
        // through the string template.
        return if (result.status == ResourceStatus.SUCCESS) {
            Resource.success("${result.message}")
        } else {
            Resource.error("${result.message}", "${result.message}")
        }
    }
}
