/*
 * Fetches notification messages for a hard refresh. getFullyUpdatedMessagesForHardRefresh reads a
 * stored pair from PreferenceStore, passes it through getMessagesFromApi to the client's
 * getNotifications call and awaits the Deferred result. Exceptions from that request are logged
 * and mapped by the inherited toErrorResult with an empty list as data. The outcome is then sorted
 * into error, empty success or non-empty success, and only the last one writes the last-update
 * preference.
 */
package app.messages

import app.analytics3.SpanHelper
import app.assignee.AssigneeServiceClient
import app.assignee.ErrorResultMapper
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import com.bridaren.networkinglayer.Messages.MessageApiModel
import kotlinx.coroutines.Deferred
import preferences.PreferenceStore
import timber.log.Timber

class MessagesRepository(isSandbox: Boolean, apiKey: String) : ErrorResultMapper() {
    /**
     * The client is built once per repository from the sandbox flag and key passed to the
     * constructor.
     */
    private val api: AssigneeServiceClient = AssigneeServiceClient.create(isSandbox, apiKey)

    private suspend fun getMessagesFromApi(d_key: String, last_update: String): Resource<List<MessageApiModel>> {
        try {
            val data: List<MessageApiModel> = fetchMessageApiModel(d_key,last_update)
                .await()

            return Resource.success(data)

        } catch (e: Exception) {
            Timber.e("%s%s",
                "In getMessagesFromApi there was an error caught: ", e.message.toString()
            )
            // An empty list is passed as fallback data, and the mapper's result is cast back to
            // the list-typed Resource.
            return toErrorResult(e, emptyList<MessageApiModel>()) as Resource<List<MessageApiModel>>
        }
    }

    private fun fetchMessageApiModel(d_key: String, last_update: String): Deferred<List<MessageApiModel>> {
        Timber.i("messagesRepository.getMessageApiModel executing in thread " + Thread.currentThread().name)
        return api.getNotifications(d_key,last_update)
    }

    suspend fun getFullyUpdatedMessagesForHardRefresh(): Resource<List<MessageApiModel>> {

        val sharedPreferences=PreferenceStore

        // The pair's first value is sent as last_update and its second as d_key.
        val lastUpdate=sharedPreferences.getLastUpdate()
        val last_update=lastUpdate.first
        val d_key=lastUpdate.second

        val messagesFromApi = getMessagesFromApi(d_key,last_update)
        // This check runs before the status check, so a message containing the API_ERROR string
        // returns an error with an empty list even if the status were SUCCESS.
        if(messagesFromApi.message.contains(SpanHelper.instance.getStringById(StringIds.API_ERROR))){
            return Resource.error(messagesFromApi.message.toString(),emptyList())
        }
        if (messagesFromApi.status != ResourceStatus.SUCCESS) {
            Timber.e("getFullyUpdatedMessagesForHardRefresh could not retrieve message data from API: " + messagesFromApi.message)
            return Resource.error(messagesFromApi.message.toString(),emptyList())
        } else if (messagesFromApi.data.isEmpty()) {
            Timber.i("There were no new messages from Api on Message hard refresh, returning messages stored in database.")
            // An empty batch is a success with nothing new (the view model keeps the stored
            // messages), and the last-update value below stays unchanged.
            return messagesFromApi
        }

        //set last update time in prefs
        sharedPreferences.put("messages_last_update", last_update)
        // Reached only for a successful, non-empty batch, after the preference has been written
        // with the value read at the start.
        Timber.i("Successfully finished Message hard refresh.")
        return messagesFromApi
    }
}
