package com.microsoft.appcenter;

import android.app.Application;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Visual Studio App Center (com.microsoft.appcenter, not served; the service is
 * retired). It records the configuration and the services started; nothing is sent anywhere.
 * Only the members the app calls.
 */
public final class AppCenter {
    private static String appSecret;
    private static final Set<Class<?>> started = new LinkedHashSet<>();

    private AppCenter() {
    }

    public static synchronized boolean isConfigured() {
        return appSecret != null;
    }

    public static synchronized void configure(Application application, String secret) {
        appSecret = secret;
    }

    public static synchronized void start(Class<?>... services) {
        for (Class<?> service : services) {
            started.add(service);
        }
    }
}
