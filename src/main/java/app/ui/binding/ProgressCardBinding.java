/*
 * Binds an inflated progress-card layout to typed view references. bind looks up eleven required
 * child views by ID one after another, and each lookup runs only if the one before it succeeded.
 * Only when all are found does it cast the root to LinearLayout and build the holder. If any
 * lookup returns null, control falls out of the nesting and bind throws NullPointerException
 * naming the missing ID; callers read the public final fields, which never change after
 * construction.
 */
package app.ui.binding;

import app.ui.files.ViewIds;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public final class ProgressCardBinding {
    /**
     * The root passed to bind, kept as a LinearLayout; the cast in bind throws ClassCastException
     * if the root is of another type.
     */
    private final LinearLayout rootLayout;

    /**
     * The public final fields are filled in constructor-argument order, which follows the lookup
     * order in bind.
     */
    public final ImageView leadingIcon;

    public final AppCompatImageView actionIcon;

    public final TextView titleText;

    public final ProgressBar progressBar;

    public final RelativeLayout bodyLayout;

    public final ImageView badgeIcon;

    public final TextView labelText;

    public final TextView detailText;

    public final RelativeLayout infoLayout;

    public final TextView footerText;

    public final LinearLayout wrapperLayout;

    /**
     * Private, so instances only come from bind, which guarantees that every argument is non-null.
     */
    private ProgressCardBinding(
            LinearLayout rootLayout,
            ImageView leadingIcon,
            AppCompatImageView actionIcon,
            TextView titleText,
            ProgressBar progressBar,
            RelativeLayout bodyLayout,
            ImageView badgeIcon,
            TextView labelText,
            TextView detailText,
            RelativeLayout infoLayout,
            TextView footerText,
            LinearLayout wrapperLayout) {
        this.rootLayout = rootLayout;
        this.leadingIcon = leadingIcon;
        this.actionIcon = actionIcon;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.bodyLayout = bodyLayout;
        this.badgeIcon = badgeIcon;
        this.labelText = labelText;
        this.detailText = detailText;
        this.infoLayout = infoLayout;
        this.footerText = footerText;
        this.wrapperLayout = wrapperLayout;
    }

    public static ProgressCardBinding bind(View root) {
        // viewId is set before each lookup so that it always names the view being sought. For
        // example, if cardProgressBar is absent, the chain stops after titleText and viewId still
        // equals ViewIds.cardProgressBar when the throw runs.
        int viewId = ViewIds.cardLeadingIcon;
        // findChildViewById searches beneath root, and each result is cast to the expected widget
        // type. A view with the right ID but a different class throws ClassCastException instead
        // of returning null.
        ImageView leadingIcon = (ImageView) ViewBindings.findChildViewById(root, viewId);
        if (leadingIcon != null) {
            // Lookups run in a fixed order, so only the first missing view is reported even when
            // several are absent.
            viewId = ViewIds.cardActionIcon;
            AppCompatImageView actionIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, viewId);
            if (actionIcon != null) {
                viewId = ViewIds.cardTitleText;
                TextView titleText = (TextView) ViewBindings.findChildViewById(root, viewId);
                if (titleText != null) {
                    viewId = ViewIds.cardProgressBar;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, viewId);
                    if (progressBar != null) {
                        viewId = ViewIds.cardBodyLayout;
                        RelativeLayout bodyLayout = (RelativeLayout) ViewBindings.findChildViewById(root, viewId);
                        if (bodyLayout != null) {
                            viewId = ViewIds.cardBadgeIcon;
                            ImageView badgeIcon = (ImageView) ViewBindings.findChildViewById(root, viewId);
                            if (badgeIcon != null) {
                                viewId = ViewIds.cardLabelText;
                                TextView labelText = (TextView) ViewBindings.findChildViewById(root, viewId);
                                if (labelText != null) {
                                    viewId = ViewIds.cardDetailText;
                                    TextView detailText = (TextView) ViewBindings.findChildViewById(root, viewId);
                                    if (detailText != null) {
                                        viewId = ViewIds.cardInfoLayout;
                                        RelativeLayout infoLayout = (RelativeLayout) ViewBindings.findChildViewById(root, viewId);
                                        if (infoLayout != null) {
                                            viewId = ViewIds.cardFooterText;
                                            TextView footerText = (TextView) ViewBindings.findChildViewById(root, viewId);
                                            if (footerText != null) {
                                                viewId = ViewIds.cardWrapperLayout;
                                                LinearLayout wrapperLayout = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
                                                if (wrapperLayout != null) {
                                                    // Reached only when all eleven lookups have
                                                    // succeeded.
                                                    return new ProgressCardBinding(
                                                            (LinearLayout) root,
                                                            leadingIcon,
                                                            actionIcon,
                                                            titleText,
                                                            progressBar,
                                                            bodyLayout,
                                                            badgeIcon,
                                                            labelText,
                                                            detailText,
                                                            infoLayout,
                                                            footerText,
                                                            wrapperLayout);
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
        // Only reached when a required child view is missing; viewId holds the one that failed
        String resourceName = root.getResources().getResourceName(viewId);
        // The message carries the resource name looked up above in package:type/entry form. If the
        // ID were unknown to the resources, getResourceName would already have thrown
        // Resources.NotFoundException.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
