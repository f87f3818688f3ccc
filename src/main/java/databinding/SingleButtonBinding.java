/*
 * Binds a layout made of a RelativeLayout root and one required button; the root is stored both as
 * rootLayout and as the public container field.
 */
package databinding;

import app.ui.IdRes;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

final public class SingleButtonBinding {

    private SingleButtonBinding(RelativeLayout rootLayout, Button button, RelativeLayout container) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.container = container;
    }


    public static SingleButtonBinding bind(View source) {
        int id;
        // The assignment inside the call keeps id set for the exception message if the button is
        // missing.
        Button button = (Button) ViewBindings.findChildViewById(source, id = IdRes.button);
        if(button != null) {
            // The cast runs only after the button was found; a root of another type then fails
            // with ClassCastException.
            RelativeLayout container = (RelativeLayout) source;
            SingleButtonBinding binding = new SingleButtonBinding(container, button, container);
            return binding;
        }

        throw new NullPointerException("Missing required view with ID: " + source.getResources().getResourceName(id));
    }

    /*
        view reference fields
     */

    /** The root container view. */
    private final RelativeLayout rootLayout;

    final public Button button;
    final public RelativeLayout container;

}
