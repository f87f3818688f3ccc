/*
 * Holds the scheduling screen's state as LiveData and fills it from repositories. Each load or
 * submit call starts a new coroutine on Dispatchers.IO, calls a repository, and posts the result
 * only when consumeIfMatched returns false for the response message. Setters post user choices
 * (slot, index, payment method, briefing data) for observers. The two repositories are set only in
 * Factory.create, so create must run before any load call.
 */
package app.briefing

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.briefing2.BriefScheduleInfoModel
import app.briefing2.BriefingAppointmentRequest
import app.briefing5.BriefingData
import app.briefing5.BriefingScheduleDataSource
import logging.Logger2
import app.briefing4.WrBriefingScheduleInfo as BriefingScheduleInfoDbf
import app.status2.StatusRepository
import app.store.UiState
import app.ui.MessageLiveData
import app.ui.Resource
import app.ui2.BaseViewModel
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SchedulingViewModel : BaseViewModel() {

    /**
     * Set only by create; reaching it earlier throws UninitializedPropertyAccessException inside
     * the coroutine.
     */
    private lateinit var briefingRepository: BriefingScheduleDataSource
    private lateinit var statusRepository: StatusRepository

    val isLoading = MutableLiveData<Boolean>()
    val availableSlots = MutableLiveData<Resource<*>>()
    val appointmentResult = MessageLiveData<Resource<*>>()
    val selectedSlot = MutableLiveData<String>()
    val paymentMethod = MutableLiveData<String>()

    val brData = MutableLiveData<BriefingData>()
    val scheduledInfo = MutableLiveData<BriefScheduleInfoModel>()

    val selectedIndex = MutableLiveData<Int>()
    /**
     * postValue works from any thread; observers get the value later on the main thread, and only
     * the latest of several quick posts.
     */
    fun setSelectedSlot(slotUTC: String) {
        selectedSlot.postValue(slotUTC)
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex.postValue(index)
    }

    fun loadScheduleInfo(briefingId: Int, briefingScheduleInfoDbf: List<BriefingScheduleInfoDbf>) {
        // The coroutine runs on its own scope, so the method returns at once and gives back no
        // Job.
        CoroutineScope(Dispatchers.IO).launch(CoroutineName("schedule_info")) {
            val scheduleInfoData = briefingRepository.getBriefingScheduleInfo(briefingId, briefingScheduleInfoDbf)
            if (!consumeIfMatched(scheduleInfoData.message)) {
                // Needs data to be non-null whenever the message was not consumed; a null here
                // throws inside the coroutine and nothing is posted.
                postScheduledInfo(scheduleInfoData.data!!)
            }
        }
    }

    fun loadAvailableSlots(briefingId: Int) {
        CoroutineScope(Dispatchers.IO).launch(CoroutineName("available_slots")) {
            val availableSlotsData = briefingRepository.getAvailableScheduleSlots(briefingId)
            if (!consumeIfMatched(availableSlotsData.message)) {
                // Posts the whole Resource, not just its data, so observers also get its message.
                availableSlots.postValue(availableSlotsData)
            }
        }
    }

    /**
     * Returns the Job so a caller can join or cancel the fetch.
     */
    fun getTaxReturnInfo(): Job {
        return CoroutineScope(Dispatchers.IO).launch(CoroutineName("getTaxReturnInfo_co")) {
            // Exceptions are logged; other throwables are swallowed by runCatching
            runCatching {
                try {
                    // Resets the snapshot to a pair of empty lists before the status request.
                    dependency.snapshot = Pair(emptyList<Any>(), emptyList<Any>())
                    val statusData = statusRepository.getStatusForTaxSummary()
                    if (!consumeIfMatched(statusData.message)) {
                        isLoading.postValue(true)
                        dependency.emit(UiState.Failure(statusData.data))
                    }
                } catch (e: Exception) {
                    Logger2.log(e.message)
                }
            }
        }
    }

    fun scheduleAppointment(briefingId: Int, appointmentRequest: BriefingAppointmentRequest) {
        CoroutineScope(Dispatchers.IO).launch(CoroutineName("schedule_appointment")) {
            val result = briefingRepository.updateBriefingSchedule(briefingId, appointmentRequest)
            // When the message is consumed, nothing is posted and observers of appointmentResult
            // get no update.
            if (!consumeIfMatched(result.message))
                appointmentResult.postValue(result)
        }
    }

    fun setBrData(brData: BriefingData) {
        this.brData.postValue(brData)
    }

    fun postScheduledInfo(scheduledInfo: BriefScheduleInfoModel) {
        this.scheduledInfo.postValue(scheduledInfo)
    }

    fun setPaymentMethod(method: String) {
        this.paymentMethod.postValue(method)
    }

    companion object Factory {

        fun create(apiKey: String, mainActivity: FragmentActivity): SchedulingViewModel {
            // ViewModelProvider gives back the same instance for the same activity, so calling
            // create again replaces both repositories on that shared instance.
            val viewModel = ViewModelProvider(mainActivity).get(SchedulingViewModel::class.java)
            viewModel.briefingRepository = BriefingScheduleDataSource(false, apiKey)
            viewModel.statusRepository = StatusRepository(false, apiKey)
            return viewModel
        }
    }
}
