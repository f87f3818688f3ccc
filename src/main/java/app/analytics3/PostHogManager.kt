/*
 * Sets up the PostHog SDK from remote config and keeps the session id that the analytics code
 * sends as JourneySessionID. initPostHog sets up PostHog only when it is enabled and both key and
 * host are non-empty. After setup it starts a new session id, registers it with PostHog and
 * identifies the user by it until identify is called with a real id. Failures go to Logger2 and
 * not to the caller.
 */
package app.analytics3

import android.content.Context
import com.bridaren.shared.remote.AppRemoteConfig
import com.posthog.PostHog
import com.posthog.android.PostHogAndroid
import com.posthog.android.PostHogAndroidConfig
import logging.Logger2
import java.util.UUID

/**
 * Centralized manager for PostHog operations.
 * Handles SDK initialization, user identification, and session tracking.
 */
object PostHogManager {

    /**
     * Set to a random UUID when the class loads, so sessionId is never null even if initPostHog
     * never runs or returns early.
     */
    var sessionId: String = UUID.randomUUID().toString()
        /**
         * Only regenerateSessionId writes it, so events sent before initPostHog carry the id made
         * at class load and later ones the new id.
         */
        private set

    private fun regenerateSessionId() {
        sessionId = UUID.randomUUID().toString()
    }

    /**
     * Identify a user in PostHog.
     */
    fun identify(identifierId: String) {
        try {
            if (AppRemoteConfig.isPostHogEnabled()) {
                PostHog.identify(identifierId)
            }
        } catch (e: Exception) {
            Logger2.logger.logException(e)
        }
    }

    /**
     * Initialize PostHog SDK.
     */
    fun initPostHog(context: Context) {
        try {
            val config = AppRemoteConfig
            val isEnabled = config.isPostHogEnabled()
            val postHogKey = config.getPostHogKey()
            val postHogHost = config.getPostHogHost()

            // Returns with no setup and the session id unchanged.
            if (!isEnabled || postHogKey.isEmpty()) {
                return
            }
            // An empty host also skips setup, without any log.
            if (postHogHost.isNotEmpty()) {
                val postHogConfig = PostHogAndroidConfig(postHogKey, postHogHost)

                if (config.isSessionReplayEnabled()) {
                    postHogConfig.sessionReplay = true
                    postHogConfig.sessionReplayConfig.maskAllTextInputs = true
                    postHogConfig.sessionReplayConfig.maskAllImages = false
                }

                val postHogProperties = config.getPostHogConfig()
                postHogConfig.maxBatchSize = postHogProperties.phMaxBatchSize
                postHogConfig.maxQueueSize = postHogProperties.phMaxQueueSize
                postHogConfig.flushIntervalSeconds = postHogProperties.phFlushIntervalSeconds
                postHogConfig.flushAt = postHogProperties.phFlushAt
                postHogConfig.optOut = postHogProperties.phOptOut
                postHogConfig.captureScreenViews = postHogProperties.phCaptureScreenView
                postHogConfig.preloadFeatureFlags = postHogProperties.phPreLoadFeatureFlag
                postHogConfig.captureApplicationLifecycleEvents = postHogProperties.phCaptureLifeCycleEvent
                postHogConfig.sendFeatureFlagEvent = postHogProperties.phSendFeatureFlag

                PostHogAndroid.setup(context, postHogConfig)

                // Runs after setup so that the id registered and identified below is the new one.
                regenerateSessionId()

                // Registered as a super property, so PostHog adds it to every later event,
                // including screen calls that pass no properties.
                PostHog.register("JourneySessionID", sessionId)
                identify(sessionId)
            }
        } catch (e: Exception) {
            Logger2.logger.logException(e)
        }
    }
}
