/*
 * Binds an inflated status-row layout, whose root must be a RelativeLayout, to eight typed
 * child-view references. bind looks each view up by ID in a fixed order and carries on only while
 * each result is non-null, building the holder once all are found. A missing view makes bind throw
 * NullPointerException naming that view's resource ID.
 */
package app.ui.binding;

import app.ui.files.ViewIds;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public final class StatusRowBinding {
    /**
     * The root given to bind, cast to RelativeLayout; a root of another type makes that cast throw
     * ClassCastException.
     */
    private final RelativeLayout rootLayout;

    public final AppCompatImageView iconImage;

    public final RelativeLayout contentLayout;

    /**
     * Kept as a plain View, so its lookup needs no cast and accepts any widget type with that ID.
     */
    public final View divider;

    public final ImageView statusIcon;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView valueText;

    public final LinearLayout footerLayout;

    /**
     * Private; instances come only from bind, so every field is non-null.
     */
    private StatusRowBinding(
            RelativeLayout rootLayout,
            AppCompatImageView iconImage,
            RelativeLayout contentLayout,
            View divider,
            ImageView statusIcon,
            TextView titleText,
            TextView subtitleText,
            TextView valueText,
            LinearLayout footerLayout) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.statusIcon = statusIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerLayout = footerLayout;
    }

    public static StatusRowBinding bind(View root) {
        // viewId is updated before every lookup. If, say, rowTitleText is missing, the chain halts
        // there and viewId equals ViewIds.rowTitleText for the error; only the first absent view
        // in this order is reported.
        int viewId = ViewIds.rowIconImage;
        // The cast to AppCompatImageView throws ClassCastException, rather than returning null, if
        // the view with this ID has another class.
        AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(root, viewId);
        if (iconImage != null) {
            viewId = ViewIds.rowContentLayout;
            RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(root, viewId);
            if (contentLayout != null) {
                viewId = ViewIds.rowDivider;
                View divider = ViewBindings.findChildViewById(root, viewId);
                if (divider != null) {
                    viewId = ViewIds.rowStatusIcon;
                    ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(root, viewId);
                    if (statusIcon != null) {
                        viewId = ViewIds.rowTitleText;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(root, viewId);
                        if (titleText != null) {
                            viewId = ViewIds.rowSubtitleText;
                            TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, viewId);
                            if (subtitleText != null) {
                                viewId = ViewIds.rowValueText;
                                TextView valueText = (TextView) ViewBindings.findChildViewById(root, viewId);
                                if (valueText != null) {
                                    viewId = ViewIds.rowFooterLayout;
                                    LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
                                    if (footerLayout != null) {
                                        return new StatusRowBinding(
                                                (RelativeLayout) root,
                                                iconImage,
                                                contentLayout,
                                                divider,
                                                statusIcon,
                                                titleText,
                                                subtitleText,
                                                valueText,
                                                footerLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a required child view is missing; viewId holds the one that failed
        String resourceName = root.getResources().getResourceName(viewId);
        // The resource name in the message has the package:type/entry form returned by
        // getResourceName. An ID unknown to the resources raises Resources.NotFoundException
        // there, before this throw.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
