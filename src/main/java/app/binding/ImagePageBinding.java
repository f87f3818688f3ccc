/*
 * Inflates the image page layout from AppResourceIds.imagePage and binds its views. inflate passes
 * the new hierarchy to bind, which resolves six required children and casts the root, storing them
 * in public final fields. bind stops at the first lookup that returns null and throws a
 * NullPointerException naming that id, so a returned binding never holds a null view. getRoot
 * returns the CoordinatorLayout root, which the caller puts on screen.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;
import app.ui3.AppResourceIds;
import app.ui3.ViewIds;

public final class ImagePageBinding {
    private final CoordinatorLayout rootView;
    public final TextView title;
    public final RelativeLayout header;
    public final FrameLayout container;
    public final ImageView image;
    public final CoordinatorLayout coordinator;
    public final RelativeLayout footer;
    public final TextView label;
    public final TextView caption;

    private ImagePageBinding(CoordinatorLayout rootView, TextView title, RelativeLayout header, FrameLayout container, ImageView image, CoordinatorLayout coordinator, RelativeLayout footer, TextView label,
                             TextView caption) {
        this.rootView = rootView;
        this.title = title;
        this.header = header;
        this.container = container;
        this.image = image;
        this.coordinator = coordinator;
        this.footer = footer;
        this.label = label;
        this.caption = caption;
    }

    /**
     * The lookup order is title, header, contentFrame, image, content, subtitle, caption. When
     * several views are missing, only the first one in this order is named. Each check is nested
     * in the previous one, so later ids are not searched after a miss.
     */
    public static ImagePageBinding bind(View view) {
        int id = ViewIds.title;
        TextView title = (TextView) ViewBindings.findChildViewById(view, id);
        if (title != null) {

            id = ViewIds.header;
            RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (header != null) {

                id = ViewIds.contentFrame;
                FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (container != null) {

                    id = ViewIds.image;
                    ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (image != null) {

                        // The root comes from a cast, not a lookup. The same object fills both
                        // rootView and coordinator in the constructor call below.
                        CoordinatorLayout coordinator = (CoordinatorLayout) view;

                        id = ViewIds.content;
                        // The content id fills the field named footer, and subtitle fills label
                        // below, so field names differ from the ids they come from.
                        RelativeLayout footer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                        if (footer != null) {

                            id = ViewIds.subtitle;
                            TextView label = (TextView) ViewBindings.findChildViewById(view, id);
                            if (label != null) {

                                id = ViewIds.caption;
                                TextView caption = (TextView) ViewBindings.findChildViewById(view, id);
                                if (caption != null) {

                                    return new ImagePageBinding(coordinator, title, header, container, image, coordinator, footer, label, caption);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. id still holds that lookup's id, and
        // getResourceName turns it into the resource's full name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and does not attach. With no parent, inflate does not apply the
     * layout parameters declared on the root in XML until the caller adds the view somewhere.
     */
    public static ImagePageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImagePageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here lets a non-null parent supply layout parameters without attaching,
        // and the explicit addView below does the attaching. When attachToParent is true, parent
        // must not be null, or addView throws.
        View view = inflater.inflate(AppResourceIds.imagePage, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
