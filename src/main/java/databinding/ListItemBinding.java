/*
 * Binds a list row made of a button, an image, a name label, two ConstraintLayout sections, a
 * RelativeLayout footer and two text lines. bind looks up eight children in sequence, each only
 * after the previous one was found, and keeps the root as an uncast View. Field names differ from
 * the IDs they come from: header is found under IdRes.container and panel under IdRes.card. When
 * any lookup returns null, the method throws a NullPointerException naming that ID.
 */
package databinding;

import app.ui.IdRes;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

final public class ListItemBinding {

    /**
     * rootView is assigned last, but every field is final and set only here, so the order of
     * assignments has no visible effect.
     */
    private ListItemBinding(View rootView, Button button, AppCompatImageView image, TextView name, ConstraintLayout header, RelativeLayout footer, ConstraintLayout panel, TextView line1, TextView line2) {
        this.button = button;
        this.image = image;
        this.name = name;
        this.header = header;
        this.footer = footer;
        this.panel = panel;
        this.line1 = line1;
        this.line2 = line2;
        this.rootView = rootView;
    }


    public static ListItemBinding bind(View source) {
        int resId;

        // resId is updated before each lookup, so the throw at the end reports exactly the view
        // that was missing.
        resId = IdRes.actionButton;
        Button button = (Button) ViewBindings.findChildViewById(source, resId);
        if(button != null) {
            resId = IdRes.image;
            AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(source, resId);
            if(image != null) {
                resId = IdRes.name;
                TextView name = (TextView) ViewBindings.findChildViewById(source, resId);
                if(name != null) {
                    resId = IdRes.container;
                    // Cast to ConstraintLayout; a view with this ID of another type fails with
                    // ClassCastException, not the missing-view error.
                    ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(source, resId);
                    if(header != null) {
                        resId = IdRes.footer;
                        RelativeLayout footer = (RelativeLayout) ViewBindings.findChildViewById(source, resId);
                        if(footer != null) {
                            resId = IdRes.card;
                            ConstraintLayout panel = (ConstraintLayout) ViewBindings.findChildViewById(source, resId);
                            if(panel != null) {
                                resId = IdRes.line1;
                                TextView line1 = (TextView) ViewBindings.findChildViewById(source, resId);
                                if(line1 != null) {
                                    resId = IdRes.line2;
                                    TextView line2 = (TextView) ViewBindings.findChildViewById(source, resId);
                                    if(line2 != null) {
                                        // source is stored unchanged as rootView. Because it is
                                        // not cast, any root view type is accepted.
                                        ListItemBinding binding = new ListItemBinding(source, button, image, name, header, footer, panel, line1, line2);
                                        return binding;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, with button, image and name present but no IdRes.container view, resId
        // equals IdRes.container and its name appears in the message.
        throw new NullPointerException("Missing required view with ID: " + source.getResources().getResourceName(resId));
    }


    private final View rootView;

    /*
        View reference fields
     */

    final public Button button;
    final public AppCompatImageView image;
    final public TextView name;
    final public ConstraintLayout header;
    final public RelativeLayout footer;
    final public ConstraintLayout panel;
    final public TextView line1;
    final public TextView line2;

}
