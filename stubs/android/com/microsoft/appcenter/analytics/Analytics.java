package com.microsoft.appcenter.analytics;

/** Stand-in for App Center Analytics, a service that AppCenter.start names (see AppCenter). */
public final class Analytics {
    private Analytics() {
    }
}
