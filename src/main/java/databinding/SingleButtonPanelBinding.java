/*
 * Binds a RelativeLayout root with one required button looked up by IdRes.button; the same root
 * object fills rootLayout and the public container field.
 */
package databinding;

import app.ui.IdRes;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

final public class SingleButtonPanelBinding {

    private SingleButtonPanelBinding(RelativeLayout rootLayout, Button button, RelativeLayout container) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.container = container;
    }

    public static SingleButtonPanelBinding bind(View source) {
        int id;
        // id is set inside the call, so the throw below names IdRes.button when no such view
        // exists.
        Button button = (Button) ViewBindings.findChildViewById(source, id = IdRes.button);
        if(button != null) {
            // The cast runs only after the button was found, so a wrong root type raises
            // ClassCastException here and not the missing-view error.
            RelativeLayout container = (RelativeLayout) source;
            SingleButtonPanelBinding binding = new SingleButtonPanelBinding(container, button, container);
            return binding;
        }

        throw new NullPointerException("Missing required view with ID: " + source.getResources().getResourceName(id));
    }

    private final RelativeLayout rootLayout;
    final public Button button;
    final public RelativeLayout container;

}
