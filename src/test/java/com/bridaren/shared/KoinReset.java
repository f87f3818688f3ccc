package com.bridaren.shared;

import org.koin.core.context.GlobalContext;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Android starts MyMobility, and with it Koin, once per process; Robolectric creates the
 * Application again for every test in the same JVM. Koin's global context is stopped before each
 * test's Application is set up, so MyMobility.onCreate can start it as on a fresh process.
 */
public final class KoinReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        GlobalContext.INSTANCE.stopKoin();
    }
}
