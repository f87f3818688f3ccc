/*
 * Receives analytics connector messages, takes the event name and parameter bundle from each, and
 * passes the event to one of two receivers chosen by the bundle's "_o" origin value.
 */
package analytics.bridge;

import android.os.Bundle;

import connector.AnalyticsConnector;

import events.EventReceiver;

import logging.Logger;

import java.util.Locale;

class MessageListener implements AnalyticsConnector.AnalyticsConnectorListener {

    private EventReceiver crashlyticsListener;

    private EventReceiver defaultListener;

    /**
     * Both receivers stay null until their setters run, so events that arrive earlier are dropped
     * here.
     */
    private static void dispatch(EventReceiver listener, String name, Bundle extras) {
        if (listener == null) {
            return;
        }
        listener.onEvent(name, extras);
    }

    // Events whose origin is "clx" go to the Crashlytics receiver, all others to the default one.
    private void routeEvent(String name, Bundle extras) {
        dispatch("clx".equals(extras.getString("_o")) ? this.crashlyticsListener : this.defaultListener, name, extras);
    }

    @Override
    public void onMessage(int i, Bundle extras) {
        Logger.getLogger().verbose(String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", Integer.valueOf(i), extras));
        if (extras == null) {
            return;
        }
        String string = extras.getString("name");
        // A message without a "name" entry is ignored.
        if (string != null) {
            Bundle bundle = extras.getBundle("params");
            // An event without params still gets an empty bundle, so routeEvent can read "_o" from
            // it without a null check.
            if (bundle == null) {
                bundle = new Bundle();
            }
            routeEvent(string, bundle);
        }
    }

    public void setDefaultListener(EventReceiver listener) {
        this.defaultListener = listener;
    }

    public void setCrashlyticsListener(EventReceiver listener) {
        this.crashlyticsListener = listener;
    }
}
