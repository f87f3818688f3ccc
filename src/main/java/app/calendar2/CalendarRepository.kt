/*
 * Wraps an assignee service client to fetch calendar data for a date range and to upload a
 * calendar export as a multipart form. getCalendar hands back a deferred request that the caller
 * awaits. postCalendar runs the upload synchronously through buildPostCall and turns the raw
 * response string into a Resource<Boolean>. Failures are logged and reported to the analytics
 * tracker, and thrown exceptions are mapped through the inherited toErrorResult.
 */
package app.calendar2

import app.analytics3.AnalyticsTracker
import app.analytics3.CalendarEvent
import app.analytics3.SpanHelper
import app.assignee.AssigneeServiceClient
import app.assignee.ErrorResultMapper
import app.ui.Resource
import app.ui.StringIds
import kotlinx.coroutines.Deferred as ApiCall
import com.bridaren.shared.MyMobility
import okhttp3.MultipartBody
import retrofit2.Call
import logging.Logger2

class CalendarRepository constructor(useTestEnv: Boolean, apiKey: String) : ErrorResultMapper() {

    /**
     * The client is created once per repository, so every call from this instance uses the
     * environment and key chosen at construction.
     */
    private val api = AssigneeServiceClient.create(
        useTestEnv,
        apiKey
    )

    /**
     * Only postCalendar uses this; it returns an unexecuted call, so the caller decides when to
     * run it and how to read its body.
     */
    private fun buildPostCall(part: MultipartBody.Part): Call<*> {
        Logger2.logger.info(
            "CalendarRepository.postCalendarToApi executing in thread " + Thread.currentThread().name
        )
        Logger2.logger.info("TordaTro: Posting Calendar Data: $part")
        return  api.uploadJsApi(part)
    }

    /**
     * Returns the deferred request without awaiting it, passing from and to through unchanged; any
     * request error appears only when the caller awaits.
     */
    fun getCalendar(from: String, to: String) : ApiCall<String> {
        Logger2.logger.info("CalendarRepository.getCalendarFromApi executing in thread " + Thread.currentThread().name)
        return api.getJsApi(
            from,
            to
        )
    }

    suspend fun postCalendar(calendarExportJson: String?, days: Int): Resource<Boolean> {
        Logger2.logger.info("TordaTro: Posting $days days to calendar post.")

        // A null export stops here before any request is built, and the result is an error with an
        // empty message.
        if (calendarExportJson == null) {
            Logger2.logger.error("Post Calendar was NOT successful because serialization threw a null pointer exception, likely a race condition issue.")
            AnalyticsTracker.instance.trackEvent(
                CalendarEvent.POST_CALENDAR_API_FAILURE,
                "calendarExportJson is null"
            )
            return Resource.ResourceFactory.error("", false)
        }

        // The whole export is sent as a single form field named results.
        val part: MultipartBody.Part = MultipartBody.Part
            .createFormData("results", calendarExportJson)
        var result = try {
            // execute() runs the request on the current thread; a body that is not a String raises
            // a ClassCastException here, which the catch handles like a network failure.
            buildPostCall(part).execute().body() as String?
        } catch (e: Exception) {
            Logger2.logger.error("There was an exception thrown when posting to calendar api.")
            Logger2.logger.logException(e)
            AnalyticsTracker.instance.trackEvent(
                CalendarEvent.POST_CALENDAR_API_FAILURE,
                e.message.toString()
            )
            // Delegates to the inherited mapper with false as the data, then casts the result to
            // the Boolean resource type.
            return toErrorResult(e, false) as Resource<Boolean>
        }
        // The API answers with one of a few fixed response strings.
        return when (result) {
            // Matching is exact string equality against app string resources, so a null body or
            // any unlisted text falls to the else branch.
            MyMobility.appContext.getString(StringIds.successResponse) -> {
                Logger2.logger.info("Post Calendar WAS successful.")
                Resource.ResourceFactory.success(true)
            }
            MyMobility.appContext.getString(StringIds.noResultsResponse) -> {
                Logger2.logger.error("Post Calendar was NOT successful as a result receive a no results response.")
                AnalyticsTracker.instance.trackEvent(
                    CalendarEvent.POST_CALENDAR_API_FAILURE,
                    result.toString()
                )
                Resource.ResourceFactory.error("", false)
            }
            // Only this failure carries a user-facing message; the other error branches return an
            // empty one.
            MyMobility.appContext.getString(StringIds.invalidCredentialsResponse) -> {
                Logger2.logger.error("Post Calendar was NOT successful because of invalid credentials.")
                AnalyticsTracker.instance.trackEvent(
                    CalendarEvent.POST_CALENDAR_API_FAILURE,
                    result.toString()
                )
                Resource.ResourceFactory.error(SpanHelper.getStringById(StringIds.invalidCredentialsMessage), false)
            }
            else -> {
                AnalyticsTracker.instance.trackEvent(
                    CalendarEvent.POST_CALENDAR_API_FAILURE,
                    result.toString()
                )
                Logger2.logger.error("Post Calendar was NOT successful for unknown reason.")
                Resource.ResourceFactory.error("", false)
            }

        }
    }
}
