/*
 * Builds a RefreshTask from four values fetched from G7.a_2 holders. get fetches them in argument
 * order, casts each one and returns a new RefreshTask on every call.
 */
package app.runner;

import dispatch.Dispatcher;

import store.RecordStore;

import java.util.concurrent.Executor;

public final class TaskProvider implements U0.b_2 {
    private final G7.a_2 executorProvider;

    private final G7.a_2 storeProvider;

    private final G7.a_2 listenerProvider;

    private final G7.a_2 dispatcherProvider;

    public TaskProvider(G7.a_2 executorProvider, G7.a_2 storeProvider,
                        G7.a_2 listenerProvider, G7.a_2 dispatcherProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.listenerProvider = listenerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static TaskProvider create(G7.a_2 executorProvider, G7.a_2 storeProvider,
                                      G7.a_2 listenerProvider, G7.a_2 dispatcherProvider) {
        return new TaskProvider(executorProvider, storeProvider, listenerProvider, dispatcherProvider);
    }

    /**
     * Being in app.runner, this method can reach RefreshTask's package-private constructor; the
     * arguments pass through unchanged.
     */
    public static RefreshTask createTask(Executor executor, RecordStore store, ItemListener listener, Dispatcher dispatcher) {
        return new RefreshTask(executor, store, listener, dispatcher);
    }

    @Override
    public RefreshTask get() {
        // A holder that yields the wrong type makes its cast throw ClassCastException, and the
        // holders after it are then not queried.
        return createTask((Executor) this.executorProvider.get(), (RecordStore) this.storeProvider.get(),
                (ItemListener) this.listenerProvider.get(), (Dispatcher) this.dispatcherProvider.get());
    }
}
