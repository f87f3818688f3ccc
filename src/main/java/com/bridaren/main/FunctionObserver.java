/*
 * Adapts a Kotlin one-argument function into an androidx Observer that invokes the function with
 * each new value. Equality and hash code come from the wrapped function, so wrappers around the
 * same function count as the same observer.
 */
package com.bridaren.main;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

final class FunctionObserver<T> implements Observer<T>, FunctionAdapter {
    private final Function1<T, Unit> function;

    FunctionObserver(
            Function1<T, Unit> function
    ) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(T data) {
        function.invoke(data);
    }

    @Override
    public final boolean equals(Object any) {
        // Equal to any object that is both an Observer and a FunctionAdapter with an equal
        // delegate, for example two FunctionObservers wrapping the same lambda instance. Anything
        // else, including null, is unequal.
        return (any instanceof Observer && any instanceof FunctionAdapter)
                ? Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter)any).getFunctionDelegate())
                : false;
    }

    @Override
    public final int hashCode() {
        // Hashes the delegate so that equal wrappers produce equal hash codes.
        return getFunctionDelegate().hashCode();
    }
}
