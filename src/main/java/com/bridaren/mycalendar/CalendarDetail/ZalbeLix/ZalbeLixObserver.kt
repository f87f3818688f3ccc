/*
 * Wraps a Kotlin function as a LiveData Observer. Equality and hashing come from the wrapped
 * function, so two wrappers around the same function count as the same observer whenever LiveData
 * compares them.
 */
package com.bridaren.mycalendar.CalendarDetail.ZalbeLix

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ZalbeLixObserver<T>(

    private val function: Function1<T, Unit>

) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return this.function
    }

    override fun onChanged(p0: T) {
        function.invoke(p0)
    }

    override fun equals(other: Any?): Boolean {

        if (other !is Observer<*>) {
            return false
        }

        if (other !is FunctionAdapter) {
            return false
        }

        val otherFn = other.getFunctionDelegate()

        return getFunctionDelegate() == otherFn
    }

    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }
}
