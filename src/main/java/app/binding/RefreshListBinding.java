/*
 * Binds a list screen whose root is a LinearLayout holding a swipe-to-refresh RecyclerView, empty,
 * error and content layouts, and several text and image views. bind resolves nine required
 * children by ID in a fixed nested order and builds the holder only when every one is found.
 * getRoot then hands back the view that was bound. On the first missing child, bind stops and
 * throws with that child's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui3.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class RefreshListBinding {

    /**
     * The view passed to bind, cast to LinearLayout only at construction, after all child lookups
     * have succeeded.
     */
    private final LinearLayout rootView;

    public final RelativeLayout contentLayout;

    public final RelativeLayout emptyLayout;

    public final RelativeLayout errorLayout;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    public final TextView titleView;

    public final TextView footerView;

    public final ImageView imageView;

    public final TextView subtitleView;

    /**
     * Argument order here differs from the field declaration order. With three RelativeLayout and
     * three TextView parameters, a misordered call still compiles but wires the wrong views.
     */
    private RefreshListBinding(
            LinearLayout rootView,
            RelativeLayout emptyLayout,
            RecyclerView recyclerView,
            RelativeLayout errorLayout,
            RelativeLayout contentLayout,
            ImageView imageView,
            TextView titleView,
            SwipeRefreshLayout refreshLayout,
            TextView subtitleView,
            TextView footerView
    ) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.errorLayout = errorLayout;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.titleView = titleView;
        this.refreshLayout = refreshLayout;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }

    /**
     * Returns the same view object that was passed to bind, not a new view.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RefreshListBinding bind(View view) {
        // viewId always names the lookup in progress. When a lookup returns null, control falls
        // out of the nested ifs with that ID still set.
        int viewId;
        viewId = ViewIds.refreshListEmptyLayout;
        RelativeLayout emptyLayout = (RelativeLayout) ViewBindings.findChildViewById(view, viewId);
        if (emptyLayout != null) {
            viewId = ViewIds.refreshListRecyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, viewId);
            if (recyclerView != null) {
                viewId = ViewIds.refreshListErrorLayout;
                RelativeLayout errorLayout = (RelativeLayout) ViewBindings.findChildViewById(view, viewId);
                if (errorLayout != null) {
                    viewId = ViewIds.refreshListContentLayout;
                    RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(view, viewId);
                    if (contentLayout != null) {
                        viewId = ViewIds.refreshListImageView;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, viewId);
                        if (imageView != null) {
                            viewId = ViewIds.refreshListTitleView;
                            TextView titleView = (TextView) ViewBindings.findChildViewById(view, viewId);
                            if (titleView != null) {
                                viewId = ViewIds.refreshListRefreshLayout;
                                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, viewId);
                                if (refreshLayout != null) {
                                    viewId = ViewIds.refreshListSubtitleView;
                                    TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, viewId);
                                    if (subtitleView != null) {
                                        viewId = ViewIds.refreshListFooterView;
                                        TextView footerView = (TextView) ViewBindings.findChildViewById(view, viewId);
                                        if (footerView != null) {
                                            // A root that is not a LinearLayout fails here with
                                            // ClassCastException, after all nine lookups, not with
                                            // the missing-view exception.
                                            return new RefreshListBinding(
                                                    (LinearLayout) view,
                                                    emptyLayout,
                                                    recyclerView,
                                                    errorLayout,
                                                    contentLayout,
                                                    imageView,
                                                    titleView,
                                                    refreshLayout,
                                                    subtitleView,
                                                    footerView
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, if the first five views are found but titleView is absent, viewId is
        // ViewIds.refreshListTitleView and its resource name goes into the NullPointerException
        // message.
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
