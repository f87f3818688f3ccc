/*
 * Binds a search screen rooted in a LinearLayout. It holds a SearchView, a results RecyclerView, a
 * SwipeRefreshLayout, three state panels (empty, loading, error), an image, a divider and two
 * other text views besides the message. bind resolves the eleven IDs in order and throws a
 * NullPointerException naming the first absent one. It casts the root when building the result.
 * Among these bindings, it is the only one with getRoot, which hands back that same LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui3.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class SearchRefreshBinding {
    private final LinearLayout rootView;
    public final SearchView searchView;
    public final RecyclerView resultsList;
    /**
     * The empty, loading and error panels are only located; this binding does not set which of
     * them is visible.
     */
    public final RelativeLayout emptyPanel;
    public final RelativeLayout loadingPanel;
    /**
     * The cast in bind needs a SwipeRefreshLayout, or a subclass of it, at searchRefreshLayout.
     */
    public final SwipeRefreshLayout refreshLayout;
    public final RelativeLayout errorPanel;
    public final ImageView imageView;
    public final TextView messageView;
    /**
     * Plain View, so no type check applies to the divider lookup.
     */
    public final View dividerView;
    public final TextView countView;
    public final TextView hintView;

    private SearchRefreshBinding(LinearLayout rootView, SearchView searchView, RecyclerView resultsList,
                                 RelativeLayout emptyPanel, RelativeLayout loadingPanel,
                                 SwipeRefreshLayout refreshLayout, RelativeLayout errorPanel,
                                 ImageView imageView, TextView messageView, View dividerView,
                                 TextView countView, TextView hintView) {
        this.rootView = rootView;
        this.searchView = searchView;
        this.resultsList = resultsList;
        this.emptyPanel = emptyPanel;
        this.loadingPanel = loadingPanel;
        this.refreshLayout = refreshLayout;
        this.errorPanel = errorPanel;
        this.imageView = imageView;
        this.messageView = messageView;
        this.dividerView = dividerView;
        this.countView = countView;
        this.hintView = hintView;
    }

    /**
     * Lookups go through ViewBindings.findChildViewById, which searches below rootView and returns
     * null when the ID is absent. The first null stops binding with a message from
     * getResourceName, which throws Resources.NotFoundException instead if the ID is unknown to
     * the resources.
     */
    public static SearchRefreshBinding bind(View rootView) {
        SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, ViewIds.searchView);
        if (searchView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.searchView));
        }
        RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(rootView, ViewIds.searchResultsList);
        if (resultsList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.searchResultsList));
        }
        RelativeLayout emptyPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, ViewIds.searchEmptyPanel);
        if (emptyPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.searchEmptyPanel));
        }
        RelativeLayout loadingPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, ViewIds.searchLoadingPanel);
        if (loadingPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.searchLoadingPanel));
        }
        // Checked after the results list, so a layout missing both views reports only the list.
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, ViewIds.searchRefreshLayout);
        if (refreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.searchRefreshLayout));
        }
        RelativeLayout errorPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, ViewIds.searchErrorPanel);
        if (errorPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.searchErrorPanel));
        }
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.searchImage);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.searchImage));
        }
        TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.searchMessageText);
        if (messageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.searchMessageText));
        }
        View dividerView = ViewBindings.findChildViewById(rootView, ViewIds.searchDivider);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.searchDivider));
        }
        TextView countView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.searchCountText);
        if (countView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.searchCountText));
        }
        TextView hintView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.searchHintText);
        if (hintView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.searchHintText));
        }
        // The root cast is last, so a root that is not a LinearLayout fails here with
        // ClassCastException only after all eleven lookups succeed.
        return new SearchRefreshBinding((LinearLayout) rootView, searchView, resultsList, emptyPanel,
            loadingPanel, refreshLayout, errorPanel, imageView, messageView, dividerView, countView,
            hintView);
    }

    /**
     * Returns the view that was passed to bind, typed as LinearLayout; no new view is created.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
