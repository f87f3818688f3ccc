package com.bridaren.home.Views.MI;

import lang.KotlinFunction;

import functions.UnitFunction;

import T7.FunctionBase;

import androidx.lifecycle.Observer;

import java.util.Objects;

final class FunctionObserver implements Observer, FunctionBase
{
    private final UnitFunction function;

    FunctionObserver(UnitFunction function)
    {
        this.function = function;
    }

    @Override
    public final KotlinFunction getFunction()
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
        // Equality and hash follow the wrapped function, so two wrappers of one function count as
        // the same observer.
        return other instanceof Observer && other instanceof FunctionBase ? Objects.equals(this.getFunction(), ((FunctionBase)other).getFunction()) : false;
    }

    @Override
    public final int hashCode()
    {
        return this.getFunction().hashCode();
    }
}
