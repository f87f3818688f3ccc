/*
 * Pushes an update for every stored item to an ItemListener in two hops. start hands work to the
 * Executor, that work passes notifyListeners to the Dispatcher, and notifyListeners calls
 * onItemUpdated(item, 1) for each item from the RecordStore.
 */
package app.runner;

import model.Item;

import dispatch.Dispatcher;

import store.RecordStore;

import java.util.concurrent.Executor;

public class RefreshTask {
    private final Executor executor;

    private final RecordStore recordStore;

    private final ItemListener listener;

    private final Dispatcher taskRunner;

    /**
     * Package-private, so objects are built from within app.runner, as TaskProvider.createTask
     * does.
     */
    RefreshTask(Executor executor, RecordStore store, ItemListener listener, Dispatcher task) {
        this.executor = executor;
        this.recordStore = store;
        this.listener = listener;
        this.taskRunner = task;
    }

    private Object notifyListeners() {
        for (Item item : (Iterable<Item>) this.recordStore.getItems()) {
            this.listener.onItemUpdated(item, 1);
        }

        return null;
    }

    private void dispatchNotify() {
        final RefreshTask task = this;
        this.taskRunner.dispatch(() -> task.notifyListeners());
    }

    public void start() {
        final RefreshTask task = this;
        this.executor.execute(() -> task.dispatchNotify());
    }
}
