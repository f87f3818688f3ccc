/*
 * Binds the views of a scrolling profile screen whose root is a NestedScrollView. It holds five
 * icons, seven text views, two dividers and three chip groups. bind is the only factory, so the
 * caller must already have the inflated root. bind resolves all seventeen ids in one fixed
 * sequence, casts each view to its expected widget type, and constructs the binding only after
 * every lookup succeeds. The first id that cannot be found is turned into its resource name and
 * thrown as a NullPointerException.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.chip.ChipGroup;

import res.Ids;
import androidx.viewbinding.ViewBindings;

public final class ProfileBinding {
    private final NestedScrollView root;
    public final ImageView icon1;
    public final TextView text1;
    public final ImageView icon2;
    public final TextView text2;
    public final ImageView icon3;
    public final TextView text3;
    public final TextView text4;
    public final ImageView icon4;
    public final View divider;
    public final ChipGroup chipGroupOne;
    public final TextView text5;
    public final ChipGroup chipGroupTwo;
    public final View divider2;
    public final TextView text6;
    public final ChipGroup chipGroupThree;
    public final ImageView icon5;
    public final TextView text7;
    /**
     * Several parameters share a type, so swapping two TextView or ImageView arguments in bind
     * would still compile but bind the wrong views. The arguments are passed in the same order the
     * lookups run.
     */
    private ProfileBinding(NestedScrollView rootView1,
                           ImageView icon1, TextView text1,
                           ImageView icon2, TextView text2,
                           ImageView icon3, TextView text3,
                           TextView text4, ImageView icon4,
                           View divider, ChipGroup chipGroupOne,
                           TextView text5, ChipGroup chipGroupTwo,
                           View divider2, TextView text6,
                           ChipGroup chipGroupThree, ImageView icon5,
                           TextView text7) {
        this.root = rootView1;
        this.icon1 = icon1;
        this.text1 = text1;
        this.icon2 = icon2;
        this.text2 = text2;
        this.icon3 = icon3;
        this.text3 = text3;
        this.text4 = text4;
        this.icon4 = icon4;
        this.divider = divider;
        this.chipGroupOne = chipGroupOne;
        this.text5 = text5;
        this.chipGroupTwo = chipGroupTwo;
        this.divider2 = divider2;
        this.text6 = text6;
        this.chipGroupThree = chipGroupThree;
        this.icon5 = icon5;
        this.text7 = text7;
    }
    /**
     * The root must be a NestedScrollView for the final cast to succeed. The seventeen views are
     * searched under it.
     */
    public static ProfileBinding bind(View rootView1) {

        int id;
        // Every lookup sets id first, so breaking out of this block carries the failing id to the
        // error code below.
        missingId: {
            id = Ids.icon1;
            ImageView icon1 = (ImageView) ViewBindings.findChildViewById(rootView1, id);
            if (icon1 == null) {
                break missingId;
            }
            id = Ids.text1;
            TextView text1 = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (text1 == null) {
                break missingId;
            }
            id = Ids.icon2;
            ImageView icon2 = (ImageView) ViewBindings.findChildViewById(rootView1, id);
            if (icon2 == null) {
                break missingId;
            }
            id = Ids.text2;
            TextView text2 = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (text2 == null) {
                break missingId;
            }
            id = Ids.icon3;
            ImageView icon3 = (ImageView) ViewBindings.findChildViewById(rootView1, id);
            if (icon3 == null) {
                break missingId;
            }
            id = Ids.text3;
            TextView text3 = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (text3 == null) {
                break missingId;
            }
            id = Ids.text4;
            TextView text4 = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (text4 == null) {
                break missingId;
            }
            id = Ids.icon4;
            ImageView icon4 = (ImageView) ViewBindings.findChildViewById(rootView1, id);
            if (icon4 == null) {
                break missingId;
            }
            // The divider field is filled from Ids.profileDivider, while divider2 uses
            // Ids.divider2.
            id = Ids.profileDivider;
            View divider = ViewBindings.findChildViewById(rootView1, id);
            if (divider == null) {
                break missingId;
            }
            // Chip groups are cast to the Material ChipGroup class. An element with this id of
            // another class throws ClassCastException rather than the missing-view exception.
            id = Ids.chipGroupOne;
            ChipGroup chipGroupOne = (ChipGroup) ViewBindings.findChildViewById(rootView1, id);
            if (chipGroupOne == null) {
                break missingId;
            }
            id = Ids.text5;
            TextView text5 = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (text5 == null) {
                break missingId;
            }
            id = Ids.chipGroupTwo;
            ChipGroup chipGroupTwo = (ChipGroup) ViewBindings.findChildViewById(rootView1, id);
            if (chipGroupTwo == null) {
                break missingId;
            }
            id = Ids.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView1, id);
            if (divider2 == null) {
                break missingId;
            }
            id = Ids.text6;
            TextView text6 = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (text6 == null) {
                break missingId;
            }
            id = Ids.chipGroupThree;
            ChipGroup chipGroupThree = (ChipGroup) ViewBindings.findChildViewById(rootView1, id);
            if (chipGroupThree == null) {
                break missingId;
            }
            id = Ids.icon5;
            ImageView icon5 = (ImageView) ViewBindings.findChildViewById(rootView1, id);
            if (icon5 == null) {
                break missingId;
            }
            id = Ids.text7;
            TextView text7 = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (text7 == null) {
                break missingId;
            }
            // Reached only when every lookup returned a view. The root cast still throws if the
            // layout's top element is not a NestedScrollView.
            return new ProfileBinding((NestedScrollView) rootView1, icon1, text1, icon2, text2, icon3, text3, text4, icon4, divider, chipGroupOne, text5, chipGroupTwo, divider2, text6, chipGroupThree, icon5, text7);
        }
        // id holds the id whose lookup returned null. For example, if text5 is absent, text1
        // through chipGroupOne were found and the message names Ids.text5.
        String missingId = rootView1.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
