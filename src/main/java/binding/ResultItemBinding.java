/*
 * Holds typed references to the views of one result-item layout, so callers do not need repeated
 * lookups. inflate creates the layout and passes its root to bind. bind finds each required child
 * by ID in a fixed order and builds the holder only if all of them exist; otherwise it throws with
 * the first missing ID. The root must itself be a ConstraintLayout, which is returned by getRoot
 * and also stored as container.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class ResultItemBinding {

    private final ConstraintLayout rootView;

    public final TextView primaryText;

    public final Button actionButton;

    public final TextView secondaryText;

    public final ImageView leadingIcon;

    public final ImageView trailingIcon;

    /**
     * Same object as the root: bind casts the root view instead of searching for a child.
     */
    public final ConstraintLayout container;

    public final TextView tertiaryText;

    private ResultItemBinding(
            ConstraintLayout rootView,
            TextView primaryText,
            Button actionButton,
            TextView secondaryText,
            ImageView leadingIcon,
            ImageView trailingIcon,
            ConstraintLayout container,
            TextView tertiaryText
    ) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.actionButton = actionButton;
        this.secondaryText = secondaryText;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.container = container;
        this.tertiaryText = tertiaryText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Produces a detached view with no parent, so nothing is attached.
     */
    public static ResultItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ResultItemBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflates with attachToRoot false and adds the view by hand below, so a given
        // parent still supplies layout params. If attachToParent is true, parent must be non-null,
        // or addView throws NullPointerException.
        View root = inflater.inflate(LayoutIds.resultItem, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static ResultItemBinding bind(View rootView) {
        // id is set before each lookup, so when a lookup returns null it still holds the ID that
        // failed, for the error message.
        int id = ViewIds.primaryText;

        TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (primaryText != null) {
            id = ViewIds.actionButton;

            Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = ViewIds.secondaryText;

                TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (secondaryText != null) {
                    id = ViewIds.leadingIcon;

                    ImageView leadingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (leadingIcon != null) {
                        id = ViewIds.trailingIcon;

                        ImageView trailingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (trailingIcon != null) {
                            // The root is cast rather than looked up; a root that is not a
                            // ConstraintLayout throws ClassCastException here.
                            ConstraintLayout container = (ConstraintLayout) rootView;

                            id = ViewIds.tertiaryText;

                            TextView tertiaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tertiaryText != null) {
                                return new ResultItemBinding(
                                        (ConstraintLayout) rootView,
                                        primaryText,
                                        actionButton,
                                        secondaryText,
                                        leadingIcon,
                                        trailingIcon,
                                        container,
                                        tertiaryText
                                );
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null. getResourceName turns that ID into its full
        // resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
