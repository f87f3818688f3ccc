package app.analytics3;

import android.content.Context;

import com.bridaren.shared.remote.AppRemoteConfig;
import com.bridaren.shared.remote.CXAndroid;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import com.posthog.PostHog;

import com.posthog.android.PostHogAndroid;
import com.posthog.android.PostHogAndroidConfig;

import java.util.UUID;

/**
 * Centralized manager for PostHog operations.
 * Handles SDK initialization, user identification, and session tracking.
 */
public final class PostHogManager {
    /**
     * The one shared instance; the constructor is private.
     */
    public static final PostHogManager INSTANCE = new PostHogManager();

    /**
     * Set to a random UUID when the class loads, so getSessionId never returns null even if
     * initPostHog never runs or returns early.
     */
    private static String sessionId;

    static {
        String randomUUID = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(randomUUID, "toString(...)");
        sessionId = randomUUID;
    }

    private PostHogManager() {}

    private final void regenerateSessionId() {
        sessionId = UUID.randomUUID().toString();
    }

    public final String getSessionId() {
        return sessionId;
    }

    /**
     * Identify a user in PostHog.
     */
    public final void identify(String identifierId) {
        Intrinsics.checkNotNullParameter(identifierId, "identifierId");
        try {
            if (AppRemoteConfig.INSTANCE.isPostHogEnabled()) {
                // Runs only while remote config enables PostHog. Any exception is logged and never
                // reaches the caller.
                PostHog.Companion.identify(identifierId, null, null);
            }
        } catch (Exception e) {
            Logger2.logger.logException(e);
        }
    }

    /**
     * Initialize PostHog SDK.
     */
    public final void initPostHog(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            AppRemoteConfig config = AppRemoteConfig.INSTANCE;
            boolean isEnabled = config.isPostHogEnabled();
            String postHogKey = config.getPostHogKey();
            String postHogHost = config.getPostHogHost();

            // A disabled flag or empty key ends setup with nothing logged. An empty host is
            // skipped the same way at the next check.
            if (!isEnabled || postHogKey.length() <= 0) {
                return;
            }
            if (postHogHost.length() > 0) {
                PostHogAndroidConfig postHogConfig = new PostHogAndroidConfig(postHogKey, postHogHost);

                if (config.isSessionReplayEnabled()) {
                    postHogConfig.setSessionReplay(true);
                    postHogConfig.getSessionReplayConfig().setMaskAllTextInputs(true);
                    postHogConfig.getSessionReplayConfig().setMaskAllImages(false);
                }

                CXAndroid postHogProperties = config.getPostHogConfig();
                // Batch, queue, flush and opt-out values come straight from remote config, with no
                // range checks here.
                postHogConfig.setMaxBatchSize(postHogProperties.getPhMaxBatchSize());
                postHogConfig.setMaxQueueSize(postHogProperties.getPhMaxQueueSize());
                postHogConfig.setFlushIntervalSeconds(postHogProperties.getPhFlushIntervalSeconds());
                postHogConfig.setFlushAt(postHogProperties.getPhFlushAt());
                postHogConfig.setOptOut(postHogProperties.getPhOptOut());
                postHogConfig.setCaptureScreenViews(postHogProperties.getPhCaptureScreenView());
                postHogConfig.setPreloadFeatureFlags(postHogProperties.getPhPreLoadFeatureFlag());
                postHogConfig.setCaptureApplicationLifecycleEvents(postHogProperties.getPhCaptureLifeCycleEvent());
                postHogConfig.setSendFeatureFlagEvent(postHogProperties.getPhSendFeatureFlag());

                // If this call throws, the catch below skips the steps after it and the old
                // session id stays in place.
                PostHogAndroid.Companion.setup(context, postHogConfig);

                // The id must be replaced before tagging and identifying, because both steps read
                // the new value.
                regenerateSessionId();

                PostHog.Companion.register("JourneySessionID", sessionId);
                // The session id itself is sent as the identity, so each successful init starts a
                // new identity.
                INSTANCE.identify(sessionId);
            }
        } catch (Exception e) {
            Logger2.logger.logException(e);
        }
    }
}
