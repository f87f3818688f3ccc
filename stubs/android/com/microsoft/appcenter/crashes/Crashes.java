package com.microsoft.appcenter.crashes;

/** Stand-in for App Center Crashes, a service that AppCenter.start names (see AppCenter). */
public final class Crashes {
    private Crashes() {
    }
}
