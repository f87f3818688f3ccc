/*
 * Lists upload entries with icon, title and subtitle, and reports taps to an UploadRemoveListener
 * by position. onCreateViewHolder inflates a row and caches its views, and onBindViewHolder fills
 * them from uploadList and wires the container click to the listener.
 */
package app.adapter;

import app.databinding.UploadDataBinding;
import app.upload.UploadItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
        * Adapter class for mapping icon images with titles to the upload options
        */
class UploadAdapter(
    private var mContext: Context,
    private var uploadList: MutableList<UploadItem>,
    private var listener: UploadRemoveListener
) :
    RecyclerView.Adapter<UploadAdapter.UploadViewHolder>() {
    lateinit var uploadDataHolderBinding: UploadDataBinding

    override fun getItemCount(): Int {
        return uploadList.size
    }

    /**
     * Nested rather than inner, so the holder keeps no reference to the adapter.
     */
    class UploadViewHolder(view: View, uploadDataHolderBinding: UploadDataBinding) :
        RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView?
        val container:RelativeLayout?
        val titleText: TextView?
        val subtitleText: TextView?

        init {
            thumbnail = uploadDataHolderBinding.thumbnail
            titleText = uploadDataHolderBinding.title
            subtitleText = uploadDataHolderBinding.description
            container = uploadDataHolderBinding.containerLayout
        }
    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): UploadViewHolder {
        val view = LayoutInflater.from(p0.getContext()).inflate(R.layout.layout_upload, p0, false)
        uploadDataHolderBinding = UploadDataBinding.bind(view)
        return UploadViewHolder(view, uploadDataHolderBinding)
    }

    /**
     * Method to add data to each option in the upload options
     */
    override fun onBindViewHolder(holder: UploadViewHolder, position: Int) {
        val uploadData = uploadList[position]

        // The views are typed nullable, so each setter uses a safe call and is skipped on null.
        holder.titleText?.text = uploadData.title
        holder.subtitleText?.text = uploadData.subtitle
        // icon is passed as a drawable resource id.
        holder.thumbnail?.setImageResource(uploadData.icon)
        // The position captured here is the one bound at this time; the listener decides what
        // removal means.
        holder.container?.setOnClickListener { listener.onRemoveRequested(position) }

    }

}
