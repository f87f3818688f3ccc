/*
 * Each call picks its backend anew from AppRemoteConfig.isPostHogEnabled(), so a config change
 * applies from the next event on. PostHog receives a string map to which PostHogManager's session
 * id is added as JourneySessionID, while Firebase receives the Bundle itself without that id. Most
 * entry points end in send or in trackEvent(AnalyticsEvent), and the AnalyticsEvent overloads take
 * the event name and parameters from the event's own eventName and getParameters.
 */
package app.analytics3

import android.os.Bundle
import app.analytics.AnalyticsBundle
import com.bridaren.shared.MyMobility
import com.bridaren.shared.remote.AppRemoteConfig
import com.google.firebase.analytics.FirebaseAnalytics
import com.posthog.PostHog
import timber.log.Timber

/**
 * Sends the app's analytics to PostHog when remote config enables it and to Firebase Analytics
 * otherwise. Exceptions are logged and never reach the caller. Reached as AnalyticsTracker.x,
 * AnalyticsTracker.instance.x and AnalyticsTracker.INSTANCE.x.
 */
object AnalyticsTracker {

    @JvmField
    val instance: AnalyticsTracker = this

    /** Handed over by FollowMeWorker for each location run. */
    var decryptor: security.Decryptor? = null

    /**
     * Looked up through FirebaseAnalytics.getInstance on every access, so MyMobility.appContext
     * only has to be ready when a Firebase branch first runs.
     */
    private val firebase: FirebaseAnalytics
        get() = FirebaseAnalytics.getInstance(MyMobility.appContext)

    /**
     * Copies every bundle key as a string: a missing, null or non-String value becomes an empty
     * string. JourneySessionID is put last, so it replaces a bundle key of that name. If anything
     * throws midway, the map built so far is returned.
     */
    private fun buildParams(bundle: Bundle): Map<String, String> {
        val map = HashMap<String, String>()
        try {
            for (s in bundle.keySet()) {
                map[s] = bundle.getString(s, "")
            }
            map["JourneySessionID"] = PostHogManager.sessionId
        } catch (ex: Exception) {
            Timber.e(ex)
        }
        return map
    }

    // Default-argument bridge: when mask has the value 2 set, the extension defaults to an empty string.
    @JvmStatic
    fun trackEventWithDefaults(tracker: AnalyticsTracker, eventType: AnalyticsEvent, eventExtension: String?, mask: Int, marker: Any?) {
        // With bit 2 clear, a null extension is still sent as an empty string.
        tracker.trackEvent(eventType, if (mask and 2 != 0) "" else eventExtension.orEmpty())
    }

    fun trackScreen(screenName: String) {
        try {
            if (AppRemoteConfig.isPostHogEnabled()) {
                PostHog.screen(screenName)
            } else {
                // Firebase gets the screen as a screen_view event with a screen_name parameter,
                // while PostHog gets its own screen call.
                val bundle = Bundle()
                bundle.putString("screen_name", screenName)
                firebase.logEvent("screen_view", bundle)
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    fun trackUserAction(userAction: String) {
        try {
            val bundle = Bundle()
            bundle.putString("item_name", userAction)
            if (AppRemoteConfig.isPostHogEnabled()) {
                PostHog.capture("EVENT_USER_ACTION", properties = buildParams(bundle))
            } else {
                firebase.logEvent("EVENT_USER_ACTION", bundle)
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    fun trackEventWithValue(eventName: String, eventValue: String) {
        try {
            val bundle = Bundle()
            bundle.putString("item_name", eventValue)
            if (AppRemoteConfig.isPostHogEnabled()) {
                PostHog.capture(eventName, properties = buildParams(bundle))
            } else {
                firebase.logEvent(eventName, bundle)
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    /**
     * Resolves the event's name and sends the value under item_name, just as the String overload
     * does.
     */
    fun trackEventWithValue(eventType: AnalyticsEvent, eventValue: String) =
        trackEventWithValue(eventType.eventName(eventType), eventValue)

    @JvmOverloads
    fun trackEvent(eventType: AnalyticsEvent, eventExtension: String = "") {
        try {
            @Suppress("UNCHECKED_CAST")
            val parameters = eventType.getParameters(eventType, eventExtension) as HashMap<String, String>
            if (AppRemoteConfig.isPostHogEnabled()) {
                // Added only on the PostHog path, into the map that getParameters returned.
                parameters["JourneySessionID"] = PostHogManager.sessionId
                PostHog.capture(eventType.eventName(eventType), properties = parameters)
            } else {
                val bundle = Bundle()
                // Firebase receives at most one parameter taken from the key set. This matches
                // CalendarEvent, whose maps hold at most one entry.
                val key = parameters.keys.firstOrNull()
                if (key != null) bundle.putString(key, parameters[key])
                firebase.logEvent(eventType.eventName(eventType), bundle)
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    /**
     * An empty Bundle, so PostHog gets only JourneySessionID and Firebase gets no parameters.
     */
    fun trackEvent(eventName: String) = send(eventName, Bundle())

    /** The value goes under the property's name, with the bundle's other parameters, in the event. */
    fun trackProperty(property: String, value: String, analyticsBundle: AnalyticsBundle, eventName: String) {
        // Written into the caller's bundle, so the property stays there and goes out again with
        // any later event sent with the same AnalyticsBundle.
        analyticsBundle.bundle.putString(property, value)
        send(eventName, analyticsBundle.bundle)
    }

    private fun send(eventName: String, bundle: Bundle) {
        try {
            if (AppRemoteConfig.isPostHogEnabled()) {
                PostHog.capture(eventName, properties = buildParams(bundle))
            } else {
                firebase.logEvent(eventName, bundle)
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    fun logEvent(eventType: AnalyticsEvent) = trackEvent(eventType)

    fun trackEventDetail(eventType: AnalyticsEvent, detail: String) = trackEvent(eventType, detail)

    fun trackParameter(eventName: String, parameterName: String, value: String) {
        try {
            if (AppRemoteConfig.isPostHogEnabled()) {
                // Insertion order puts the parameter first; a parameter named JourneySessionID is
                // overwritten by the session id, as in buildParams.
                val mutableMap = LinkedHashMap<String, String>()
                mutableMap[parameterName] = value
                mutableMap["JourneySessionID"] = PostHogManager.sessionId
                PostHog.capture(eventName, properties = mutableMap)
            } else {
                val bundle = Bundle()
                bundle.putString(parameterName, value)
                firebase.logEvent(eventName, bundle)
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    /** The signed-in user's id, for the events that follow. */
    fun setUserId(userId: String) {
        try {
            if (AppRemoteConfig.isPostHogEnabled()) {
                // PostHogManager.identify replaces the session id that initPostHog used as the
                // PostHog identity.
                PostHogManager.identify(userId)
            } else {
                firebase.setUserId(userId)
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

}
