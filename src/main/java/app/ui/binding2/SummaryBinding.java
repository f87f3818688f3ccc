/*
 * Binds a summary layout rooted in a ConstraintLayout. It holds two CardViews, a RelativeLayout
 * container, a NestedScrollView, a Barrier, a Space, a nested ProgressCardBinding and ten text
 * views. bind runs seventeen lookups in a fixed order, turns the view at Ids.innerLayout into a
 * ProgressCardBinding, and passes the results positionally to the private constructor. Any lookup
 * that returns null ends the sequence. The id of that lookup is reported by resource name in a
 * NullPointerException.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import databinding.ProgressCardBinding;
import res.Ids;
import androidx.viewbinding.ViewBindings;

public final class SummaryBinding {
    private final ConstraintLayout root;
    public final TextView titleLabel;
    /**
     * A ConstraintLayout Barrier is itself a View in the tree, so it is found by id like the other
     * children.
     */
    public final Barrier barrier;
    public final ProgressCardBinding innerBinding;
    public final RelativeLayout container;
    public final TextView headerLabel;
    public final CardView topCard;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final NestedScrollView scrollView;
    public final Space spacer;
    public final TextView footerOne;
    public final TextView footerTwo;
    public final CardView bottomCard;
    public final TextView footerThree;
    /**
     * There are eighteen parameters, many of them TextView. bind must pass them in exactly this
     * order, because a swapped pair of text views would still compile.
     */
    private SummaryBinding(ConstraintLayout rootView1,
                           TextView titleLabel1, Barrier barrier,
                           ProgressCardBinding innerBinding1,
                           RelativeLayout container, TextView headerLabel,
                           CardView topCard, TextView labelOne,
                           TextView labelTwo, TextView labelThree,
                           TextView labelFour, TextView labelFive,
                           NestedScrollView scrollView, Space spacer,
                           TextView footerOne,
                           TextView footerTwo, CardView bottomCard,
                           TextView footerThree) {
        this.root = rootView1;
        this.titleLabel = titleLabel1;
        this.barrier = barrier;
        this.innerBinding = innerBinding1;
        this.container = container;
        this.headerLabel = headerLabel;
        this.topCard = topCard;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.scrollView = scrollView;
        this.spacer = spacer;
        this.footerOne = footerOne;
        this.footerTwo = footerTwo;
        this.bottomCard = bottomCard;
        this.footerThree = footerThree;
    }
    /**
     * The casts here define the layout contract: each id must name a view of the listed class, and
     * the root must be a ConstraintLayout.
     */
    public static SummaryBinding bind(View rootView1) {

        int id;
        missingId: {
            id = Ids.titleText;
            TextView titleLabel1 = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (titleLabel1 == null) {
                break missingId;
            }
            id = Ids.barrier;
            // The barrier is null-checked like any widget, so a layout without it fails binding.
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView1, id);
            if (barrier == null) {
                break missingId;
            }
            id = Ids.innerLayout;
            View innerBinding1 = ViewBindings.findChildViewById(rootView1, id);
            if (innerBinding1 == null) {
                break missingId;
            }
            // ProgressCardBinding.bind runs before the container and card lookups, so its failures
            // take precedence over theirs.
            ProgressCardBinding innerBinding1_ = ProgressCardBinding.bind(innerBinding1);
            // The container uses Ids.summaryContainer, while ReportBinding's container field reads
            // Ids.container.
            id = Ids.summaryContainer;
            RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView1, id);
            if (container == null) {
                break missingId;
            }
            id = Ids.headerLabel;
            TextView headerLabel = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (headerLabel == null) {
                break missingId;
            }
            id = Ids.topCard;
            CardView topCard = (CardView) ViewBindings.findChildViewById(rootView1, id);
            if (topCard == null) {
                break missingId;
            }
            // Several fields take ids named for other roles: labelOne reads Ids.subtitle,
            // footerOne reads Ids.caption and footerTwo reads Ids.detailThree. Follow these
            // mappings when editing the layout.
            id = Ids.subtitle;
            TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (labelOne == null) {
                break missingId;
            }
            id = Ids.labelTwo;
            TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (labelTwo == null) {
                break missingId;
            }
            id = Ids.labelThree;
            TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (labelThree == null) {
                break missingId;
            }
            id = Ids.labelFour;
            TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (labelFour == null) {
                break missingId;
            }
            id = Ids.labelFive;
            TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (labelFive == null) {
                break missingId;
            }
            id = Ids.scrollView;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView1, id);
            if (scrollView == null) {
                break missingId;
            }
            id = Ids.spacer;
            // Space is a View subclass, so a missing spacer also stops the binding.
            Space spacer = (Space) ViewBindings.findChildViewById(rootView1, id);
            if (spacer == null) {
                break missingId;
            }
            id = Ids.caption;
            TextView footerOne = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (footerOne == null) {
                break missingId;
            }
            id = Ids.detailThree;
            TextView footerTwo = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (footerTwo == null) {
                break missingId;
            }
            id = Ids.bottomCard;
            CardView bottomCard = (CardView) ViewBindings.findChildViewById(rootView1, id);
            if (bottomCard == null) {
                break missingId;
            }
            id = Ids.footerThree;
            TextView footerThree = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (footerThree == null) {
                break missingId;
            }
            return new SummaryBinding((ConstraintLayout) rootView1, titleLabel1, barrier, innerBinding1_, container, headerLabel, topCard, labelOne, labelTwo, labelThree, labelFour, labelFive, scrollView, spacer, footerOne, footerTwo, bottomCard, footerThree);
        }
        // Example: if the layout has everything up to Ids.scrollView but no spacer, id is
        // Ids.spacer here and the message names that resource.
        String missingId = rootView1.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
