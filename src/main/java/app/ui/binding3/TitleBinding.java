/*
 * Binds a layout whose root is a LinearLayout with one required TextView, throwing a
 * NullPointerException that names the id if that view is missing.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class TitleBinding {

    private final LinearLayout rootView;

    public final TextView titleText;
    /**
     * Not looked up: bind passes the root here as well, so container and rootView are the same
     * object.
     */
    public final LinearLayout container;

    private TitleBinding(
            LinearLayout rootView,
            TextView titleText,
            LinearLayout container
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.container = container;
    }

    public static TitleBinding bind(View root) {

        TextView titleText = (TextView) ViewBindings.findChildViewById(root, ViewIds.titleText);

        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.titleText));
        }

        // root is cast once per parameter; both casts see the same object, so either both succeed
        // or the first throws ClassCastException.
        return new TitleBinding(
                (LinearLayout) root,
                titleText,
                (LinearLayout) root
        );
    }
}
