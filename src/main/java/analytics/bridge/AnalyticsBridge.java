/*
 * Bridges an event-logging API and a subscriber-registration API onto an AnalyticsConnector that a
 * Deferred delivers later. Until the connector's provider arrives, events go to the initial
 * EventHandler and subscribers to the initial registry. Subscribers are also kept in
 * pendingListeners while that registry is a DefaultSubscriberRegistry. On arrival,
 * onConnectorAvailable registers a MessageListener on the connector, replays the kept subscribers
 * onto a DispatchingReceiver and replaces both volatile fields. The wrappers from getEventHandler
 * and getListenerAdapter read those fields on every call, so callers holding them switch over
 * without fetching them again.
 */
package analytics.bridge;

import android.os.Bundle;

import connector.AnalyticsConnector;

import deferred.Deferred;
import deferred.Provider;

import events.ConnectorEventHandler;
import events.DefaultEventHandler;
import events.DispatchingReceiver;
import events.EventHandler;
import events.TimeoutEventHandler;

import listeners.DefaultSubscriberRegistry;
import listeners.EventSubscriber;
import listeners.SubscriberRegistry;

import logging.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AnalyticsBridge {
    private final Deferred connector;

    /**
     * Volatile because onConnectorAvailable replaces it from the connector callback while
     * forwardEvent reads it without taking a lock.
     */
    private volatile EventHandler eventHandler;
    private volatile SubscriberRegistry listener;
    // Subscribers registered before the connector is available; replayed onto the new registry later.
    private final List<EventSubscriber> pendingListeners;

    public AnalyticsBridge(Deferred connector) {
        this(connector, new DefaultSubscriberRegistry(), new DefaultEventHandler());
    }

    public AnalyticsBridge(Deferred connector, SubscriberRegistry listener, EventHandler eventHandler) {
        this.connector = connector;
        this.listener = listener;
        this.pendingListeners = new ArrayList<>();
        this.eventHandler = eventHandler;
        registerConnectorCallback();
    }

    private void registerConnectorCallback() {
        this.connector.whenAvailable(provider -> onConnectorAvailable(provider));
    }

    private void forwardEvent(String name, Bundle bundle) {
        this.eventHandler.logEvent(name, bundle);
    }

    private void subscribeListener(EventSubscriber subscriber) {
        // Uses the same lock as the swap in onConnectorAvailable. When the initial registry is a
        // DefaultSubscriberRegistry, a subscriber added concurrently is either in pendingListeners
        // before the replay or registered directly on the DispatchingReceiver after it, so it
        // cannot fall between the two.
        synchronized (this) {
            if (this.listener instanceof DefaultSubscriberRegistry) {
                this.pendingListeners.add(subscriber);
            }
            this.listener.register(subscriber);
        }
    }

    /**
     * Returns null only when the connector refuses both the "clx" origin and the fallback "crash"
     * origin; succeeding only with the fallback also logs an upgrade warning.
     */
    private static AnalyticsConnector.ListenerHandle registerCrashlyticsListener(AnalyticsConnector analyticsConnector, MessageListener listener) {
        AnalyticsConnector.ListenerHandle handle = analyticsConnector.registerListener("clx", listener);
        if (handle != null) {
            return handle;
        }
        Logger.getLogger().debug("Could not register AnalyticsConnectorListener with Crashlytics origin.");
        AnalyticsConnector.ListenerHandle fallbackHandle = analyticsConnector.registerListener("crash", listener);
        if (fallbackHandle != null) {
            Logger.getLogger().warn("A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.");
        }
        return fallbackHandle;
    }

    private void onConnectorAvailable(Provider provider) {
        Logger.getLogger().debug("AnalyticsConnector now available.");
        AnalyticsConnector analyticsConnector = (AnalyticsConnector) provider.get();
        ConnectorEventHandler connectorEventHandler = new ConnectorEventHandler(analyticsConnector);
        MessageListener messageListener = new MessageListener();
        // When both registrations fail, the bridge keeps its initial handler and registry, and
        // pendingListeners is never replayed.
        if (registerCrashlyticsListener(analyticsConnector, messageListener) == null) {
            Logger.getLogger().warn("Could not register Firebase Analytics listener; a listener is already registered.");
            return;
        }
        Logger.getLogger().debug("Registered Firebase Analytics listener.");
        DispatchingReceiver dispatchingReceiver = new DispatchingReceiver();
        // The connector-backed handler is wrapped with a 500 millisecond limit. That one wrapper
        // both receives "clx"-origin messages and becomes the bridge's event handler.
        TimeoutEventHandler timeoutEventHandler = new TimeoutEventHandler(connectorEventHandler, 500, TimeUnit.MILLISECONDS);
        synchronized (this) {
            Iterator<EventSubscriber> it = this.pendingListeners.iterator();
            while (it.hasNext()) {
                dispatchingReceiver.register(it.next());
            }
            messageListener.setDefaultListener(dispatchingReceiver);
            messageListener.setCrashlyticsListener(timeoutEventHandler);
            this.listener = dispatchingReceiver;
            this.eventHandler = timeoutEventHandler;
        }
    }

    public EventHandler getEventHandler() {
        return (name, bundle) -> forwardEvent(name, bundle);
    }

    public SubscriberRegistry getListenerAdapter() {
        return subscriber -> subscribeListener(subscriber);
    }
}
