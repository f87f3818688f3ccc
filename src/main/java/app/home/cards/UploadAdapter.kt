/*
 * Lists upload options as tappable rows, each showing the title, subtitle and icon of an
 * UploadItem. onCreateViewHolder inflates a row, casts the adapter's context to the sheet host and
 * passes the row's binding into the holder, which reads its views once. bindItem fills the row and
 * wires a tap that reports the row's position to the host's setVisibility.
 */
package app.home.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.UploadDataHolderBinding
import app.ui3.AppResourceIds
import app.ui3.SheetHost as IHomeScreenListener
import app.upload.UploadItem

class UploadAdapter(mContext: Context, uploadList: List<UploadItem>) :
    RecyclerView.Adapter<UploadAdapter.UploadViewHolder>() {

    private val uploadList = uploadList
    private val context = mContext
    /**
     * This is set in onCreateViewHolder; the context must implement the sheet host interface or
     * the cast throws ClassCastException.
     */
    private lateinit var homeScreenListener: IHomeScreenListener
    lateinit var uploadDataHolderBinding: UploadDataHolderBinding

    fun bindItem(holder: UploadViewHolder, position: Int) {
        val uploadItem = uploadList[position]

        holder.titleView.setText(uploadItem.title)
        holder.descriptionView.setText(uploadItem.subtitle)
        holder.imageView.setImageResource(uploadItem.icon)
        // The position is captured at bind time, so tapping the third item sends 2 to the host.
        holder.layoutView.setOnClickListener {
            onUploadClicked(position, it)
        }
    }

    private fun onUploadClicked(position: Int, it: View) {
        homeScreenListener.setVisibility(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadViewHolder {
        // Inflate the custom layout
        val contactView = LayoutInflater.from(parent.context).inflate(
            AppResourceIds.upload_data_holder,
            parent, false
        )
        // The field is overwritten for each new row, but each holder receives the binding through
        // its constructor and keeps its own views.
        uploadDataHolderBinding = UploadDataHolderBinding.bind(contactView)
        // Return a new holder instance
        homeScreenListener = context as IHomeScreenListener
        val viewHolder =
            UploadViewHolder(
                contactView,
                uploadDataHolderBinding
            )
        return viewHolder
    }

    override fun getItemCount(): Int {
        return uploadList.size
    }

    override fun onBindViewHolder(holder: UploadViewHolder, position: Int) {
        bindItem(holder, position)
    }

    class UploadViewHolder(view: View, uploadDataHolderBinding: UploadDataHolderBinding) :
        RecyclerView.ViewHolder(view) {
        val titleView: TextView = uploadDataHolderBinding.tvScanDoc
        val descriptionView: TextView = uploadDataHolderBinding.tvScanDocDesc
        val imageView: ImageView = uploadDataHolderBinding.imgScan
        val layoutView: RelativeLayout = uploadDataHolderBinding.layoutScanDoc
    }
}
