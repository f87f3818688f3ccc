/*
 * Binds an inflated dialog layout. bind looks up the action button, title, subtitle and image by
 * ID, in that order, and builds an instance only when all four are present. The root is kept as a
 * plain View and never cast, so any root type is accepted.
 */
package databinding;

import app.ui.IdRes;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;

final public class DialogBinding {


    private DialogBinding(View rootView, Button button, TextView title, TextView subtitle, AppCompatImageView appCompatImageView) {
        this.rootView = rootView;
        this.action = button;
        this.title = title;
        this.subtitle = subtitle;
        this.image = appCompatImageView;
    }

    public static DialogBinding bind(View source) {
        int resid;
        Button action;
        AppCompatImageView image;
        TextView subtitle;
        TextView title;
        // The assignment inside the call records the ID being searched, so resid names the failed
        // lookup if the check below fails.
        action = (Button) ViewBindings.findChildViewById(source, resid = IdRes.actionButton);
        if(action != null) {
            title = (TextView) ViewBindings.findChildViewById(source, resid = IdRes.title);
            if(title != null) {
                subtitle = (TextView) ViewBindings.findChildViewById(source, resid = IdRes.subtitle);
                if(subtitle != null) {
                    image = (AppCompatImageView) ViewBindings.findChildViewById(source, resid = IdRes.image);
                    if(image != null) {
                        DialogBinding binding = new DialogBinding(source, action, title, subtitle, image);
                        return binding;
                    }
                }
            }
        }

        // For example, with action and title found but subtitle null, resid is IdRes.subtitle
        // here, and its resource name goes into the message.
        throw new NullPointerException("Missing required view with ID: " + source.getResources().getResourceName(resid));
    }

    /*
        view reference fields
     */
    private final View rootView;

    final public Button action;
    final public TextView title;
    final public TextView subtitle;
    final public AppCompatImageView image;


}
