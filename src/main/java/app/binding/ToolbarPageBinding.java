/*
 * Inflates and binds the toolbar page layout from AppResourceIds.toolbarPage, giving typed access
 * to a title, a header, a content frame, a content panel, a Toolbar, a second text view, a divider
 * and the CoordinatorLayout root. inflate passes the new hierarchy to bind. bind checks each
 * required id in a fixed nested order and throws a NullPointerException naming the first one
 * missing, so a returned binding has no null fields. getRoot returns the root for the caller to
 * put on screen.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;
import app.ui3.AppResourceIds;
import app.ui3.ViewIds;

public final class ToolbarPageBinding {
    private final CoordinatorLayout rootView;
    public final TextView title;
    public final RelativeLayout header;
    public final FrameLayout container;
    public final CoordinatorLayout coordinator;
    public final RelativeLayout footer;
    public final Toolbar toolbar;
    public final TextView subtitle;
    public final View divider;

    private ToolbarPageBinding(CoordinatorLayout rootView, TextView title, RelativeLayout header, FrameLayout container, CoordinatorLayout coordinator, RelativeLayout footer, Toolbar toolbar, TextView subtitle, View divider) {
        this.rootView = rootView;
        this.title = title;
        this.header = header;
        this.container = container;
        this.coordinator = coordinator;
        this.footer = footer;
        this.toolbar = toolbar;
        this.subtitle = subtitle;
        this.divider = divider;
    }

    /**
     * The lookup order is title, header, contentFrame, then the root cast, then content,
     * pageToolbar, caption, divider. A miss stops the search, so only the earliest missing id
     * appears in the message.
     */
    public static ToolbarPageBinding bind(View view) {
        int id = ViewIds.title;
        TextView title = (TextView) ViewBindings.findChildViewById(view, id);
        if (title != null) {

            id = ViewIds.header;
            RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (header != null) {

                id = ViewIds.contentFrame;
                FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (container != null) {

                    // The root cast comes after contentFrame is found. A root that is not a
                    // CoordinatorLayout throws ClassCastException here, ahead of the later
                    // lookups.
                    CoordinatorLayout coordinator = (CoordinatorLayout) view;

                    id = ViewIds.content;
                    // The content id fills footer, and below, caption fills subtitle, so field
                    // names differ from the ids they come from.
                    RelativeLayout footer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                    if (footer != null) {

                        id = ViewIds.pageToolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                        if (toolbar != null) {

                            id = ViewIds.caption;
                            TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
                            if (subtitle != null) {

                                id = ViewIds.divider;
                                // divider is kept as a plain View with no cast, so any view type
                                // declared under this id is accepted. Only its absence fails.
                                View divider = ViewBindings.findChildViewById(view, id);
                                if (divider != null) {

                                    // coordinator is passed twice, filling both the private root
                                    // returned by getRoot and the public coordinator field with
                                    // the same object.
                                    return new ToolbarPageBinding(coordinator, title, header, container, coordinator, footer, toolbar, subtitle, divider);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the failing lookup's id. For example, if pageToolbar is missing, its full
        // resource name appears in the message, and caption and divider are never checked.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ToolbarPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate from attaching while still letting a non-null parent supply
        // layout parameters. The addView below attaches only when asked, and it needs parent to be
        // non-null then.
        View view = inflater.inflate(AppResourceIds.toolbarPage, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Returns the same object bind cast from the inflated view, which is also the coordinator
     * field.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
