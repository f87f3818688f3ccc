/*
 * Fetches a user's calendar through the networking client and turns the reply into a Resource of
 * parsed days plus the weekday preferences. The raw reply text is first compared with two
 * localized error messages, and anything else goes to CalendarImporter.parseCalendar. An exception
 * from the request or from parsing becomes an error Resource through the inherited toErrorResult.
 * Each failure path also sends GET_CALENDAR_API_FAILURE to analytics.
 */
package app.calendar

import android.content.Context
import app.analytics3.AnalyticsTracker
import app.analytics3.CalendarEvent
import app.analytics3.SpanHelper
import app.assignee.ErrorResultMapper
import app.melrerio.DayInfoModel
import logging.Logger2
import app.model.WorkdayPref
import app.ui.Resource
import app.ui.StringIds
import com.bridaren.shared.MyMobility

class CalendarRepository internal constructor(sandbox: Boolean, apiKey: String, private val context: Context) :
    ErrorResultMapper() {

    /**
     * Every network call in this repository goes through this client, built from the sandbox flag
     * and API key.
     */
    private val client = app.calendar2.CalendarRepository(sandbox, apiKey)

    suspend fun fetchCalendar(userId: String, calendarId: String): Pair<Resource<List<DayInfoModel>>, WorkdayPref?> {
        var calendarDays: List<DayInfoModel>?
        var wdPref: WorkdayPref? = null
        try {
            val calendarStr = client.getCalendar(userId, calendarId).await()
            val invalidCredentialString =
                MyMobility.appContext.getString(StringIds.invalidCredentials)
            val userNameNotFoundString =
                MyMobility.appContext.getString(StringIds.userNameNotFound)
            // The reply is matched by exact string equality against app resource strings, so these
            // branches only fire when the server text equals them. Both map to the same
            // invalid-credentials error with an empty list.
            val wResult: Resource<List<DayInfoModel>> = when (calendarStr) {
                invalidCredentialString -> {
                    Logger2.warn("Post Calendar was NOT successful because of invalid credentials.")
                    Resource.error(
                        SpanHelper.instance.getStringById(StringIds.invalidCredentialsError),
                        emptyList<DayInfoModel>()
                    ).also {
                        AnalyticsTracker.instance.trackEvent(
                            CalendarEvent.GET_CALENDAR_API_FAILURE,
                            calendarStr
                        )
                    }
                }

                userNameNotFoundString -> {
                    Logger2.warn("Post Calendar was NOT successful because of invalid credentials.")
                    Resource.error(
                        SpanHelper.instance.getStringById(StringIds.invalidCredentialsError),
                        emptyList<DayInfoModel>()
                    ).also {
                        AnalyticsTracker.instance.trackEvent(
                            CalendarEvent.GET_CALENDAR_API_FAILURE,
                            calendarStr
                        )
                    }
                }

                else -> {
                    val pair = CalendarImporter.parseCalendar(calendarStr, context)
                    calendarDays = pair.first
                    wdPref = pair.second
                    // buildDays returns null only when the location cache is empty; the
                    // preferences parsed in the same call are still returned.
                    if (calendarDays == null) {
                        Logger2.warn("getCalendarFromApi could not convertCurrentDay received calendar date to usable format.")
                        AnalyticsTracker.instance.trackEvent(
                            CalendarEvent.GET_CALENDAR_API_FAILURE,
                            calendarStr
                        )
                        Resource.error(
                            "getCalendarFromApi could not convertCurrentDay received calendar date to usable format.",
                            emptyList()
                        )
                    } else {
                        Resource.success(calendarDays)
                    }
                }
            }
            return Pair(wResult, wdPref)
        } catch (e: Exception) {
            Logger2.warn("getCalendarFromApi caught a thrown exception:")
            Logger2.error(e)
            AnalyticsTracker.instance.trackEvent(
                CalendarEvent.GET_CALENDAR_API_FAILURE,
                e.message.toString()
            )
            // wdPref is only assigned after parseCalendar returns, so when the request or parsing
            // throws, the pair carries null preferences alongside an error holding an empty list.
            calendarDays = emptyList()
            return Pair(toErrorResult(e, calendarDays) as Resource<List<DayInfoModel>>, wdPref)
        }
    }

    /**
     * Delegates to the client's postCalendar and returns its result unchanged.
     */
    suspend fun fetchDayInfo(calendarId: String, dayCount: Int) =
        client.postCalendar(calendarId, dayCount)
}
