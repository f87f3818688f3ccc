/*
 * Binds a layout whose root is a LinearLayout holding a search field and a RecyclerView list,
 * looking both up by id and throwing a NullPointerException that names whichever is missing first.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class SearchListBinding {

    private final LinearLayout rootView;

    public final SearchView searchView;

    public final RecyclerView recyclerList;

    private SearchListBinding(
            LinearLayout rootView,
            SearchView searchView,
            RecyclerView recyclerList
    ) {
        this.rootView = rootView;
        this.searchView = searchView;
        this.recyclerList = recyclerList;
    }

    public static SearchListBinding bind(View root) {

        // This is the platform android.widget.SearchView, not the AppCompat one, so the layout
        // must use that class or a subclass under this id or the cast fails.
        SearchView searchView = (SearchView) ViewBindings.findChildViewById(root, ViewIds.searchView);
        if (searchView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.searchView));
        }

        RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(root, ViewIds.searchRecyclerList);
        if (recyclerList == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.searchRecyclerList));
        }

        // The root cast runs only after both children are found, so a missing child is reported
        // before a wrong root class.
        return new SearchListBinding(
                (LinearLayout) root,
                searchView,
                recyclerList
        );
    }
}
