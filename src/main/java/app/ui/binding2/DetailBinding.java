/*
 * Holds typed references to the views of the detail layout, so callers reach them as fields
 * instead of repeating id lookups. Either inflate overload inflates LayoutIds.detail and passes
 * the root to bind. bind looks up eight required ids in a fixed order and wraps the view at
 * Ids.innerLayout in a LoadingBinding. It stores the results through the private constructor only
 * when every lookup succeeds. The first absent id ends the sequence and is reported by its
 * resource name in a NullPointerException.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.LoadingBinding;
import res.Ids;
import app.res.LayoutIds;
import androidx.viewbinding.ViewBindings;

public final class DetailBinding {
    private final ConstraintLayout root;
    public final TextView titleView;
    public final View divider;
    public final Button actionButton;
    public final ImageView image;
    public final LoadingBinding innerBinding;
    public final TextView subtitle;
    public final TextView caption;
    public final Toolbar toolbar;
    private DetailBinding(ConstraintLayout rootView1,
                          TextView titleView1, View divider1,
                          Button actionButton1, ImageView image,
                          LoadingBinding innerBinding1,
                          TextView subtitle, TextView caption1,
                          Toolbar toolbar) {
        this.root = rootView1;
        this.titleView = titleView1;
        this.divider = divider1;
        this.actionButton = actionButton1;
        this.image = image;
        this.innerBinding = innerBinding1;
        this.subtitle = subtitle;
        this.caption = caption1;
        this.toolbar = toolbar;
    }
    public ConstraintLayout getRoot() {
        return root;
    }
    /**
     * Uses a null parent and no attachment, so no container supplies layout params for the root.
     */
    public static DetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static DetailBinding inflate(LayoutInflater inflater,
                                        ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params from it, while attachToRoot stays
        // false and attaching is left to the addView below. When attachToParent is true, parent
        // must be non-null.
        View root1 = inflater.inflate(LayoutIds.detail, parent, false);
        if (attachToParent) {
            parent.addView(root1);
        }
        return bind(root1);
    }
    /**
     * Each step assigns id before searching, so a break out of the labelled block leaves id naming
     * the view that was not found. The code after the block runs only on such a break.
     */
    public static DetailBinding bind(View rootView1) {

        int id;
        missingId: {
            id = Ids.titleText;
            // The cast requires the element with this id to be a TextView; another class throws
            // ClassCastException instead of the missing-view error.
            TextView titleView1 = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (titleView1 == null) {
                break missingId;
            }
            id = Ids.divider;
            View divider1 = ViewBindings.findChildViewById(rootView1, id);
            if (divider1 == null) {
                break missingId;
            }
            id = Ids.actionButton;
            Button actionButton1 = (Button) ViewBindings.findChildViewById(rootView1, id);
            if (actionButton1 == null) {
                break missingId;
            }
            id = Ids.detailImage;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView1, id);
            if (image == null) {
                break missingId;
            }
            id = Ids.innerLayout;
            View innerBinding1 = ViewBindings.findChildViewById(rootView1, id);
            if (innerBinding1 == null) {
                break missingId;
            }
            // The nested binding is built before the remaining lookups, so a failure inside
            // LoadingBinding.bind surfaces before a later missing id such as Ids.subtitle could be
            // reported.
            LoadingBinding innerBinding1_ = LoadingBinding.bind(innerBinding1);
            id = Ids.subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (subtitle == null) {
                break missingId;
            }
            id = Ids.caption;
            TextView caption1 = (TextView) ViewBindings.findChildViewById(rootView1, id);
            if (caption1 == null) {
                break missingId;
            }
            id = Ids.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView1, id);
            if (toolbar == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout, so bind only accepts a root of that class.
            return new DetailBinding((ConstraintLayout) rootView1, titleView1, divider1, actionButton1, image, innerBinding1_, subtitle, caption1, toolbar);
        }
        // Converts the numeric id into its resource name for the message. getResourceName throws
        // Resources.NotFoundException for an id these resources do not know.
        String missingId = rootView1.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
