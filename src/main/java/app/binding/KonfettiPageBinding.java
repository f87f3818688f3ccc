/*
 * Binds an already inflated celebration layout whose children include a KonfettiView, exposing
 * nine views plus the root as public fields. bind resolves header, image and container, casts the
 * root, then resolves four text views and the confetti view. It returns only when all of them are
 * present; otherwise it throws a NullPointerException naming the first missing id. There is no
 * inflate or getRoot, so the caller handles inflation and keeps its own reference to the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.dionsegijn.konfetti.KonfettiView;

import androidx.viewbinding.ViewBindings;
import app.ui3.ViewIds;

public final class KonfettiPageBinding {
    private final RelativeLayout rootView;
    public final RelativeLayout header;
    public final ImageView image;
    public final RelativeLayout container;
    public final RelativeLayout footer;
    public final TextView title;
    public final TextView subtitle;
    public final TextView label;
    public final TextView caption;
    public final KonfettiView confetti;

    private KonfettiPageBinding(RelativeLayout rootView, RelativeLayout header, ImageView image, RelativeLayout container, RelativeLayout footer, TextView title, TextView subtitle, TextView label,
                                TextView caption, KonfettiView confetti) {
        this.rootView = rootView;
        this.header = header;
        this.image = image;
        this.container = container;
        this.footer = footer;
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.caption = caption;
        this.confetti = confetti;
    }

    /**
     * Each null check is nested in the one before, so a missing topPanel ends the search at once
     * and the other ids are never queried.
     */
    public static KonfettiPageBinding bind(View view) {
        int id = ViewIds.topPanel;
        RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (header != null) {

            id = ViewIds.picture;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
            if (image != null) {

                id = ViewIds.panel;
                RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (container != null) {

                    // rootView is the passed view cast to RelativeLayout. In the constructor call
                    // it is also passed as the footer argument, so the public footer field and the
                    // private rootView refer to the same object.
                    RelativeLayout rootView = (RelativeLayout) view;

                    id = ViewIds.headline;
                    TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                    if (title != null) {

                        id = ViewIds.message;
                        TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
                        if (subtitle != null) {

                            id = ViewIds.detail;
                            TextView label = (TextView) ViewBindings.findChildViewById(view, id);
                            if (label != null) {

                                id = ViewIds.note;
                                TextView caption = (TextView) ViewBindings.findChildViewById(view, id);
                                if (caption != null) {

                                    id = ViewIds.confetti;
                                    // The cast needs the layout to declare a KonfettiView under
                                    // this id. A view of another type there throws
                                    // ClassCastException instead of the missing-view error.
                                    KonfettiView confetti = (KonfettiView) ViewBindings.findChildViewById(view, id);
                                    if (confetti != null) {

                                        return new KonfettiPageBinding((RelativeLayout) view, header, image, container, rootView, title, subtitle, label, caption, confetti);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the id of the lookup that failed. For example, if message is missing, the
        // text names ViewIds.message, and detail, note and confetti are never checked.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
