/*
 * Zero-argument Kotlin function that, when invoked, looks up StateStore in the root scope of the
 * given component's Koin instance. BaseViewModel wraps it in a Lazy, so the lookup runs once per
 * view model.
 */
package app.ui2;

import org.koin.core.component.KoinComponent;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import app.store.StateStore;

public final class DependencyResolver extends Lambda implements Function0 {
    final KoinComponent koin;
    final Qualifier qualifier;
    final Function0 parameters;

    public DependencyResolver(KoinComponent koin, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koin = koin;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        KoinComponent component = this.koin;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // Each invoke does a fresh lookup. Qualifier and parameters pass through unchanged, and
        // null for both asks for the unqualified binding.
        return component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(StateStore.class), qualifier, parameters);
    }
}
