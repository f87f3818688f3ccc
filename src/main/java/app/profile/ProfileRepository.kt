/*
 * Loads the assignee profile through AssigneeServiceClient and wraps it in a Resource.
 * Cancellation is rethrown, while any other failure is mapped by the inherited toErrorResult with
 * a blank AssigneeProfile as fallback data.
 */
package app.profile

import app.assignee.AssigneeServiceClient
import app.assignee.ErrorResultMapper
import app.ui.Resource
import com.bridaren.networkinglayer.Profile.AssigneeProfile
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class ProfileRepository(isSandbox: Boolean, apiKey: String): ErrorResultMapper() {
    private val api: AssigneeServiceClient = AssigneeServiceClient.create(isSandbox, apiKey)

    suspend fun getAssigneeProfile (): Resource<AssigneeProfile> {

        return try {
            Timber.i("Profile Api executing in thread " + Thread.currentThread().name)
            // Any exception from getProfile or await, other than cancellation, is caught below, not thrown to the caller.
            val data= api.getProfile().await()
            Resource.success(data)
        } catch (e: CancellationException) {
            // Rethrowing lets coroutine cancellation reach the caller instead of being turned into
            // an error result by the catch below.
            throw e
        } catch (e: Exception) {
            toErrorResult(e, AssigneeProfile("", 0L, "","","","","", arrayListOf(), arrayListOf(), false, byteArrayOf(),false, false, "")) as Resource<AssigneeProfile>
        }
    }

}
