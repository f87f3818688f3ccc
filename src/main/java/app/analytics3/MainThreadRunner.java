/*
 * Queues a Runnable on the application's main looper. post returns at once, and the task runs
 * later on the UI thread after messages already queued there.
 */
package app.analytics3;

import android.os.Handler;

import com.bridaren.shared.MyMobility;

import kotlin.jvm.internal.Intrinsics;

/**
 * Posts work to the main (UI) thread.
 */
public final class MainThreadRunner {
    public static final MainThreadRunner INSTANCE = new MainThreadRunner();

    private MainThreadRunner() {}

    public final void post(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        new Handler(MyMobility.Companion.getAppContext().getMainLooper()).post(runnable);
    }
}
