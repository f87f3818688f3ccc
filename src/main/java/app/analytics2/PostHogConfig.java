/*
 * Holds the analytics client settings on top of the base config: flags for capturing app lifecycle
 * events, deep links and screen views, plus a session replay config. The eight-argument
 * constructor fills in defaults for the parameters picked by a bit mask, then hands off to the
 * six-argument constructor. That constructor initialises the base with the API key, the host and
 * fixed literal values for every other base setting. Only the lifecycle and screen-view flags have
 * setters, so the deep-link flag and the replay config stay as built.
 */
package app.analytics2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.analytics.PostHogBaseConfig;

import app.replay.SessionReplayConfig;

public class PostHogConfig extends PostHogBaseConfig {
    private boolean captureApplicationLifecycleEvents;
    private boolean captureDeepLinks;
    private boolean captureScreenViews;
    private SessionReplayConfig sessionReplayConfig;

    // Default-arguments constructor: each set bit in mask selects the default for that parameter.
    public PostHogConfig(String apiKey, String host, boolean captureApplicationLifecycleEvents,
                         boolean captureDeepLinks, boolean captureScreenViews, SessionReplayConfig sessionReplayConfig,
                         int mask, DefaultConstructorMarker marker) {
        // Bit 2 selects the built-in host, bits 4, 8 and 16 force the three capture flags to true,
        // and bit 32 builds a fresh replay config. The apiKey argument is always used as passed.
        // For example, mask 6 gives the default host and lifecycle capture on, with the other
        // values taken from the arguments.
        this(apiKey, (mask & 2) != 0 ? "https://app.posthog.com" : host,
                (mask & 4) != 0 ? true : captureApplicationLifecycleEvents,
                (mask & 8) != 0 ? true : captureDeepLinks,
                (mask & 16) != 0 ? true : captureScreenViews,
                (mask & 32) != 0 ? new SessionReplayConfig(false, false, false, null, false, 0L, 63, null) : sessionReplayConfig);
    }

    public PostHogConfig(String apiKey, String host, boolean captureApplicationLifecycleEvents,
                         boolean captureDeepLinks, boolean captureScreenViews, SessionReplayConfig sessionReplayConfig) {
        // The call to super must come first, so apiKey and host reach the base constructor before
        // the null checks below run.
        super(apiKey, host, false, false, false, false, 0, 0, 0, 0, null, null, false, null, 16380, null);

        Intrinsics.checkNotNullParameter(apiKey, "apiKey");
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(sessionReplayConfig, "sessionReplayConfig");
        // The fields are assigned only after all three null checks pass, so a null argument throws
        // before any of them is set.
        this.captureApplicationLifecycleEvents = captureApplicationLifecycleEvents;
        this.captureDeepLinks = captureDeepLinks;
        this.captureScreenViews = captureScreenViews;
        this.sessionReplayConfig = sessionReplayConfig;
    }

    public final boolean isCaptureApplicationLifecycleEvents() {
        return this.captureApplicationLifecycleEvents;
    }

    public final boolean isCaptureDeepLinks() {
        return this.captureDeepLinks;
    }

    public final boolean isCaptureScreenViews() {
        return this.captureScreenViews;
    }

    public final SessionReplayConfig getSessionReplayConfig() {
        return this.sessionReplayConfig;
    }

    public final void setCaptureApplicationLifecycleEvents(boolean captureApplicationLifecycleEvents) {
        this.captureApplicationLifecycleEvents = captureApplicationLifecycleEvents;
    }

    public final void setCaptureScreenViews(boolean captureScreenViews) {
        this.captureScreenViews = captureScreenViews;
    }
}
