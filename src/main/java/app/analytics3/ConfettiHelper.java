/*
 * Plays a confetti stream on a KonfettiView and then asks InAppReviewManager for an in-app review,
 * both from one static call.
 */
package app.analytics3;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;

import nl.dionsegijn.konfetti.KonfettiView;

import org.jetbrains.annotations.NotNull;

import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import app.ui.DrawableRes;
import app.ui.StringRes;

public final class ConfettiHelper {
	
	@NotNull
	public final static ConfettiHelper instance;
	
	private ConfettiHelper() {
	}
	
	public static void showConfetti(@NotNull final Activity context, @NotNull final KonfettiView viewKonfetti) {
		final Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), DrawableRes.confettiParticle, null);
		final ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(context.getResources().getColor(StringRes.confettiColor, null));
		viewKonfetti.build().addShapes(new Shape.DrawableShape(drawable, true)).addColors(list).setDirection(0.0, 359.0).setSpeed(1.0f, 5.0f).setFadeOutEnabled(true).setTimeToLive(2000L).addSizes(new Size(12, 5.0f)).setPosition(-50.0f, viewKonfetti.getWidth() + 50.0f, -50.0f, -50.0f).streamFor(400, 5000L);
		// The review is requested right after the stream starts, not after it ends.
		InAppReviewManager.instance.requestInAppReview(context);
	}
	
	static {
		instance = new ConfettiHelper();
	}
}
