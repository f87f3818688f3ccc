/*
 * Dagger-style factory that builds a DefaultScheduler from five injected providers: executor,
 * transport registry, item listener, event store and execution guard. The providers are raw types,
 * so each value is cast to the type it is expected to hold. A provider that yields the wrong type
 * fails with a ClassCastException when get is called, not when the factory is created.
 */
package app.scheduling;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.backend.TransportRegistry;

import app.guard.ExecutionGuard;

import app.runner.ItemListener;

import app.store.EventStore;

import java.util.concurrent.Executor;

public final class DefaultSchedulerFactory implements Factory<DefaultScheduler>{
    private final Provider executorProvider;

    private final Provider registryProvider;

    private final Provider uploaderProvider;

    private final Provider eventStoreProvider;

    private final Provider guardProvider;

    public DefaultSchedulerFactory(Provider executorProvider, Provider registryProvider, Provider uploaderProvider, Provider eventStoreProvider, Provider guardProvider) {
        this.executorProvider = executorProvider;
        this.registryProvider = registryProvider;
        this.uploaderProvider = uploaderProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.guardProvider = guardProvider;
    }

    /**
     * Just wraps the constructor; the providers are stored and not read until get is called.
     */
    public static DefaultSchedulerFactory create(Provider executorProvider, Provider registryProvider, Provider uploaderProvider, Provider eventStoreProvider, Provider guardProvider) {
        return new DefaultSchedulerFactory(executorProvider, registryProvider, uploaderProvider, eventStoreProvider, guardProvider);
    }

    /**
     * Lets code build a scheduler directly from resolved dependencies, without going through
     * providers.
     */
    public static DefaultScheduler newScheduler(Executor executor, TransportRegistry transportRegistry, ItemListener itemListener, EventStore eventStore, ExecutionGuard guard) {
        return new DefaultScheduler(executor, transportRegistry, itemListener, eventStore, guard);
    }

    @Override
    public DefaultScheduler get() {
        return newScheduler((Executor) this.executorProvider.get(), (TransportRegistry) this.registryProvider.get(),
                            (ItemListener) this.uploaderProvider.get(), (EventStore) this.eventStoreProvider.get(),
                            (ExecutionGuard) this.guardProvider.get()
         );
    }
}
