/*
 * Inflates and binds the page layout from AppResourceIds.pageLayout, giving typed access to a
 * frame, the CoordinatorLayout root, a header with a title, a content panel and two text views.
 * inflate builds the hierarchy and passes it to bind. bind checks the frame first, casts the root,
 * then checks the other five ids, throwing a NullPointerException that names the first one not
 * found. getRoot returns the root for the caller to put on screen.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;
import app.ui3.AppResourceIds;
import app.ui3.ViewIds;

public final class PageLayoutBinding {
    private final CoordinatorLayout rootView;
    public final FrameLayout frame;
    public final CoordinatorLayout coordinator;
    public final TextView title;
    public final RelativeLayout header;
    public final RelativeLayout content;
    public final TextView subtitle;
    public final TextView footer;

    private PageLayoutBinding(CoordinatorLayout rootView, FrameLayout frame, CoordinatorLayout coordinator, TextView title, RelativeLayout header, RelativeLayout content, TextView subtitle,
                              TextView footer) {
        this.rootView = rootView;
        this.frame = frame;
        this.coordinator = coordinator;
        this.title = title;
        this.header = header;
        this.content = content;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    /**
     * Each lookup sets id first, so the error path below can name the view that was not found. For
     * example, if frame and header are both missing, only frame is reported, because the search
     * stops there.
     */
    public static PageLayoutBinding bind(View view) {
        int id = ViewIds.frame;
        FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frame != null) {
            // The root cast follows the frame check directly. A root of the wrong type throws
            // ClassCastException before any later id is searched.
            CoordinatorLayout coordinator = (CoordinatorLayout) view;

            id = ViewIds.title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title != null) {

                id = ViewIds.header;
                RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (header != null) {

                    id = ViewIds.content;
                    RelativeLayout content = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                    if (content != null) {

                        id = ViewIds.subtitle;
                        TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
                        if (subtitle != null) {

                            id = ViewIds.caption;
                            // The caption id fills the field named footer, so code reading
                            // binding.footer gets the view declared under caption.
                            TextView footer = (TextView) ViewBindings.findChildViewById(view, id);
                            if (footer != null) {

                                // view and coordinator are the same object. It is passed twice so
                                // that it fills both the private root returned by getRoot and the
                                // public coordinator field.
                                return new PageLayoutBinding((CoordinatorLayout) view, frame, coordinator, title, header, content, subtitle, footer);
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The one-argument form always passes attachToParent false, so the null parent never reaches
     * addView.
     */
    public static PageLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PageLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflate is always called with false, and attachment happens only through the explicit
        // addView below. A non-null parent still supplies layout parameters for the root.
        View view = inflater.inflate(AppResourceIds.pageLayout, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
