/*
 * Loads messages for a header-style screen through `MessagesRepository` and publishes them as a
 * `Resource` on `stateLiveData`. Instances must come from `Factory.create`, which sets the
 * repository; otherwise `getSubtitle` fails on the uninitialized lateinit. `getSubtitle` fetches a
 * hard-refresh batch off the main thread, merges it with `dependency.history`, stores it in
 * `result`, posts it, and writes the merged list back as the new history.
 */
package messages.viewmodel

import androidx.lifecycle.MutableLiveData
import app.messages.MessagesRepository
import app.ui.Resource
import app.ui2.BaseViewModel
import app.ui3.HeaderState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class MessagesViewModel:BaseViewModel(),HeaderState{
    private val stateLiveData  = MutableLiveData<Resource<*>>()

    /**
     * Volatile because it is written on a background thread.
     */
    @Volatile lateinit var result: Resource<*>
    private lateinit var messagesRepository:MessagesRepository
    override fun getTitleLiveData(): MutableLiveData<Resource<*>> = stateLiveData

    /**
     * Returns the launched `Job`; inside, `runBlocking` holds a Default-pool thread until the
     * fetch finishes.
     */
    override fun getSubtitle()= CoroutineScope(Dispatchers.Default).launch {
        runBlocking {
            val batch = messagesRepository.getFullyUpdatedMessagesForHardRefresh()
            // A matched message ends the refresh without posting or touching history.
            if (consumeIfMatched(batch.message))return@runBlocking
            // A batch holds only the messages since the last update: they join those stored.
            val items = Resource(batch.status, batch.data + dependency.history, batch.message)
            result = items
            // Runs off the main thread, so the value is posted
            getTitleLiveData().postValue(items)
            dependency.setHistory(items.data)
        }}

    companion object Factory{
        /**
         * `isLoggedIn` and `apiKey` go only to the repository.
         */
        fun create(apiKey:String,isLoggedIn:Boolean):MessagesViewModel{
            val msgVieWModel = MessagesViewModel()
            msgVieWModel.messagesRepository = MessagesRepository(isLoggedIn,apiKey)
            return msgVieWModel
        }
    }
}
