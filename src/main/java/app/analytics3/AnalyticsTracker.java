package app.analytics3;

import W6.e_2;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bridaren.shared.remote.AppRemoteConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class AnalyticsTracker {
	
	@NotNull
	public final static AnalyticsTracker instance;
	
	private AnalyticsTracker() {
	}
	
	/**
	 * Copies every bundle entry as a string, using "" for missing or non-string values, then adds
	 * the session ID. If anything throws, the entries copied so far are still returned.
	 */
	private final Map buildParams(final Bundle bundle) {
		final Map map = new HashMap();
		try {
			for (final String s : bundle.keySet()) {
				map.put(s, bundle.getString(s, ""));
			}
			map.put("JourneySessionID", PostHogManager.instance.getSessionId());
		}
		catch (Exception ex) {
			S8.a_2.a.c(ex);
		}
		return map;
	}
	
	// Default-argument bridge: when mask has the value 2 set, the extension defaults to an empty string.
	public static void trackEvent$default(final AnalyticsTracker tracker, final AvailabilityCardFactory eventType, final String eventExtension, final int mask, final Object marker) {
		tracker.trackEvent(eventType, (mask & 2) != 0 ? "" : eventExtension);
	}
	
	/**
	 * Uses PostHog when remote config enables it and Firebase otherwise. Exceptions are logged and
	 * never reach the caller.
	 */
	public final void trackScreen(@NotNull final String screenName) {
		try {
			if (AppRemoteConfig.INSTANCE.isPostHogEnabled()) {
				e_2.a_2.d(W6.a_2.u, screenName, null, 2, null);
			} else {
				final Bundle bundle = new Bundle();
				bundle.putString("screen_name", screenName);
				A2.a_2.a(b3.a_2.a).logEvent("screen_view", bundle);
			}
		}
		catch (Exception ex) {
			S8.a_2.a.c(ex);
		}
	}
	
	public final void trackUserAction(@NotNull final String userAction) {
		try {
			final Bundle bundle = new Bundle();
			bundle.putString("item_name", userAction);
			// Only the PostHog path carries the session ID; the Firebase bundle holds just
			// item_name.
			if (AppRemoteConfig.INSTANCE.isPostHogEnabled()) {
				e_2.a_2.a(W6.a_2.u, "EVENT_USER_ACTION", null, this.buildParams(bundle), null, null, null, 58, null);
			} else {
				A2.a_2.a(b3.a_2.a).logEvent("EVENT_USER_ACTION", bundle);
			}
		}
		catch (Exception ex) {
			S8.a_2.a.c(ex);
		}
	}
	
	public final void trackEventWithValue(@NotNull final String eventName, @NotNull final String eventValue) {
		try {
			final Bundle bundle = new Bundle();
			bundle.putString("item_name", eventValue);
			if (AppRemoteConfig.INSTANCE.isPostHogEnabled()) {
				e_2.a_2.a(W6.a_2.u, eventName, null, this.buildParams(bundle), null, null, null, 58, null);
			} else {
				A2.a_2.a(b3.a_2.a).logEvent(eventName, bundle);
			}
		}
		catch (Exception ex) {
			S8.a_2.a.c(ex);
		}
	}
	
	public final void trackEvent(@NotNull final AvailabilityCardFactory eventType, @NotNull final String eventExtension) {
		try {
			if (AppRemoteConfig.INSTANCE.isPostHogEnabled()) {
				final Map<String, String> hashMap = eventType.getParameters(eventType, eventExtension);
				// Added after the event parameters, so it replaces any parameter with the same
				// key.
				hashMap.put("JourneySessionID", PostHogManager.instance.getSessionId());
				e_2.a_2.a(W6.a_2.u, eventType.eventName(eventType), null, hashMap, null, null, null, 58, null);
			} else {
				final FirebaseAnalytics analytics = A2.a_2.a(b3.a_2.a);
				final String eventName = eventType.eventName(eventType);
				final Bundle bundle = new Bundle();
				final HashMap<String, String> parameters = eventType.getParameters(eventType, eventExtension);
				final Set<String> keys = parameters.keySet();
				// Firebase receives a single parameter taken from the key set. This matches
				// CalendarEvent, whose maps hold at most one entry.
				final Object first = I7.m_2.J(keys);
				final String key = (String)first;
				bundle.putString(key, parameters.get(key));
				analytics.logEvent(eventName, bundle);
			}
		}
		catch (Exception ex) {
			S8.a_2.a.c(ex);
		}
	}
	
	public final void trackParameter(@NotNull final String eventName, @NotNull final String parameterName, @NotNull final String value) {
		try {
			if (AppRemoteConfig.INSTANCE.isPostHogEnabled()) {
				// Keeps insertion order. A parameterName of "JourneySessionID" is overwritten by
				// the session ID.
				final Map<String, String> mutableMap = new LinkedHashMap<>();
				mutableMap.put(parameterName, value);
				mutableMap.put("JourneySessionID", PostHogManager.instance.getSessionId());
				e_2.a_2.a(W6.a_2.u, eventName, null, mutableMap, null, null, null, 58, null);
			} else {
				final FirebaseAnalytics analytics = A2.a_2.a(b3.a_2.a);
				final Bundle bundle = new Bundle();
				bundle.putString(parameterName, value);
				analytics.logEvent(eventName, bundle);
			}
		}
		catch (Exception ex) {
			S8.a_2.a.c(ex);
		}
	}
	
	static {
		instance = new AnalyticsTracker();
	}
}
