/*
 * Adapts a plain function into a LiveData Observer, so the callbacks here can be passed to observe
 * or observeForever.
 */
package com.bridaren.mycalendar.CalendarDetail.EditDayActivity.Presentation

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards each value to a function; equality follows the wrapped function.
internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Two wrappers around the same function compare equal, and hashCode uses that function's
        // hash, so LiveData treats them as one observer.
        return other is Observer<*> && other is FunctionAdapter && function == (other as FunctionAdapter).getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
