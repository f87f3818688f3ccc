/*
 * Inflates and binds a tabbed page from AppResourceIds.tabbedPage, exposing a top bar, header,
 * icon, action row, container, TabLayout, RecyclerView, footer, ViewPager and Toolbar, plus the
 * CoordinatorLayout root. inflate creates the hierarchy and passes it to bind. bind resolves the
 * views in a fixed nested order and returns only when none is null, otherwise it throws a
 * NullPointerException naming the first missing id. getRoot returns the root. Wiring tabs to
 * pager, or adapters to list and pager, is left to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;
import app.ui3.AppResourceIds;
import app.ui3.ViewIds;

public final class TabbedPageBinding {
    private final CoordinatorLayout rootView;
    public final LinearLayout linearTop;
    public final TextView title;
    public final RelativeLayout header;
    public final ImageView icon;
    public final LinearLayout actions;
    public final FrameLayout container;
    public final CoordinatorLayout coordinator;
    public final TabLayout tabs;
    public final RecyclerView list;
    public final RelativeLayout footer;
    public final ViewPager pager;
    public final Toolbar toolbar;

    private TabbedPageBinding(CoordinatorLayout rootView, LinearLayout linearTop, TextView title, RelativeLayout header, ImageView icon, LinearLayout actions, FrameLayout container, CoordinatorLayout coordinator,
                              TabLayout tabs, RecyclerView list, RelativeLayout footer, ViewPager pager, Toolbar toolbar) {
        this.rootView = rootView;
        this.linearTop = linearTop;
        this.title = title;
        this.header = header;
        this.icon = icon;
        this.actions = actions;
        this.container = container;
        this.coordinator = coordinator;
        this.tabs = tabs;
        this.list = list;
        this.footer = footer;
        this.pager = pager;
        this.toolbar = toolbar;
    }

    /**
     * The lookup order is topBar, title, header, icon, actions, container, then the root cast,
     * then tabs, list, footer, pager, toolbar. Only the first missing id is reported. For example,
     * with both icon and pager missing, the message names icon.
     */
    public static TabbedPageBinding bind(View view) {
        int id = ViewIds.topBar;
        // The field is named linearTop but comes from ViewIds.topBar. The names of the other
        // fields match their ids.
        LinearLayout linearTop = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearTop != null) {

            id = ViewIds.title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title != null) {

                id = ViewIds.header;
                RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (header != null) {

                    id = ViewIds.icon;
                    ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (icon != null) {

                        id = ViewIds.actions;
                        LinearLayout actions = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (actions != null) {

                            id = ViewIds.container;
                            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, id);
                            if (container != null) {

                                // The root is cast, not looked up, after container is found. A
                                // root of another type throws ClassCastException before tabs,
                                // list, footer, pager or toolbar are searched.
                                CoordinatorLayout coordinator = (CoordinatorLayout) view;

                                id = ViewIds.tabs;
                                TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(view, id);
                                if (tabs != null) {

                                    id = ViewIds.list;
                                    RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                    if (list != null) {

                                        id = ViewIds.footer;
                                        RelativeLayout footer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                        if (footer != null) {

                                            id = ViewIds.pager;
                                            // ViewPager here is the androidx.viewpager class. The
                                            // layout must declare that class, or a subclass of it,
                                            // under this id for the cast to succeed.
                                            ViewPager pager = (ViewPager) ViewBindings.findChildViewById(view, id);
                                            if (pager != null) {

                                                id = ViewIds.toolbar;
                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                                                if (toolbar != null) {

                                                    // Several constructor parameters share a type: two
                                                    // LinearLayouts, two RelativeLayouts and two
                                                    // CoordinatorLayouts. Swapping arguments of the same
                                                    // type still compiles but binds the wrong views.
                                                    // view fills both rootView and coordinator.
                                                    return new TabbedPageBinding((CoordinatorLayout) view, linearTop, title, header, icon, actions, container, coordinator, tabs, list, footer, pager, toolbar);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the id of the lookup that returned null. getResourceName gives its full
        // resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Delegates with a null parent and attachToParent false, so the returned root has no parent
     * until the caller adds it.
     */
    public static TabbedPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TabbedPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so inflate can build layout parameters. Attaching happens
        // through addView below, which needs a non-null parent whenever attachToParent is true.
        View view = inflater.inflate(AppResourceIds.tabbedPage, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
