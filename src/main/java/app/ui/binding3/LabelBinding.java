/*
 * Binds a layout whose root is a RelativeLayout and whose one required child is a TextView found
 * under labelText, throwing a NullPointerException that names the id when it is missing.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class LabelBinding {

    private final RelativeLayout rootView;

    public final TextView labelText;

    private LabelBinding(
            RelativeLayout rootView,
            TextView labelText
    ) {
        this.rootView = rootView;
        this.labelText = labelText;
    }

    /**
     * The root is cast only after the child is found, so a missing label is reported before a
     * wrong root class.
     */
    public static LabelBinding bind(View root) {

        TextView labelText = (TextView) ViewBindings.findChildViewById(root, ViewIds.labelText);

        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.labelText));
        }

        return new LabelBinding(
                (RelativeLayout) root,
                labelText
        );
    }
}
