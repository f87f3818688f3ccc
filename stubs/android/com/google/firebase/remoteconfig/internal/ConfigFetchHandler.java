package com.google.firebase.remoteconfig.internal;

/** Stand-in for Firebase Remote Config's fetch handler: the default minimum fetch interval (12 h). */
public class ConfigFetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60;
}
