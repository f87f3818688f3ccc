/*
 * Adapts a Kotlin one-argument function to a lifecycle Observer that calls the function with each
 * changed value. Equality and hash code come from the wrapped function, so two wrappers around the
 * same function count as the same observer.
 */
package com.bridaren.home.Views.ESign;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    @Override
    public final Function<?> getFunctionDelegate(){
        return this.function;
    }

    FunctionObserver(Function1 function) {
        super();
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object o){
        function.invoke(o);
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof Observer && o instanceof FunctionAdapter && Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter)o).getFunctionDelegate());
    }

    @Override
    public final int hashCode(){
        return getFunctionDelegate().hashCode();
    }
}
