/*
 * Shows a list of ViewTaxReturnModel rows of two kinds, section headers and uploaded files, in a
 * RecyclerView. getItemViewType marks a row as a header when its file size is -1, and
 * onCreateViewHolder inflates the matching layout for that type. onBindViewHolder binds the row's
 * views afresh on every call. Taps on file rows are passed to the OnItemClickListener given at
 * construction.
 */
package com.bridaren.taxinsights.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.StringIds;

import java.util.ArrayList;

import kotlin.text.StringsKt;

import app.ui.binding2.HeaderItemViewTaxReturnBinding;
import app.ui.binding2.ItemViewTaxReturnBinding;

import tax.model.ViewTaxReturnModel;

import app.res.LayoutIds;

public final class TaxReturnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion();
    /**
     * headerBinding and itemBinding are overwritten on every create and bind call, so they only
     * describe the most recently handled row; their getters throw if nothing has been set yet.
     */
    public HeaderItemViewTaxReturnBinding headerBinding;
    public ItemViewTaxReturnBinding itemBinding;
    private final ArrayList<ViewTaxReturnModel> viewTaxReturnModels;
    private final OnItemClickListener onViewTaxReturnItemClickListener;

    public TaxReturnAdapter(ArrayList<ViewTaxReturnModel> viewTaxReturnModels,
                            OnItemClickListener onViewTaxReturnItemClickListener) {
        super();
        this.viewTaxReturnModels = viewTaxReturnModels;
        this.onViewTaxReturnItemClickListener = onViewTaxReturnItemClickListener;
    }

    public final ItemViewTaxReturnBinding getItemBinding() {
        ItemViewTaxReturnBinding itemBinding = this.itemBinding;
        if (itemBinding != null) {
            return itemBinding;
        }
        throw new RuntimeException("itemViewTaxReturnBinding not initialized");
    }

    public final HeaderItemViewTaxReturnBinding getHeaderBinding() {
        HeaderItemViewTaxReturnBinding headerBinding = this.headerBinding;
        if (headerBinding != null) {
            return headerBinding;
        }
        throw new RuntimeException("headerItemViewTaxReturnBinding not initialized");
    }

    public final void setItemBinding(ItemViewTaxReturnBinding itemBinding) {
        this.itemBinding = itemBinding;
    }

    public final void setHeaderBinding(HeaderItemViewTaxReturnBinding headerBinding) {
        this.headerBinding = headerBinding;
    }

    public interface OnItemClickListener {
        void onItemClick(ViewTaxReturnModel viewTaxReturnModel);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewTaxReturnModel viewTaxReturnModel = viewTaxReturnModels.get(position);
        // Type 2 is a file row; any other type is bound as a header.
        if (getItemViewType(position) == 2) {
            setItemBinding(ItemViewTaxReturnBinding.bind(holder.itemView));
            // Drops only the last extension, so "return.final.pdf" becomes "return.final"; a name
            // with no dot is kept whole because it is also the fallback value.
            getItemBinding().fileNameTxt.setText(
                    StringsKt.substringBeforeLast(viewTaxReturnModel.getFileName(), ".",
                            viewTaxReturnModel.getFileName()));
            // The size is divided by 1000 with integer division, so 2500 shows as 2 and anything
            // below 1000 shows as 0 in the KB format.
            getItemBinding().fileDetailsTxt.setText(
                    holder.itemView.getContext().getString(
                            StringIds.file_details_format,
                            viewTaxReturnModel.getUploadedDate(),
                            holder.itemView.getContext().getString(
                                    StringIds.file_size_kb_format,
                                    Integer.valueOf(viewTaxReturnModel.getFileSize() / 1000)
                            )
                    ));
            // The listener is replaced on every bind, so a recycled view reports the model now at
            // its position.
            holder.itemView.setOnClickListener(clickedView -> onItemClicked(viewTaxReturnModel));
        } else {
            // Header rows only show the model's header title; no click listener is set for them.
            setHeaderBinding(HeaderItemViewTaxReturnBinding.bind(holder.itemView));
            getHeaderBinding().headerTitleTxt.setText(
                    viewTaxReturnModel.getHeaderTitle());
        }
    }

    private void onItemClicked(ViewTaxReturnModel viewTaxReturnModel) {
        onViewTaxReturnItemClickListener.onItemClick(viewTaxReturnModel);
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return viewTaxReturnModels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 1 gets the header layout; any other value, including 2, gets the file layout.
        if (viewType == 1) {
            View view =
                    LayoutInflater.from(parent.getContext()).inflate(
                            LayoutIds.header_item_view_tax_return, parent, false
                    );
            // The binding made here is replaced in onBindViewHolder, which binds the holder's view
            // again.
            setHeaderBinding(HeaderItemViewTaxReturnBinding.bind(view));
            viewHolder = new HeaderViewHolder(view);
        } else {
            View view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(LayoutIds.item_view_tax_return, parent, false);
            setItemBinding(ItemViewTaxReturnBinding.bind(view));
            viewHolder = new ItemViewHolder(view);
        }
        return viewHolder;
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    // A file size of -1 marks a section header row.
    @Override
    public int getItemViewType(int position) {
        if (viewTaxReturnModels.get(position).getFileSize() == -1) {
            return 1;
        }
        return 2;
    }

    /**
     * Has no members and cannot be created outside this class; its only instance is the static
     * Companion field.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
