/*
 * Shows the Play in-app review dialog when the remote flag "in_app_review" is on, and records each
 * outcome through AnalyticsTracker with InAppReviewEvent values. requestInAppReview first tracks
 * whether the flag was enabled, then asks ReviewManager for a review flow. Once that request
 * completes, its listener launches the flow on the given Activity. Failures at the request, at the
 * launch, or as an exception inside the listener are logged and tracked as IN_APP_REVIEW_FAILURE
 * with the exception message.
 */
package app.analytics3;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.bridaren.shared.remote.AppRemoteConfig;

import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;

public final class InAppReviewManager {
	public static final InAppReviewManager instance = new InAppReviewManager();

	private InAppReviewManager() {
	}

	public final void requestInAppReview(Activity context) {
		String errorMsgPreText = "In App Review Failed with ";
		Boolean enableInAppReview = AppRemoteConfig.INSTANCE.isFeatureFlagEnabled("in_app_review");
		// Comparing against true makes a null flag count as disabled, so it goes to the else
		// branch.
		if (Intrinsics.areEqual(true, enableInAppReview)) {
			AnalyticsTracker.trackEventWithDefaults(AnalyticsTracker.instance, InAppReviewEvent.IN_APP_REVIEW_FIREBASE_ENABLED,
					null, 2, null);
			ReviewManager reviewManagerFactory = ReviewManagerFactory.create(context);
			Task<ReviewInfo> requestInAppReviewTask = reviewManagerFactory.requestReviewFlow();

			String finalErrorMsgPreText = errorMsgPreText;

			OnCompleteListener<ReviewInfo> requestInAppReviewTaskCompleteListener = 	task -> {
				try {
					// requestInAppReviewTask is the same task that arrives as task, so getResult
					// is read only after the request succeeded.
					if (requestInAppReviewTask.isSuccessful()) {
						Task<Void> flow = reviewManagerFactory.launchReviewFlow(context, task.getResult());
						// Completion of the launched flow is logged and tracked as
						// IN_APP_REVIEW_TRIGGERED, while its failure listener tracks the exception
						// message instead.
						Intrinsics.checkNotNull(flow.addOnCompleteListener(it -> {
									Logger2.logger.log("In App Review Success");
									AnalyticsTracker.trackEventWithDefaults(AnalyticsTracker.instance, InAppReviewEvent.IN_APP_REVIEW_TRIGGERED,
											null, 2, null);
								}
						).addOnFailureListener(reviewFlowException -> {
									AnalyticsTracker.instance.trackEvent(InAppReviewEvent.IN_APP_REVIEW_FAILURE,
											String.valueOf(reviewFlowException.getMessage()));
									Logger2.logger.log(finalErrorMsgPreText + reviewFlowException.getMessage());
								}
						));
					} else {
						Throwable th = task.getException();
						String exceptionMessage = null;
						if (th != null) {
							exceptionMessage = th.getMessage();
						}
						Logger2.logger.log(finalErrorMsgPreText + exceptionMessage);
						AnalyticsTracker.instance.trackEvent(InAppReviewEvent.IN_APP_REVIEW_FAILURE,
								String.valueOf(exceptionMessage));
					}
				} catch (Exception pE) {
					// Catching here keeps an exception from launchReviewFlow inside the listener
					// and turns it into a logged failure event.
					Logger2.logger.log(finalErrorMsgPreText + pE.getMessage());
					AnalyticsTracker.instance.trackEvent(InAppReviewEvent.IN_APP_REVIEW_FAILURE,
							String.valueOf(pE.getMessage()));

				}
		};
			// String.valueOf turns a null message into "null", so trackEvent receives a string
			// even then.
			OnFailureListener requestInAppReviewTaskFailureListener = rE -> {
				Logger2.logger.log(finalErrorMsgPreText + rE.getMessage());
				AnalyticsTracker.instance.trackEvent(InAppReviewEvent.IN_APP_REVIEW_FAILURE,
							String.valueOf(rE.getMessage()));
			};

			Intrinsics.checkNotNull(requestInAppReviewTask.addOnCompleteListener(requestInAppReviewTaskCompleteListener)
					.addOnFailureListener(requestInAppReviewTaskFailureListener));
		}
		else {
			AnalyticsTracker.trackEventWithDefaults(AnalyticsTracker.instance, InAppReviewEvent.IN_APP_REVIEW_FIREBASE_DISABLED,
					null, 2, null);
		}

	}
}
