/*
 * Loads, submits and uploads missing-information items, and exposes the results through LiveData
 * fields. getTaxReturnInfo fetches a tax-summary status and emits a Failure and then a Success
 * carrying Pair(year, wrId) into dependency. The collector that loadMissingInfo starts on that
 * same dependency flags the matching item as pending and passes a copy of the list to
 * fetchMissingInfo. Submit and upload calls run on IO coroutines and post their repository
 * results. Only create assigns the repositories, so create must run before any other call that
 * uses them.
 */
package app.missinginfo2

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.missinginfo.MissingInfoDataSource
import app.status2.StatusRepository
import app.briefing4.MissingInfo
import app.store.UiState
import app.ui.MessageLiveData
import app.ui.Resource
import app.ui2.BaseViewModel
import logging.Logger2
import com.bridaren.networkinglayer.MissingInfo.AnsweredMissingItem
import com.bridaren.networkinglayer.MissingInfo.MissingInformation
import com.bridaren.wmodels.NeededByStatus.PracticeType
import java.util.ArrayList
import java.util.UUID
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MissingInfoViewModel: BaseViewModel() {

    /**
     * Lateinit: reading it before create assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var statusRepository: StatusRepository
    private lateinit var missingInfoViewRepository: MissingInfoDataSource
    val missingInfoResult = MutableLiveData<Resource<*>>()
    val submitting = MessageLiveData<Any>()
    var currentPage = MessageLiveData<Int>()
        private set
    var submitResult = MessageLiveData<Resource<*>>()
        private set
    val uploadResult = MessageLiveData<Uri?>()

    companion object {
        // The ViewModel is scoped to the activity, so repeated calls return the same instance and
        // replace both repositories with new ones built from apiKey.
        fun create(apiKey: String, mainActivity: FragmentActivity): MissingInfoViewModel {
            val viewModel = ViewModelProvider(mainActivity).get(MissingInfoViewModel::class.java)
            viewModel.missingInfoViewRepository = MissingInfoDataSource(false, apiKey)
            viewModel.statusRepository = StatusRepository(false, apiKey)
            return viewModel
        }
    }

    fun loadMissingInfo(page: Int, missingInfoDbf: List<MissingInfo>) {

        // dependency!! throws if dependency is null, and only Success states are handled, so a
        // Failure emission does nothing here.
        dependency!!.start(viewModelScope) { state, _ ->
            if (state is UiState.Success) {
                for (missingInfo in missingInfoDbf) {
                    // The cast is unchecked. For Success(Pair(5, 7)), the item with id 5 and wrId
                    // 7 gets pending = 1 and the loop stops, so at most one item is flagged.
                    val map = state.data as Pair<Int, Int>
                    if (missingInfo.id == map.first && missingInfo.wrId == map.second) {
                        missingInfo.pending = 1
                        break
                    }
                }
                // The flag is written into the caller's own items before this shallow copy, so the
                // caller's list sees the change too.
                val missingInfoList = ArrayList<MissingInfo>()
                missingInfoList.addAll(missingInfoDbf)
                fetchMissingInfo(page, missingInfoList)

            }
        }
    }

    fun setCurrentPage(page: Int) {
        currentPage.postValue(page)
    }

    fun submitMissingInfo(missingInfo: MissingInfo, details: String, uri: Uri, force: Boolean) {
        CoroutineScope(Dispatchers.IO).launch(CoroutineName("submit_missing_info")) {
            val answeredItem = ArrayList<AnsweredMissingItem>()
            val requestId: String
            val filesIds = ArrayList<String>()
            // An empty uri string means no attachment, so requestId stays empty and filesIds stays
            // empty. Otherwise one random UUID serves as both the request id and the single file
            // id.
            if (uri.toString().isNotEmpty()) {
                requestId = UUID.randomUUID().toString()
                filesIds.add(0, requestId)
            } else {
                requestId = ""
            }
            val missingInfoBody = MissingInformation(
                answeredItem,
                missingInfo.countryCode,
                PracticeType.fromOrdinal(missingInfo.practiceType).value,
                missingInfo.yearId.toString()
            )
            answeredItem.add(
                AnsweredMissingItem(
                    missingInfo.id,
                    missingInfo.description,
                    details,
                    filesIds
                )
            )
            val result =
                missingInfoViewRepository.uploadMissingInfo(missingInfoBody, missingInfo.wrId, uri, requestId, force)
            // Only a result whose message consumeIfMatched does not consume reaches submitResult.
            if (!consumeIfMatched(result.message)) {
                submitResult.postValue(result)
            }
        }
    }

    fun fetchMissingInfo(page: Int, missingInfoDbf: List<MissingInfo>) {
        // This new scope is separate from viewModelScope, so the fetch is not cancelled when the
        // ViewModel is cleared.
        CoroutineScope(Dispatchers.Main).launch(CoroutineName("fetch_missing_info_for_id")) {
            val resource = missingInfoViewRepository.updateStatuses(page, missingInfoDbf)
            if (!consumeIfMatched(resource.message)) {
                 missingInfoResult.postValue(resource)
            }
        }
    }

    fun getTaxReturnInfo(year: Int, wrId: Int): Job {
        return CoroutineScope(Dispatchers.IO).launch(CoroutineName("getTaxReturnInfo_co")) {
            // Any throwable that escapes the inner handler is swallowed here.
            runCatching {
                try {
                    // Resets the snapshot to two empty lists before the status fetch.
                    dependency!!.snapshot = Pair(emptyList<Any>(), emptyList<Any>())
                    val result = statusRepository.getStatusForTaxSummary()
                    if (!consumeIfMatched(result.message)) {
                        submitting.postValue(true)
                        // The Failure carries the status data, and the Success that follows
                        // carries the pair, which triggers the collector in loadMissingInfo.
                        dependency!!.emit(UiState.Failure(result.data))
                        dependency!!.emit(UiState.Success(Pair(year, wrId)))
                    }
                } catch (exception: Exception) {
                    // Exceptions are only logged, so the returned Job still completes normally and
                    // no LiveData is updated.
                    Logger2.logger.log(exception.message)
                }
            }
        }
    }

    fun uploadFile(fileUri: Uri) {
        CoroutineScope(Dispatchers.IO).launch {
            // The posted value may be null, which uploadResult's Uri? type allows.
            uploadResult.postValue(missingInfoViewRepository.importFile(fileUri))
        }
    }
}
