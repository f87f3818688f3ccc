/*
 * Wraps each remote call of one client so that it is awaited and returned as a Resource instead of
 * throwing. Each fetch starts a deferred call, awaits it, and passes any exception to the
 * inherited toErrorResult with a fallback value, either an empty StatusModel or the exception
 * message. getActionCardsSafely and getAssigneeActionCards then turn a failed result into an error
 * with empty data or a one-card list. saveStatusResults makes no call and only maps a StatusModel
 * the caller already holds.
 */
package app.status2

import app.analytics3.SpanHelper
import kotlinx.coroutines.Deferred as ApiCall
import app.assignee.AssigneeServiceClient
import app.assignee.ErrorResultMapper
import app.briefing4.WrBriefingLists
import logging.Logger2
import app.status2.StatusMapper
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel
import com.bridaren.networkinglayer.actioncards.ActionCardsApiModel
import com.bridaren.shared.MyMobility

class StatusRepository(useSandbox: Boolean, apiKey: String) : ErrorResultMapper() {

    /**
     * The client is built once per repository, so every call on this instance uses the same
     * sandbox flag and key.
     */
    private val api = AssigneeServiceClient.create(useSandbox, apiKey)

    private fun createActionCardsCall(): ApiCall<List<ActionCardsApiModel>> {
        Logger2.logger.debug("statusRepository.getActionCardsApiModel executing in thread " + Thread.currentThread().name)
        // The date format that the cards' dates come back in is read from a string resource on
        // each call, so a change to that resource applies to the next request.
        val bearerToken = MyMobility.appContext.getString(StringIds.action_cards_argument)
        // The string resource value is the only argument to getActionCards, and the deferred is
        // returned without being awaited.
        return api.getActionCards(bearerToken)
    }

    private suspend fun fetchAssigneeActionCards(): Resource<List<ActionCardsApiModel>> {
        return try {
            Resource.success(createActionCardsCall().await())
        } catch (e: Exception) {
            Logger2.logger.error("An error while getting assignee action cards API: ${e.message}")
            // The exception message is the fallback value, and the result is cast to the list
            // type.
            toErrorResult(e, "${e.message}") as Resource<List<ActionCardsApiModel>>
        }
    }

    private fun createMessagesCall(): ApiCall<StatusModel> {
        Logger2.logger.debug("messagesRepository.getMessageApiModel executing in thread " + Thread.currentThread().name)
        return api.getStatus()
    }

    private suspend fun fetchStatusFromApi(): Resource<StatusModel> {
        return try {
            Resource.success(createMessagesCall().await())
        } catch (e: Exception) {
            Logger2.logger.error("In getStatusFromApi there was an error caught: ${e.message}")
            // The fallback is a StatusModel with all five lists empty, so callers still get a
            // model to read on error.
            toErrorResult(e, StatusModel(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())) as Resource<StatusModel>
        }
    }

    suspend fun getAssigneeActionCards(): List<ActionCardsApiModel>? {
        val apiResult = fetchAssigneeActionCards()
        // Any status other than SUCCESS leads to the default card, not only a thrown exception.
        return if (apiResult.status != ResourceStatus.SUCCESS) {
            Logger2.logger.error("getAssigneeActionCards could not retrieve cards data from API: ${apiResult.message}")
            // On failure a single default card with the flag set is returned
            val actionCardsApiModel = ActionCardsApiModel().apply { isExpanded = true }
            listOf(actionCardsApiModel)
        } else {
            // A null payload on success reaches the caller as null, not as the default card.
            apiResult.data
        }
    }

    suspend fun getStatusForTaxSummary(): Resource<StatusModel> {
        return try {
            Resource.success(createMessagesCall().await())
        } catch (e: Exception) {
            Logger2.logger.error("In getStatusFromApiForTaxSummary there was an error caught: ${e.message}")
            toErrorResult(e, StatusModel(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())) as Resource<StatusModel>
        }
    }

    suspend fun getActionCardsSafely(): Resource<StatusModel> {
        val apiResult = fetchStatusFromApi()
        return when {
            // This check runs before the status check, so a result whose message holds the marker
            // becomes an error even when its status is SUCCESS. A null message becomes the text
            // "null" before matching.
            apiResult.message.toString().contains(SpanHelper.instance.getStringById(StringIds.status_error_marker)) -> {
                Resource.error(apiResult.message.toString(), StatusModel(emptyList(), emptyList(), emptyList(), emptyList(), emptyList()))
            }

            apiResult.status != ResourceStatus.SUCCESS -> {
                Resource.error(apiResult.message.toString(), StatusModel(emptyList(), emptyList(), emptyList(), emptyList(), emptyList()))
            }

            else -> {
                // Only this branch passes on the fetched model; both earlier branches swap it for
                // an empty one.
                Resource.success(apiResult.data)
            }
        }
    }

    suspend fun getMessageSummary(start: Int, count: Int, unreadOnly: Boolean): Resource<String> {
        return try {
            Resource.success(api.markAsFiled(start, count, unreadOnly).await())
        } catch (e: Exception) {
            toErrorResult(e, "${e.message}") as Resource<String>
        }
    }

    suspend fun getMessageData(start: Int, count: Int, unreadOnly: Boolean): Resource<String> {
        return try {
            Resource.success(api.markAsPaid(start, count, unreadOnly).await())
        } catch (e: Exception) {
            toErrorResult(e, "${e.message}") as Resource<String>
        }
    }

    /**
     * The Boolean and the inner Resource both report whether mapping worked, so callers can read
     * either one.
     */
    fun saveStatusResults(statusResponse: StatusModel): Resource<Pair<Boolean, Resource<WrBriefingLists>>> {
        val statusPair = try {
            StatusMapper.map(statusResponse)
        } catch (e: Exception) {
            Logger2.logger.error("When updating statuses in database error occurred:")
            Logger2.logger.logException(e)
            // On failure the inner Resource holds an empty WrBriefingLists. Returning from inside
            // the try skips the success log and result below.
            return Resource.error("updateStatusWithApiResults received status objects from API but could not update: ${e.message}", Pair(false, Resource.error("", WrBriefingLists())))
        }
        Logger2.logger.debug("Successfully updated statuses in database.")
        return Resource.success(Pair(true, Resource.success(statusPair)))
    }
}
