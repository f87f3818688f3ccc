/*
 * Builds the data for a status screen (a profile, status and action cards, and a briefing schedule
 * status) and pushes each to LiveData that the UI observes. Factory.create sets up the three
 * repositories, and they must be set before any fetch runs. Status data reaches handleStatusResult
 * on two paths: from a state handed over by dependency.start in fetchStatus, or from a remote call
 * in getFooter. Both paths first turn the cached action cards into UI items, then let the
 * repository save the status and, on success, swap in newly built lists and share them through
 * dependency. Results in getPrimary, getFooter and getItemAt are dropped when consumeIfMatched
 * accepts their message.
 */
package app.status

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.actionitem.ActionCardItem
import app.briefing3.StatusCardBuilder
import app.briefing4.WrBriefingLists
import app.briefing5.BriefingScheduleDataSource
import logging.Logger
import app.profile.ProfileRepository
import app.status2.StatusRepository
import app.store.StateStore
import app.store.UiState
import app.ui.MessageLiveData
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui2.BaseViewModel
import app.ui3.ScreenState
import briefing.Task
import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel
import com.bridaren.networkinglayer.actioncards.ActionCardsApiModel
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.inject
import java.util.Locale

/**
 * Status view model
 *
 * used by status ui to fetch status event data
 */
class StatusViewModel:BaseViewModel(),ScreenState {


    companion object Factory{
        /**
         * Every repository is built with the same isExternal flag and apiKey passed here.
         */
        fun create(apiKey:String, isExternal:Boolean): StatusViewModel {
            val statusViewModel = StatusViewModel()
            statusViewModel.profileRepository = ProfileRepository(isExternal,apiKey)
            statusViewModel.briefRepository =
                BriefingScheduleDataSource(isExternal,apiKey)
            statusViewModel.statusRepo = StatusRepository(isExternal,apiKey)
            statusViewModel.setApiKey(apiKey)
            return statusViewModel
        }
    }

    private var apiKey:String ?= null
    /**
     * Resolved lazily through Koin on first access; it takes the profile data as guard after a
     * successful profile fetch.
     */
    private val formStore: StateStore by inject()
    /**
     * These lateinit repositories are set only by Factory.create, so a view model built with the
     * plain constructor throws UninitializedPropertyAccessException on its first fetch.
     */
    lateinit var statusRepo:StatusRepository
    lateinit var profileRepository:ProfileRepository
    lateinit var briefRepository:BriefingScheduleDataSource
    /**
     * Written before each handleStatusResult call, from the event state or from the remote result;
     * reading it before any fetch throws.
     */
    lateinit var statusApiData: StatusModel
    private val profileLiveData = MutableLiveData<Resource<Any>>()
    private val briefingLiveData = MessageLiveData<Resource<Any>>()

    /**
     * Cached API action cards. getFooter refetches only when this is empty, so a later hard
     * refresh reuses the cards from an earlier fetch.
     */
    private var actionCards = emptyList<ActionCardsApiModel>()

    /**
     * both status action cards and status error message cards
     **/
    @Volatile
    var cardList: ArrayList<ActionCardItem> = ArrayList<ActionCardItem>()
    /**
     * Like cardList, this reference is replaced as a whole after the new list is built rather than
     * changed in place, and volatile makes the new reference visible to readers on other threads.
     */
    @Volatile
    var statusCards: List<Any> = ArrayList()
    override fun getItems() = cardList
    override fun getMilestones() = statusCards

    /**
     * Despite its name, this also carries success values: a Triple of card list size, status list
     * size and 0.
     */
    private val errorLiveData = MutableLiveData<Resource<Any>>()
    private val resultLiveData = MutableLiveData<Resource<Any>>()


    /**
     * fetch status data, status action cards, parse through data and prepare datasets for the UI
     *
     *
     */
    fun fetchStatus() {
        // The callback ignores its second argument and only acts when the first is a
        // UiState.Failure, whose data is cast to StatusModel; any other value is skipped.
        dependency.start(viewModelScope){ it: Any?, _: Any? -> viewModelScope.launch {
            if (it is UiState.Failure){
                val localStatusCards = arrayListOf<Any>()
                val localCardList = ArrayList<ActionCardItem>()
                statusApiData = (it.data as StatusModel)
                // A null result becomes an empty list, so buildActionCards then adds no items.
                actionCards = statusRepo.getAssigneeActionCards() ?: emptyList()

                //turn the ActionCardsApiModel data into ActionCardItem for UI
                buildActionCards(localCardList)
                // Fresh local lists are passed so the published cardList and statusCards stay
                // untouched until handleStatusResult swaps them in.
                handleStatusResult(statusApiData,localStatusCards,localCardList,"getStatusFromEvent")
            }
        }}
    }

    override fun getPrimary(): Job {
        // runBlocking inside the IO coroutine holds that worker thread until the profile call
        // returns, so the returned Job completes only after any post.
        return CoroutineScope(Dispatchers.IO).launch(CoroutineName("getProfile_Co")) {
            runBlocking {


                //
                // getting profile data from recent API call and sends it to the UI that observes.
                //
                val resultFromRemote = profileRepository.getAssigneeProfile()
                // When consumeIfMatched accepts the message, nothing is posted and the guard is
                // not set.
                if (!consumeIfMatched(resultFromRemote.message)) {
                    profileLiveData.postValue(resultFromRemote as Resource<Any>)
                    if (resultFromRemote.status == ResourceStatus.SUCCESS)
                        // Only a successful profile becomes the guard; an error result still
                        // reaches observers through profileLiveData.
                        formStore.setGuard(resultFromRemote.data)
                }

            }
        }
    }
    override fun getStatusLiveData(): MutableLiveData<Resource<Any>> {
        return profileLiveData
    }

    override fun getHeader(): MessageLiveData<Resource<Any>> {
        return briefingLiveData
    }

    override fun getFormState(): StateStore {
        return formStore
    }
    override fun getErrorLiveData(): MutableLiveData<Resource<Any>> {
        return errorLiveData
    }

    fun getResultLiveData() : MutableLiveData<Resource<Any>> {
        return resultLiveData
    }

    /**
     * adds a UI card item for each action card that is not expanded
     *
     * @param localCardList ArrayList<ActionCardItem>
     **/
    private fun buildActionCards(localCardList: ArrayList<ActionCardItem>) {
        actionCards.forEach {
            // Expanded cards are left out. For example, of three cards with one expanded, two
            // items are added, in API order.
            if (!it.isExpanded) {
                // The status is upper-cased with the device locale, so "pending" becomes
                // "PENDING", but under a Turkish locale an i becomes a dotted capital.
                localCardList.add(
                    ActionCardItem(it.heading, it.status.uppercase(Locale.getDefault()), it.theme, it.productName, it.dateDescriptor, it.mobileDescription)
                )
            }
        }
    }


    /**
     * handles and parses through the api status data object
     *
     * @param statusApi StatusModel
     * @param localStatusCards ArrayList<Any>
     * @param localCardList ArrayList<ActionCardItem>
     **/
    private fun handleStatusResult(statusApi:StatusModel,localStatusCards:ArrayList<Any>,localCardList:ArrayList<ActionCardItem>,parsingMethod:String){
        // The repository saves the status and returns a pair whose second value holds the parsed
        // lists as a Resource.
        val statusPair = statusRepo.saveStatusResults(statusApi).data
        val result = statusPair?.second as Resource<Any>
        // Only SUCCESS and ERROR are handled; any other status posts nothing and leaves the
        // published lists as they were.
        if (result.status == ResourceStatus.SUCCESS) {
            // The casts to ArrayList<Task> are unchecked under type erasure, so the builder
            // receives these same list objects. Their sizes are read after it returns.
            StatusCardBuilder.buildCards(
                result.data as WrBriefingLists,
                localStatusCards as ArrayList<Task>,
                localCardList as ArrayList<Task>
            )
            // Assigned only after building, so getItems and getMilestones never return a
            // half-built list.
            cardList = localCardList
            statusCards = localStatusCards
            // For example, a card list of 2 and a status list of 5 post success with Triple(2, 5,
            // 0).
            errorLiveData.postValue(
                Resource.ResourceFactory.success(
                    Triple(
                        localCardList.size, localStatusCards.size, 0
                    )
                )
            )
            resultLiveData.postValue(result)
            // Shares the parsed lists and both card lists with dependency after observers have
            // been notified.
            dependency.setMutex(result.data)
            dependency.setItems(Pair(localCardList, localStatusCards))

        }
        else if (result.status == ResourceStatus.ERROR){
            val msg = "There was an error getting status from the following method: $parsingMethod"
            Logger.logMessage(msg)
            Logger.logMessage(result.message)
            Logger.logError(result.error)
            // Both error posts carry zero counts and an empty WrBriefingLists, so observers still
            // get values of the usual shape.
            errorLiveData.postValue(
                Resource.ResourceFactory.error(
                    msg, Triple(0, 0, 0)
                )
            )
            resultLiveData.postValue(
                Resource.ResourceFactory.error(
                    msg, WrBriefingLists()
                )
            )
        }
    }
        override fun getFooter(): Job {
        // Hard refresh: unlike fetchStatus, it asks the repository for status directly instead of
        // waiting for a state from dependency.
        return CoroutineScope(Dispatchers.IO).launch(CoroutineName("getStatus_hardRefresh_co")) {

            //fetch data, status action cards, parse through data and prepare datasets for the UI
            runBlocking{

                val localStatusCards = arrayListOf<Any>()
                val localCardList = ArrayList<ActionCardItem>()

                //get status data
                //status api result. can be either error or success
                val fromRemote = statusRepo.getActionCardsSafely()
                // A consumed message ends the refresh with nothing posted.
                if (!consumeIfMatched(fromRemote.message)){

                    if (fromRemote.status == ResourceStatus.SUCCESS) {

                        if (actionCards.isEmpty())
                            actionCards = statusRepo.getAssigneeActionCards() ?: emptyList()

                        //turn the ActionCardsApiModel data into ActionCardItem for UI
                        buildActionCards(localCardList)
                        // The success data is cast to StatusModel and kept in statusApiData before
                        // parsing.
                        statusApiData = (fromRemote.data as StatusModel)
                        handleStatusResult(statusApiData,localStatusCards,localCardList,"getStatusFromApi")
                    }
                    else{
                        // A null message is posted as the text "null", because toString is called
                        // on the nullable message.
                        errorLiveData.postValue(
                            Resource.ResourceFactory.error(
                                fromRemote.message.toString(), Triple(0, 0, 0)
                            )
                        )
                        resultLiveData.postValue(
                            Resource.ResourceFactory.error(
                                fromRemote.message.toString(), WrBriefingLists()
                            )
                        )
                        return@runBlocking
                    }
                }
            }
        }
    }


    /**
     * fetches the schedule status of the briefing at the given position
     * and posts it to the briefing live data
     *
     * @param position is the row of the status action card.
     *
     */
    override fun getItemAt(position: Int): Job{
        return CoroutineScope(Dispatchers.IO).launch(CoroutineName("cancelBriefing_Co")) {
            runBlocking {

                // position is passed unchanged to the repository; unless the message is consumed,
                // the result goes to the LiveData returned by getHeader.
                val resultCancel = briefRepository.getScheduleStatus(position)

                if (!consumeIfMatched(resultCancel.message)) {
                    briefingLiveData.postValue(resultCancel as Resource<Any>)
                }
            }
        }
    }


    /**
     * Only stores the key. The repositories got theirs in create, so changing it here does not
     * reach them.
     */
    fun setApiKey(key:String?){
        apiKey = key
    }
}
