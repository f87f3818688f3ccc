/*
 * Binds an inflated card layout to typed view references. bind looks up six required child views
 * by ID, one after another, and passes them with the root to the private constructor, so an
 * instance exists only when every view was found. The root view fills both the private rootLayout
 * and the public body field. If any lookup returns null, the nested checks fall through to a
 * single throw that names the missing ID.
 */
package databinding;

import app.ui.IdRes;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

/**
 * All references are final and set once in the constructor, so an instance reflects the view tree
 * as it was when bind ran; nothing is looked up again later.
 */
final public class ButtonCardBinding {

    private ButtonCardBinding(RelativeLayout rootLayout, Button button, ImageView image, RelativeLayout view, CardView card, RelativeLayout relativeLayout, TextView textView, TextView caption) {
        this.rootLayout = rootLayout;
        this.action = button;
        this.icon = image;
        this.container = view;
        this.card = card;
        this.body = relativeLayout;
        this.heading = textView;
        this.caption = caption;
    }

    /**
     * source must be the layout's root RelativeLayout. The cast happens only after action, icon,
     * container and card are found, so a wrong root type shows up as a ClassCastException, not as
     * the missing-view error.
     */
    public static ButtonCardBinding bind(View source) {
        int resid;
        Button action;
        ImageView icon;
        RelativeLayout container;
        CardView card;
        // resid is reassigned before every lookup, so when a check fails it still holds the ID
        // just searched. For example, with action and icon present but container absent, the
        // exception names IdRes.container.
        resid = IdRes.cardAction;
        action = (Button) ViewBindings.findChildViewById(source, resid);
        if(action != null) {
            resid = IdRes.cardIcon;
            icon = (ImageView) ViewBindings.findChildViewById(source, resid);
            if(icon != null) {
                resid = IdRes.container;
                container = (RelativeLayout) ViewBindings.findChildViewById(source, resid);
                if(container != null) {
                    resid = IdRes.card;
                    card = (CardView) ViewBindings.findChildViewById(source, resid);
                    if(card != null) {
                        RelativeLayout rootLayout = (RelativeLayout) source;
                        resid = IdRes.heading;
                        TextView heading = (TextView) ViewBindings.findChildViewById(source, resid);
                        if(heading != null) {
                            resid = IdRes.caption;
                            TextView caption = (TextView) ViewBindings.findChildViewById(source, resid);
                            if(caption != null) {
                                ButtonCardBinding binding = new ButtonCardBinding(rootLayout, action, icon, container, card, rootLayout, heading, caption);
                                return binding;
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null. getResourceName turns the numeric ID into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + source.getResources().getResourceName(resid));
    }


    private final RelativeLayout rootLayout;


    final public Button action;
    final public ImageView icon;
    final public RelativeLayout container;
    final public CardView card;
    final public RelativeLayout body;
    final public TextView heading;
    final public TextView caption;

}
