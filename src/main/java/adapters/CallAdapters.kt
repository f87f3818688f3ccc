package adapters

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets the Retrofit services return Deferred: the call is enqueued at once and the Deferred
 * completes with the body, or with an HttpException for a non-2xx answer, or with the failure.
 * Cancelling the Deferred cancels the call.
 */
object CallAdapters {
    val factory: CallAdapter.Factory = object : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) != Deferred::class.java || returnType !is ParameterizedType) return null
            val bodyType = getParameterUpperBound(0, returnType)
            return object : CallAdapter<Any?, Deferred<Any?>> {
                override fun responseType(): Type = bodyType

                override fun adapt(call: Call<Any?>): Deferred<Any?> {
                    val deferred = CompletableDeferred<Any?>()
                    deferred.invokeOnCompletion { if (deferred.isCancelled) call.cancel() }
                    call.enqueue(object : Callback<Any?> {
                        override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                            if (response.isSuccessful) deferred.complete(response.body())
                            else deferred.completeExceptionally(HttpException(response))
                        }

                        override fun onFailure(call: Call<Any?>, t: Throwable) {
                            deferred.completeExceptionally(t)
                        }
                    })
                    return deferred
                }
            }
        }
    }
}
