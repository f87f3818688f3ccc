/*
 * Binds a LinearLayout-rooted list screen to its nine required children, among them a
 * RecyclerView, a SwipeRefreshLayout and an empty-state text, and exposes the root through
 * getRoot. The static bind method looks the ids up in a fixed order and builds the binding only
 * when all nine are found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import app.ui3.ViewIds;

public final class RefreshListBinding2 {
	/**
	 * The view passed to bind, cast to LinearLayout and returned by getRoot.
	 */
	private final LinearLayout rootView;
	public final RelativeLayout containerFirst;
	public final RecyclerView recyclerView;
	public final RelativeLayout containerSecond;
	public final ImageView imageView;
	public final TextView emptyText;
	public final SwipeRefreshLayout swipeRefresh;
	public final RelativeLayout containerThird;
	public final TextView textFirst;
	public final TextView textSecond;

	/**
	 * Private, so only bind creates instances. The three RelativeLayout and three TextView
	 * parameters share types, so their order must match the call at the end of bind, where a swap
	 * would still compile.
	 */
	private RefreshListBinding2(
	        LinearLayout rootView,
	        RelativeLayout containerFirst,
	        RecyclerView recyclerView,
	        RelativeLayout containerSecond,
	        ImageView imageView,
	        TextView emptyText,
	        SwipeRefreshLayout swipeRefresh,
	        RelativeLayout containerThird,
	        TextView textFirst,
	        TextView textSecond
   ) {
		this.rootView = rootView;
		this.containerFirst = containerFirst;
		this.recyclerView = recyclerView;
		this.containerSecond = containerSecond;
		this.imageView = imageView;
		this.emptyText = emptyText;
		this.swipeRefresh = swipeRefresh;
		this.containerThird = containerThird;
		this.textFirst = textFirst;
		this.textSecond = textSecond;
	}
	
	/**
	 * Unlike the confetti and detail bindings, every child here is searched by id; only the root
	 * is cast, at construction, so a root that is not a LinearLayout throws ClassCastException
	 * after all nine lookups succeed. For example, a missing list_swipe_refresh leaves id at that
	 * value and skips the last three lookups.
	 */
	public static RefreshListBinding2 bind(View view) {
		int id = ViewIds.list_container_first;
		RelativeLayout containerFirst = ViewBindings.findChildViewById(view, id);
		if (containerFirst != null) {
			id = ViewIds.list_recycler;
			RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
			if (recyclerView != null) {
				id = ViewIds.list_container_second;
				RelativeLayout containerSecond = ViewBindings.findChildViewById(view, id);
				if (containerSecond != null) {
					id = ViewIds.list_image;
					ImageView imageView = ViewBindings.findChildViewById(view, id);
					if (imageView != null) {
						id = ViewIds.list_empty_text;
						TextView emptyText = ViewBindings.findChildViewById(view, id);
						if (emptyText != null) {
							id = ViewIds.list_swipe_refresh;
							SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(view, id);
							if (swipeRefresh != null) {
								id = ViewIds.list_container_third;
								RelativeLayout containerThird = ViewBindings.findChildViewById(view, id);
								if (containerThird != null) {
									id = ViewIds.list_text_first;
									TextView textFirst = ViewBindings.findChildViewById(view, id);
									if (textFirst != null) {
										id = ViewIds.list_text_second;
										TextView textSecond = ViewBindings.findChildViewById(view, id);
										if (textSecond != null) {
											return new RefreshListBinding2((LinearLayout)view, containerFirst, recyclerView, containerSecond, imageView, emptyText, swipeRefresh, containerThird, textFirst, textSecond);
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Reached only from a null lookup; getResourceName throws Resources.NotFoundException
		// itself if the id has no resource name.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * Returns the same view that was passed to bind.
	 */
	public LinearLayout getRoot() {
		return rootView;
	}
}
