/*
 * Adapts a Kotlin one-argument function into a LiveData Observer so lambdas can be passed to
 * observe. onChanged forwards each value to the function and drops its result. equals and hashCode
 * both come from the wrapped function, so two wrappers around the same function count as the same
 * observer.
 */
package com.bridaren.home.Views.MI;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;

import androidx.lifecycle.Observer;

import java.util.Objects;

final class FunctionObserver implements Observer, FunctionAdapter
{
    private final Function1 function;

    FunctionObserver(Function1 function)
    {
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate()
    {
        return function;
    }

    @Override
    public final void onChanged(Object o)
    {
        function.invoke(o);
    }

    @Override
    public final boolean equals(Object other)
    {
        return other instanceof Observer && other instanceof FunctionAdapter ? Objects.equals(this.getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode()
    {
        return this.getFunctionDelegate().hashCode();
    }
}
