/*
 * Binds a list screen rooted in a RelativeLayout: an icon, a badge, header and footer panels, an
 * action row, a RecyclerView and two text views, with the root itself stored twice. bind casts the
 * root up front and resolves the eight IDs in order. It stops with a NullPointerException naming
 * the first missing ID and passes the full set to the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui3.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding {
    private final RelativeLayout rootView;
    /**
     * Not found by ID; it is the same object as rootView.
     */
    public final RelativeLayout contentPanel;
    public final ImageView iconView;
    public final ImageView badgeView;
    public final RelativeLayout headerPanel;
    public final RelativeLayout footerPanel;
    public final LinearLayout actionPanel;
    /**
     * Only located; no adapter or layout manager is set by this binding.
     */
    public final RecyclerView recyclerView;
    public final TextView titleView;
    public final TextView subtitleView;

    private RecyclerListBinding(RelativeLayout rootView, RelativeLayout contentPanel,
                                ImageView iconView, ImageView badgeView,
                                RelativeLayout headerPanel, RelativeLayout footerPanel,
                                LinearLayout actionPanel, RecyclerView recyclerView,
                                TextView titleView, TextView subtitleView) {
        this.rootView = rootView;
        this.contentPanel = contentPanel;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.headerPanel = headerPanel;
        this.footerPanel = footerPanel;
        this.actionPanel = actionPanel;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Because the root cast is the first statement, a wrongly typed root fails with
     * ClassCastException before any ID is checked. Each later cast fails the same way if the found
     * view has another type, for example a RelativeLayout carrying listActionPanel.
     */
    public static RecyclerListBinding bind(View rootView) {
        RelativeLayout root = (RelativeLayout) rootView;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.listIcon);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.listIcon));
        }
        ImageView badgeView = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.listBadge);
        if (badgeView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.listBadge));
        }
        RelativeLayout headerPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, ViewIds.listHeaderPanel);
        if (headerPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.listHeaderPanel));
        }
        RelativeLayout footerPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, ViewIds.listFooterPanel);
        if (footerPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.listFooterPanel));
        }
        LinearLayout actionPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, ViewIds.listActionPanel);
        if (actionPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.listActionPanel));
        }
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, ViewIds.listRecycler);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.listRecycler));
        }
        TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.listTitleText);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.listTitleText));
        }
        TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.listSubtitleText);
        if (subtitleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.listSubtitleText));
        }
        // root fills both rootView and contentPanel; the rest follow the field order.
        return new RecyclerListBinding(root, root, iconView, badgeView, headerPanel, footerPanel,
            actionPanel, recyclerView, titleView, subtitleView);
    }
}
