/*
 * Gathers every required child of a confetti results layout whose root is a RelativeLayout,
 * including a web view and a KonfettiView, so callers can reach them as final fields. The static
 * bind method is the only way to build an instance. It searches for each id beneath the given root
 * in a fixed order, nesting one null check per lookup, and builds the binding only when all 27
 * lookups succeed. The first lookup that returns null ends the search with a NullPointerException
 * naming that id's resource. The root is never searched; it is cast and stored both as rootView
 * and as containerFirst.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import nl.dionsegijn.konfetti.KonfettiView;

import app.ui3.ViewIds;

public final class ConfettiScoreBinding {
	/**
	 * The inflated root; bind stores this same object in containerFirst as well.
	 */
	private final RelativeLayout rootView;
	public final LinearLayout linearTop;
	public final Button buttonFirst;
	public final Button buttonSecond;
	public final Button buttonThird;
	public final Button buttonFourth;
	public final Button buttonFifth;
	public final ImageView imageFirst;
	public final ImageView imageSecond;
	public final ImageView imageThird;
	/**
	 * Found under the image_left id rather than a confetti_ one; ResultDetailBinding uses the same
	 * id for its imageLeft.
	 */
	public final ImageView imageFourth;
	public final ImageView imageFifth;
	public final ImageView imageSixth;
	public final ImageView imageSeventh;
	public final ImageView imageEighth;
	public final ImageView imageNinth;
	public final LinearLayout linearMiddleFirst;
	public final LinearLayout linearMiddleSecond;
	public final ScrollView scrollView;
	/**
	 * Not found by id: it is the root view itself cast to RelativeLayout, so it always refers to
	 * the same object as rootView.
	 */
	public final RelativeLayout containerFirst;
	public final RelativeLayout containerSecond;
	public final RelativeLayout containerThird;
	public final LinearLayout linearBottomFirst;
	/**
	 * Found under confetti_linear_bottom, the id that ConfettiScreenBinding binds as its only
	 * bottom row; linearBottomFirst comes from the separate confetti_linear_bottom_first id.
	 */
	public final LinearLayout linearBottomSecond;
	public final WebView webView;
	public final TextView textFirst;
	public final TextView textSecond;
	public final TextView textThird;
	/**
	 * Last in the lookup order, so it is searched only after every other child has been found.
	 */
	public final KonfettiView konfettiView;

	/**
	 * Private, so instances come only from bind, which passes a non-null view for every argument.
	 * Many neighbouring parameters share a type, so a swapped argument in the call at the end of
	 * bind would still compile; the order there must match this list.
	 */
	private ConfettiScoreBinding(
	        RelativeLayout rootView,
	        LinearLayout linearTop,
	        Button buttonFirst,
	        Button buttonSecond,
	        Button buttonThird,
	        Button buttonFourth,
	        Button buttonFifth,
	        ImageView imageFirst,
	        ImageView imageSecond,
	        ImageView imageThird,
	        ImageView imageFourth,
	        ImageView imageFifth,
	        ImageView imageSixth,
	        ImageView imageSeventh,
	        ImageView imageEighth,
	        ImageView imageNinth,
	        LinearLayout linearMiddleFirst,
	        LinearLayout linearMiddleSecond,
	        ScrollView scrollView,
	        RelativeLayout containerFirst,
	        RelativeLayout containerSecond,
	        RelativeLayout containerThird,
	        LinearLayout linearBottomFirst,
	        LinearLayout linearBottomSecond,
	        WebView webView,
	        TextView textFirst,
	        TextView textSecond,
	        TextView textThird,
	        KonfettiView konfettiView
   ) {
		this.rootView = rootView;
		this.linearTop = linearTop;
		this.buttonFirst = buttonFirst;
		this.buttonSecond = buttonSecond;
		this.buttonThird = buttonThird;
		this.buttonFourth = buttonFourth;
		this.buttonFifth = buttonFifth;
		this.imageFirst = imageFirst;
		this.imageSecond = imageSecond;
		this.imageThird = imageThird;
		this.imageFourth = imageFourth;
		this.imageFifth = imageFifth;
		this.imageSixth = imageSixth;
		this.imageSeventh = imageSeventh;
		this.imageEighth = imageEighth;
		this.imageNinth = imageNinth;
		this.linearMiddleFirst = linearMiddleFirst;
		this.linearMiddleSecond = linearMiddleSecond;
		this.scrollView = scrollView;
		this.containerFirst = containerFirst;
		this.containerSecond = containerSecond;
		this.containerThird = containerThird;
		this.linearBottomFirst = linearBottomFirst;
		this.linearBottomSecond = linearBottomSecond;
		this.webView = webView;
		this.textFirst = textFirst;
		this.textSecond = textSecond;
		this.textThird = textThird;
		this.konfettiView = konfettiView;
	}

	/**
	 * Each step stores the next id in id before searching and descends one level only if the view
	 * was found. For example, if everything through imageThird exists but the image_left lookup
	 * returns null, id still holds image_left, none of the later lookups run, and the exception
	 * names image_left.
	 */
	public static ConfettiScoreBinding bind(View view) {
		int id = ViewIds.confetti_linear_top;
		LinearLayout linearTop = ViewBindings.findChildViewById(view, id);
		if (linearTop != null) {
			id = ViewIds.confetti_button_first;
			Button buttonFirst = ViewBindings.findChildViewById(view, id);
			if (buttonFirst != null) {
				id = ViewIds.confetti_button_second;
				Button buttonSecond = ViewBindings.findChildViewById(view, id);
				if (buttonSecond != null) {
					id = ViewIds.confetti_button_third;
					Button buttonThird = ViewBindings.findChildViewById(view, id);
					if (buttonThird != null) {
						id = ViewIds.confetti_button_fourth;
						Button buttonFourth = ViewBindings.findChildViewById(view, id);
						if (buttonFourth != null) {
							id = ViewIds.confetti_button_fifth;
							Button buttonFifth = ViewBindings.findChildViewById(view, id);
							if (buttonFifth != null) {
								id = ViewIds.confetti_image_first;
								ImageView imageFirst = ViewBindings.findChildViewById(view, id);
								if (imageFirst != null) {
									id = ViewIds.confetti_image_second;
									ImageView imageSecond = ViewBindings.findChildViewById(view, id);
									if (imageSecond != null) {
										id = ViewIds.confetti_image_third;
										ImageView imageThird = ViewBindings.findChildViewById(view, id);
										if (imageThird != null) {
											id = ViewIds.image_left;
											ImageView imageFourth = ViewBindings.findChildViewById(view, id);
											if (imageFourth != null) {
												id = ViewIds.confetti_image_fifth;
												ImageView imageFifth = ViewBindings.findChildViewById(view, id);
												if (imageFifth != null) {
													id = ViewIds.confetti_image_sixth;
													ImageView imageSixth = ViewBindings.findChildViewById(view, id);
													if (imageSixth != null) {
														id = ViewIds.confetti_image_seventh;
														ImageView imageSeventh = ViewBindings.findChildViewById(view, id);
														if (imageSeventh != null) {
															id = ViewIds.confetti_image_eighth;
															ImageView imageEighth = ViewBindings.findChildViewById(view, id);
															if (imageEighth != null) {
																id = ViewIds.confetti_image_ninth;
																ImageView imageNinth = ViewBindings.findChildViewById(view, id);
																if (imageNinth != null) {
																	id = ViewIds.confetti_linear_middle_first;
																	LinearLayout linearMiddleFirst = ViewBindings.findChildViewById(view, id);
																	if (linearMiddleFirst != null) {
																		id = ViewIds.confetti_linear_middle_second;
																		LinearLayout linearMiddleSecond = ViewBindings.findChildViewById(view, id);
																		if (linearMiddleSecond != null) {
																			id = ViewIds.confetti_scroll;
																			ScrollView scrollView = ViewBindings.findChildViewById(view, id);
																			if (scrollView != null) {
																				// The root is cast rather than searched. A root of
																				// any other type ends bind with a ClassCastException
																				// here instead of the NullPointerException below,
																				// and the cast happens only after the first 18
																				// lookups succeed.
																				RelativeLayout containerFirst = (RelativeLayout)view;
																				id = ViewIds.confetti_container_second;
																				RelativeLayout containerSecond = ViewBindings.findChildViewById(view, id);
																				if (containerSecond != null) {
																					id = ViewIds.confetti_container_third;
																					RelativeLayout containerThird = ViewBindings.findChildViewById(view, id);
																					if (containerThird != null) {
																						id = ViewIds.confetti_linear_bottom_first;
																						LinearLayout linearBottomFirst = ViewBindings.findChildViewById(view, id);
																						if (linearBottomFirst != null) {
																							id = ViewIds.confetti_linear_bottom;
																							LinearLayout linearBottomSecond = ViewBindings.findChildViewById(view, id);
																							if (linearBottomSecond != null) {
																								id = ViewIds.confetti_web;
																								WebView webView = ViewBindings.findChildViewById(view, id);
																								if (webView != null) {
																									id = ViewIds.confetti_text_first;
																									TextView textFirst = ViewBindings.findChildViewById(view, id);
																									if (textFirst != null) {
																										id = ViewIds.confetti_text_second;
																										TextView textSecond = ViewBindings.findChildViewById(view, id);
																										if (textSecond != null) {
																											id = ViewIds.confetti_text_third;
																											TextView textThird = ViewBindings.findChildViewById(view, id);
																											if (textThird != null) {
																												id = ViewIds.confetti_konfetti;
																												KonfettiView konfettiView = ViewBindings.findChildViewById(view, id);
																												if (konfettiView != null) {
																													// containerFirst is passed twice because it fills
																													// both the rootView and the containerFirst
																													// parameters.
																													return new ConfettiScoreBinding(containerFirst, linearTop, buttonFirst, buttonSecond, buttonThird, buttonFourth, buttonFifth, imageFirst, imageSecond, imageThird, imageFourth, imageFifth, imageSixth, imageSeventh, imageEighth, imageNinth, linearMiddleFirst, linearMiddleSecond, scrollView, containerFirst, containerSecond, containerThird, linearBottomFirst, linearBottomSecond, webView, textFirst, textSecond, textThird, konfettiView);
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Reached on the first null lookup. getResourceName turns the numeric id into its resource
		// name for the message, and throws Resources.NotFoundException itself if the id has no
		// name.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
