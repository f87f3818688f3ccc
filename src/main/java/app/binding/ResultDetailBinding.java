/*
 * Binds a RelativeLayout-rooted detail screen to its 18 required children, among them two images,
 * a CardView, a RecyclerView, a ScrollView and several texts and containers. The static bind
 * method searches for 17 of them by id in a fixed order and builds the binding only if all are
 * found, throwing a NullPointerException naming the first missing id otherwise. containerFifth is
 * not searched: it is the root itself, stored both there and as rootView.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.ui3.ViewIds;

public final class ResultDetailBinding {
	/**
	 * The view passed to bind, also exposed as containerFifth.
	 */
	private final RelativeLayout rootView;
	/**
	 * Found under image_left, the same id the confetti bindings use for their imageFourth.
	 */
	public final ImageView imageLeft;
	public final ImageView imageRight;
	public final RelativeLayout containerFirst;
	public final RelativeLayout containerSecond;
	public final LinearLayout linearContent;
	public final RelativeLayout containerThird;
	public final CardView cardView;
	public final RelativeLayout containerFourth;
	/**
	 * Not looked up: bind casts the root view to RelativeLayout and stores it here, so it is
	 * always the same object as rootView.
	 */
	public final RelativeLayout containerFifth;
	public final RecyclerView recyclerView;
	public final ScrollView scrollView;
	public final TextView titleText;
	public final RelativeLayout containerSixth;
	public final RelativeLayout containerSeventh;
	public final TextView textFirst;
	public final TextView textSecond;
	public final TextView textThird;
	public final TextView textFourth;

	/**
	 * Private, so only bind creates instances, with every argument non-null. Seven RelativeLayout
	 * and four TextView parameters sit among the others, so a swapped argument in the call at the
	 * end of bind would compile; the order there must match this list.
	 */
	private ResultDetailBinding(
	        RelativeLayout rootView,
	        ImageView imageLeft,
	        ImageView imageRight,
	        RelativeLayout containerFirst,
	        RelativeLayout containerSecond,
	        LinearLayout linearContent,
	        RelativeLayout containerThird,
	        CardView cardView,
	        RelativeLayout containerFourth,
	        RelativeLayout containerFifth,
	        RecyclerView recyclerView,
	        ScrollView scrollView,
	        TextView titleText,
	        RelativeLayout containerSixth,
	        RelativeLayout containerSeventh,
	        TextView textFirst,
	        TextView textSecond,
	        TextView textThird,
	        TextView textFourth
   ) {
		this.rootView = rootView;
		this.imageLeft = imageLeft;
		this.imageRight = imageRight;
		this.containerFirst = containerFirst;
		this.containerSecond = containerSecond;
		this.linearContent = linearContent;
		this.containerThird = containerThird;
		this.cardView = cardView;
		this.containerFourth = containerFourth;
		this.containerFifth = containerFifth;
		this.recyclerView = recyclerView;
		this.scrollView = scrollView;
		this.titleText = titleText;
		this.containerSixth = containerSixth;
		this.containerSeventh = containerSeventh;
		this.textFirst = textFirst;
		this.textSecond = textSecond;
		this.textThird = textThird;
		this.textFourth = textFourth;
	}

	/**
	 * Each step stores the next id in id before searching, and descends only when the view was
	 * found. For example, if the card is present but detail_container_fourth returns null, id
	 * holds that value, the root cast and the later lookups are skipped, and the message names
	 * detail_container_fourth.
	 */
	public static ResultDetailBinding bind(View view) {
		int id = ViewIds.image_left;
		ImageView imageLeft = ViewBindings.findChildViewById(view, id);
		if (imageLeft != null) {
			id = ViewIds.image_right;
			ImageView imageRight = ViewBindings.findChildViewById(view, id);
			if (imageRight != null) {
				id = ViewIds.detail_container_first;
				RelativeLayout containerFirst = ViewBindings.findChildViewById(view, id);
				if (containerFirst != null) {
					id = ViewIds.detail_container_second;
					RelativeLayout containerSecond = ViewBindings.findChildViewById(view, id);
					if (containerSecond != null) {
						id = ViewIds.detail_linear_content;
						LinearLayout linearContent = ViewBindings.findChildViewById(view, id);
						if (linearContent != null) {
							id = ViewIds.detail_container_third;
							RelativeLayout containerThird = ViewBindings.findChildViewById(view, id);
							if (containerThird != null) {
								id = ViewIds.detail_card;
								CardView cardView = ViewBindings.findChildViewById(view, id);
								if (cardView != null) {
									id = ViewIds.detail_container_fourth;
									RelativeLayout containerFourth = ViewBindings.findChildViewById(view, id);
									if (containerFourth != null) {
										// The root is cast rather than searched, after the first
										// eight lookups succeed; a root of any other type throws
										// ClassCastException here instead of the
										// NullPointerException below.
										RelativeLayout containerFifth = (RelativeLayout)view;
										id = ViewIds.detail_recycler;
										RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
										if (recyclerView != null) {
											id = ViewIds.detail_scroll;
											ScrollView scrollView = ViewBindings.findChildViewById(view, id);
											if (scrollView != null) {
												id = ViewIds.detail_title;
												TextView titleText = ViewBindings.findChildViewById(view, id);
												if (titleText != null) {
													id = ViewIds.detail_container_sixth;
													RelativeLayout containerSixth = ViewBindings.findChildViewById(view, id);
													if (containerSixth != null) {
														id = ViewIds.detail_container_seventh;
														RelativeLayout containerSeventh = ViewBindings.findChildViewById(view, id);
														if (containerSeventh != null) {
															id = ViewIds.detail_text_first;
															TextView textFirst = ViewBindings.findChildViewById(view, id);
															if (textFirst != null) {
																id = ViewIds.detail_text_second;
																TextView textSecond = ViewBindings.findChildViewById(view, id);
																if (textSecond != null) {
																	id = ViewIds.detail_text_third;
																	TextView textThird = ViewBindings.findChildViewById(view, id);
																	if (textThird != null) {
																		id = ViewIds.detail_text_fourth;
																		TextView textFourth = ViewBindings.findChildViewById(view, id);
																		if (textFourth != null) {
																			// containerFifth is passed twice because it fills
																			// both the rootView and containerFifth parameters.
																			return new ResultDetailBinding(containerFifth, imageLeft, imageRight, containerFirst, containerSecond, linearContent, containerThird, cardView, containerFourth, containerFifth, recyclerView, scrollView, titleText, containerSixth, containerSeventh, textFirst, textSecond, textThird, textFourth);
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

		// Reached only from a null lookup, with id naming it; getResourceName throws
		// Resources.NotFoundException itself if that id has no resource name.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
