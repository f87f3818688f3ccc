/*
 * Contract for asynchronously submitting an event for a transport, with the outcome reported
 * through the callback.
 */
package app.scheduling;

import app.transport.EventData;
import app.transport.TransportContext;

import app.callback.TransportCallback;

public interface Scheduler {
    void schedule(TransportContext transportContext, EventData eventData, TransportCallback transportCallback);
}
