/*
 * Wraps a remote assignee service and a caller-supplied schedule list, returning every result as a
 * Resource for briefing scheduling. Network calls await the client's reply inside try blocks.
 * Failures go through the inherited toErrorResult with a fallback payload. The day lookup filters
 * the list on the IO dispatcher and converts the first match to the UI model, building its own
 * error Resource when nothing matches. The only state held is the client, built once per instance.
 */
package app.briefing5

import app.assignee.AssigneeServiceClient
import app.assignee.ErrorResultMapper
import app.briefing2.BriefScheduleInfoModel
import app.briefing2.BriefingAppointmentRequest
import app.briefing4.WrBriefingScheduleInfo
import app.ui.Resource
import com.bridaren.networkinglayer.Briefing.AvailableScheduleResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import logging.Logger2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class BriefingScheduleDataSource(useSandbox: Boolean, apiKey: String): ErrorResultMapper()  {
    /**
     * Built from the sandbox flag and API key at construction; each network method in this class
     * uses this same client.
     */
    private val client = AssigneeServiceClient.create(useSandbox, apiKey)

    /**
     * Null text fields become empty strings, so the resulting model never carries null for method
     * name, details or contact info.
     */
    private fun WrBriefingScheduleInfo.toBriefingSchedule(): BriefScheduleInfoModel = BriefScheduleInfoModel(
        id, scheduledDate,
        briefingMethodName ?: "",
        briefingMethodDetails ?: "",
        assigneeContactInfo ?: "")

    suspend fun getAvailableScheduleSlots(id: Int): Resource<AvailableScheduleResponse> {
        var availableSchedules: AvailableScheduleResponse? = null
        return try{
            availableSchedules = client.getAvailableSchedules(id).await()
            val slots: Resource<AvailableScheduleResponse> = Resource.success(availableSchedules)
            Logger2.logger.info("Successfully All Available Time Slots.")
            slots
        }catch (ex: Exception) {
            Logger2.logger.error("In getAvailableScheduleSlots there was an error caught: " + ex.message)
            // The fallback payload is a response with two empty lists, so callers still receive a
            // non-null body on error.
            toErrorResult(ex, AvailableScheduleResponse(ArrayList(), ArrayList())) as Resource<AvailableScheduleResponse>
        }

    }

    companion object

    fun filterByDay(day: Int, briefingScheduleInfoDbf: List<WrBriefingScheduleInfo>): List<WrBriefingScheduleInfo> {
        Logger2.logger.info("WrBriefingScheduleInfoDbfSource.getBriefingScheduleInfo executing in thread ${Thread.currentThread().name}")
        // The id field is compared against day, so day 3 keeps only entries whose id is 3; an
        // empty input list yields an empty result.
        val filteredByDay = briefingScheduleInfoDbf.filter { it.id == day }
        return filteredByDay
    }

    suspend fun getBriefingScheduleInfo(
        day: Int,
        briefingScheduleInfos: List<WrBriefingScheduleInfo>
    ): Resource<BriefScheduleInfoModel> {

        return try {
            // Filtering runs on the IO dispatcher
            val schedulesForDay = CoroutineScope(Dispatchers.IO).async {
                filterByDay(day, briefingScheduleInfos) }.await()
                .firstOrNull { it.id == day }
            val scheduleInfo: BriefScheduleInfoModel? = schedulesForDay!!.toBriefingSchedule()
            Resource.success(scheduleInfo!!)
        } catch (ex: Exception) {
            val msg = "The data in database for day $day was not valid, see exception message: ${ex.message}"
            // An all-zero, all-empty model stands in as the payload, so the error result still
            // holds a non-null model.
            val errorResult = BriefScheduleInfoModel(
                0,
                "",
                "",
                "",
                ""
            )
            Resource.error<BriefScheduleInfoModel>(msg, errorResult)
        }
    }

    suspend fun getScheduleStatus(id: Int): Resource<String> {
        return try {
            // The string reply from cancelAppointment for this id becomes the success payload.
            val status = client.cancelAppointment(id).await()
            Resource.success(status)
        } catch (e: Exception) {
            // A null exception message becomes the text "null" through toString.
            toErrorResult(e, e.message.toString()) as Resource<String>
        }
    }

    suspend fun updateBriefingSchedule(id: Int, request: BriefingAppointmentRequest): Resource<String> {
        return try {
            var jsonObject = JSONObject()

            // hasScheduled is sent in its string form, for example true becomes "true".
            if (request.hasScheduled.toString().isNotEmpty())
                jsonObject.put("hasScheduled", "${request.hasScheduled}")

            // Empty strings are left out of the JSON, so only fields the caller filled in reach
            // the service.
            if (request.assigneeTimeZone.isNotEmpty())
                jsonObject.put("assigneeTimeZone", request.assigneeTimeZone)

            if (request.scheduledTime.isNotEmpty())
                jsonObject.put("scheduledTime", request.scheduledTime)

            if (request.contactNumber.isNotEmpty())
                jsonObject.put("contactNumber", request.contactNumber)

            if (request.assigneeAddress.isNotEmpty())
                jsonObject.put("assigneeAddress", request.assigneeAddress)

            if (request.selectedBriefingMethod.isNotEmpty())
                jsonObject.put("selectedBriefingMethod", request.selectedBriefingMethod)

            // The JSON is sent as an application/json body, and the service's reply string becomes
            // the success payload.
            val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
            val status: String = client.createAppointment(id, requestBody).await()
            Resource.success(status)
        } catch (e: Exception) {
            toErrorResult(e, e.message.toString()) as Resource<String>
        }
    }

}
