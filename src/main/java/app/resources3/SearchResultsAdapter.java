/*
 * RecyclerView adapter that shows FileViewState items, each in its own SubFolderCellView row.
 * setItems replaces the data and asks the view to redraw. getItemCount, isEmpty and binding all
 * read filteredItems, the copy made in setItems, and not allItems.
 */
package app.resources3;

import kotlin.NotImplementedError;

import app.ui.files.SubFolderCellView;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import filemodel.FileViewState;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.ItemViewHolder> implements Filterable {
    private List allItems = new ArrayList();

    /**
     * Starts empty, so before the first setItems the adapter reports zero rows and isEmpty returns
     * true.
     */
    private List filteredItems = new ArrayList();

    public final class ItemViewHolder extends RecyclerView.ViewHolder {

        private final SubFolderCellView customView;

        public ItemViewHolder(SubFolderCellView customView) {
            super(customView);
            Intrinsics.checkNotNullParameter(customView, "customView");
            this.customView = customView;
        }

        public final SubFolderCellView getCustomView() {
            return this.customView;
        }
    }

    public void bindItem(ItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Elements are cast to FileViewState, so setItems must be given only such objects.
        // position must be below filteredItems.size(), or get throws.
        FileViewState fileViewStates = (FileViewState) this.filteredItems.get(position);
        holder.getCustomView().bind(fileViewStates.isEnabled(), fileViewStates.getIcon(), fileViewStates.getTitle(),
                fileViewStates.getSubtitle(), fileViewStates.getProgress(), fileViewStates.getSize(),
                fileViewStates.getDescription(), fileViewStates.getDownloadEffect(), fileViewStates.getFileKey(),
                fileViewStates.getLoadedEffect());
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        SubFolderCellView customView = new SubFolderCellView(context);
        // Every cell gets the same layout parameters. viewType is not read, so all rows use one
        // kind of view.
        customView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new ItemViewHolder(customView);
    }

    public final void setItems(List value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.allItems = value;
        // A fresh list is filled instead of reusing value, so later changes the caller makes to
        // value do not appear until setItems runs again. notifyDataSetChanged then makes every
        // visible row rebind.
        this.filteredItems = new ArrayList();
        this.filteredItems.addAll(value);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    public final boolean isEmpty() {
        return this.filteredItems.isEmpty();
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int n) {
        this.bindItem((ItemViewHolder) holder, n);
    }
}
