/*
 * Binds a report layout rooted in a ConstraintLayout, exposing its labels, a RelativeLayout
 * container, a NestedScrollView and a nested ProgressCardBinding. bind looks up thirteen ids in
 * order and turns the view at Ids.innerLayout into a ProgressCardBinding before continuing. It
 * passes everything to the private constructor only when nothing is missing. bind is the only
 * factory, so the caller inflates the layout and passes its root in.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import databinding.ProgressCardBinding;
import res.Ids;
import androidx.viewbinding.ViewBindings;

public final class ReportBinding {
    private final ConstraintLayout root;
    public final TextView titleLabel;
    public final TextView subtitleLabel;
    public final RelativeLayout container;
    public final TextView captionLabel;
    /**
     * Nested binding for the card under Ids.innerLayout; its views are reached through this
     * object, not through fields of this class.
     */
    public final ProgressCardBinding innerBinding;
    public final TextView leftLabel;
    public final TextView rightLabel;
    public final TextView centerLabel;
    public final NestedScrollView scrollView;
    public final TextView detailOne;
    public final TextView detailTwo;
    public final TextView detailThree;
    public final TextView detailFour;
    private ReportBinding(ConstraintLayout rootView1,
                          TextView titleLabel1, TextView subtitleLabel,
                          RelativeLayout container, TextView captionLabel,
                          ProgressCardBinding innerBinding1,
                          TextView leftLabel, TextView rightLabel,
                          TextView centerLabel,
                          NestedScrollView scrollView, TextView detailOne,
                          TextView detailTwo, TextView detailThree,
                          TextView detailFour) {
        this.root = rootView1;
        this.titleLabel = titleLabel1;
        this.subtitleLabel = subtitleLabel;
        this.container = container;
        this.captionLabel = captionLabel;
        this.innerBinding = innerBinding1;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.centerLabel = centerLabel;
        this.scrollView = scrollView;
        this.detailOne = detailOne;
        this.detailTwo = detailTwo;
        this.detailThree = detailThree;
        this.detailFour = detailFour;
    }
    /**
     * Accepts only a root that is a ConstraintLayout, because the constructor call casts it.
     */
    public static ReportBinding bind(View rootView1) {

        int id;
        missingId: {
            // titleLabel is read from Ids.titleText, the same id that DetailBinding and
            // SummaryBinding use for their title views.
            id = Ids.titleText;
            TextView titleLabel1 = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (titleLabel1 == null) {
                break missingId;
            }
            id = Ids.subtitleLabel;
            TextView subtitleLabel = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (subtitleLabel == null) {
                break missingId;
            }
            id = Ids.container;
            RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView1, id);
            if (container == null) {
                break missingId;
            }
            id = Ids.captionLabel;
            TextView captionLabel = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (captionLabel == null) {
                break missingId;
            }
            // The card is fetched as a plain View because it is handed to ProgressCardBinding.bind
            // rather than stored directly.
            id = Ids.innerLayout;
            View innerBinding1 = ViewBindings.findChildViewById(rootView1, id);
            if (innerBinding1 == null) {
                break missingId;
            }
            // The card is bound in the middle of the sequence, so an exception raised inside it
            // stops the later label lookups from running.
            ProgressCardBinding innerBinding1_ = ProgressCardBinding.bind(innerBinding1);
            id = Ids.leftLabel;
            TextView leftLabel = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (leftLabel == null) {
                break missingId;
            }
            id = Ids.rightLabel;
            TextView rightLabel = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (rightLabel == null) {
                break missingId;
            }
            id = Ids.centerLabel;
            TextView centerLabel = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (centerLabel == null) {
                break missingId;
            }
            id = Ids.scrollView;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView1, id);
            if (scrollView == null) {
                break missingId;
            }
            // detailOne comes from Ids.caption, not from an id named after the field, so renaming
            // either side has to follow this mapping.
            id = Ids.caption;
            TextView detailOne = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (detailOne == null) {
                break missingId;
            }
            id = Ids.detailTwo;
            TextView detailTwo = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (detailTwo == null) {
                break missingId;
            }
            id = Ids.detailThree;
            TextView detailThree = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (detailThree == null) {
                break missingId;
            }
            id = Ids.detailFour;
            TextView detailFour = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (detailFour == null) {
                break missingId;
            }
            return new ReportBinding((ConstraintLayout) rootView1, titleLabel1, subtitleLabel, container, captionLabel, innerBinding1_, leftLabel, rightLabel, centerLabel, scrollView, detailOne, detailTwo, detailThree, detailFour);
        }
        // Example: if the layout lacks the view for Ids.rightLabel, the first six lookups succeed
        // and id is left at Ids.rightLabel. The exception message then ends with that id's
        // resource name.
        String missingId = rootView1.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
