package app.analytics3;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;

import nl.dionsegijn.konfetti.KonfettiView;

import org.jetbrains.annotations.NotNull;

import r8.c_2;

import app.ui.DrawableRes;
import app.ui.StringRes;

public final class ConfettiHelper {
	
	@NotNull
	public final static ConfettiHelper instance;
	
	private ConfettiHelper() {
	}
	
	/**
	 * Every call also asks for an in-app review right after the confetti starts.
	 */
	public final void showConfetti(@NotNull final Activity context, @NotNull final KonfettiView viewKonfetti) {
		final Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), DrawableRes.confettiParticle, null);
		final ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(context.getResources().getColor(StringRes.confettiColor, null));
		// Reads the view's width now, so the view must already be laid out; before layout the
		// width is 0.
		viewKonfetti.build().b(new r8.b_2.a_2(drawable, true)).a(list).g(0.0, 359.0).j(1.0f, 5.0f).h(true).k(2000L).c(new c_2(12, 5.0f)).i(-50.0f, viewKonfetti.getWidth() + 50.0f, -50.0f, -50.0f).n(400, 5000L);
		InAppReviewManager.instance.requestInAppReview(context);
	}
	
	static {
		instance = new ConfettiHelper();
	}
}
