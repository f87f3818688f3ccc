/*
 * Maps in-app review events to an analytics name and a single parameter under the key
 * IN_APP_REVIEW. Both methods branch on the eventType argument, not on the receiving constant.
 */
package app.analytics3;

import java.util.HashMap;

public enum InAppReviewEvent implements AnalyticsEvent {
	IN_APP_REVIEW_TRIGGERED,
	IN_APP_REVIEW_FAILURE,
	IN_APP_REVIEW_CLICKED,
	IN_APP_REVIEW_FIREBASE_DISABLED,
	IN_APP_REVIEW_FIREBASE_ENABLED;

	private final String inAppReview = "IN_APP_REVIEW";

	/**
	 * Only IN_APP_REVIEW_CLICKED counts as an action. The trigger, failure and remote-flag
	 * outcomes are events, and anything else gives an empty name.
	 */
	@Override
	public String eventName(AnalyticsEvent eventType) {
		if (eventType == IN_APP_REVIEW_TRIGGERED
				|| eventType == IN_APP_REVIEW_FAILURE
				|| eventType == IN_APP_REVIEW_FIREBASE_ENABLED
				|| eventType == IN_APP_REVIEW_FIREBASE_DISABLED) {
			return "IN_APP_REVIEW_EVENT";
		} else if (eventType == IN_APP_REVIEW_CLICKED) {
			return "IN_APP_REVIEW_ACTION";
		} else {
			return "";
		}
	}

	/**
	 * Only the failure entry includes eventExtension, joined with "::". A null message passed
	 * through String.valueOf therefore becomes InAppReviewFailure::null.
	 */
	@Override
	public HashMap<String, String> getParameters(AnalyticsEvent eventType, String eventExtension) {
		HashMap<String, String> map = new HashMap<String, String>();

		if (eventType == IN_APP_REVIEW_TRIGGERED) {
			map.put(inAppReview, "InAppReviewTriggered");
		} else if (eventType == IN_APP_REVIEW_CLICKED) {
			map.put(inAppReview, "InAppReviewClicked");
		} else if (eventType == IN_APP_REVIEW_FAILURE) {
			map.put(inAppReview, "InAppReviewFailure::" + eventExtension);
		} else if (eventType == IN_APP_REVIEW_FIREBASE_DISABLED) {
			map.put(inAppReview, "InAppReviewFromFirebaseDisabled");
		} else if (eventType == IN_APP_REVIEW_FIREBASE_ENABLED) {
			map.put(inAppReview, "InAppReviewFromFirebaseEnabled");
		}
		return map;
	}
}
