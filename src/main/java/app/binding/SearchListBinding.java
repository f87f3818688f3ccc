/*
 * Binds a search screen with a LinearLayout root. bind finds the SearchView, a container
 * LinearLayout and a RecyclerView by ID, in that order, and wraps them with the root. It throws
 * with the resource name of the first one not found.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui3.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class SearchListBinding {

    private final LinearLayout rootView;

    public final LinearLayout containerLayout;

    public final RecyclerView recyclerView;

    public final SearchView searchView;

    /**
     * searchView comes before containerLayout here, unlike the field order, and bind passes its
     * arguments in this order.
     */
    private SearchListBinding(
            LinearLayout rootView,
            SearchView searchView,
            LinearLayout containerLayout,
            RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.searchView = searchView;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
    }

    public static SearchListBinding bind(View view) {
        int viewId;
        viewId = ViewIds.searchListSearchView;
        SearchView searchView = (SearchView) ViewBindings.findChildViewById(view, viewId);
        if (searchView != null) {
            viewId = ViewIds.searchListContainer;
            LinearLayout containerLayout = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
            if (containerLayout != null) {
                viewId = ViewIds.searchListRecyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, viewId);
                if (recyclerView != null) {
                    return new SearchListBinding(
                            (LinearLayout) view,
                            searchView,
                            containerLayout,
                            recyclerView
                    );
                }
            }
        }

        // viewId still holds the ID whose lookup failed, so the message names the first missing
        // view. The root cast to LinearLayout happens only when all three views are present.
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
