/*
 * Schedules events asynchronously. schedule only queues work on the executor. The queued task
 * looks up a transport backend by the context's transport name, encodes the event with it, and
 * saves the encoded event to the store inside the execution guard. It then tells the listener the
 * item was updated. The callback is called on that executor thread: with null on success, with an
 * IllegalArgumentException for an unknown transport, or with any exception thrown along the way.
 */
package app.scheduling;

import app.transport.EventData;
import app.transport.ItemBinding;
import app.transport.TransportContext;

import app.backend.TransportBackend;

import app.backend.TransportRegistry;

import app.runner.ItemListener;

import app.guard.ExecutionGuard;

import app.store.EventStore;

import app.callback.TransportCallback;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class DefaultScheduler implements Scheduler {
    private static final Logger logger = Logger.getLogger(ItemBinding.class.getName());

    private final Executor executor;

    private final TransportRegistry transportRegistry;

    private final ItemListener uploader;

    private final EventStore eventStore;

    private final ExecutionGuard guard;

    public DefaultScheduler(
            Executor executor,
            TransportRegistry transportRegistry,
            ItemListener uploader,
            EventStore eventStore,
            ExecutionGuard guard) {
        this.executor = executor;
        this.transportRegistry = transportRegistry;
        this.uploader = uploader;
        this.eventStore = eventStore;
        this.guard = guard;
    }

    /**
     * Runs inside the guard. It saves the event first and then notifies the listener with the
     * value 1. It returns null only because runGuarded is given a value-returning lambda.
     */
    private Object persist(TransportContext transportContext, EventData eventData) {
        eventStore.save(transportContext, eventData);
        uploader.onItemUpdated(transportContext, 1);
        return null;
    }

    private  void scheduleEvent(TransportContext transportContext, TransportCallback callback, EventData eventData) {
        try {

            TransportBackend backend = transportRegistry.get(transportContext.getTransportName());
            // An unregistered transport name is reported through the callback rather than thrown,
            // and the method returns before any encoding or storage happens.
            if (backend == null) {
                String message = String.format("Transport backend '%s' is not registered", transportContext.getTransportName());
                logger.warning(message);
                callback.onResult(new IllegalArgumentException(message));
                return;
            }
            EventData encodedEventData = backend.encode(eventData);

            // Persisting happens only after encoding succeeds. If encoding throws, nothing is
            // saved and the catch below reports the error.
            guard.runGuarded(() -> persist(transportContext, encodedEventData));
            // Success is reported only after runGuarded returns normally. An exception from the
            // guard or the store skips this line and goes to the catch instead.
            callback.onResult(null);

        } catch (Exception ex) {
            logger.warning("Error scheduling event " + ex.getMessage());
            callback.onResult(ex);
        }
    }

    /**
     * Returns at once. All lookup, encoding, storage and callback work happens later on the
     * executor.
     */
    public void schedule(TransportContext transportContext, EventData eventData, TransportCallback callback) {
        executor.execute(() -> scheduleEvent(transportContext, callback, eventData));
    }
}
