/*
 * Lists documents by file name and formatted creation date, and sends the tapped document's id to
 * the hosting activity. onCreateViewHolder stores each row's binding in a shared field just before
 * building the holder, because the holder's field initializers read it. The same call sets the
 * listener from the activity, and every bind attaches a throttled click handler to the card that
 * calls that listener.
 */
package com.bridaren.home.Views.ESign

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.binding.DocumentItemBinding
import app.esign.DocumentItem
import app.ui3.AppResourceIds
import app.ui.StringIds
import app.analytics3.DateFormatter
import app.analytics3.ThrottledClickListener

class DocumentListAdapter(activityRef: Activity, docs: ArrayList<DocumentItem>) :
    RecyclerView.Adapter<DocumentListAdapter.DocumentViewHolder>() {
    interface DocumentSelectListener {
        fun onDocumentSelected(docId: String)
    }

    val activity: Activity = activityRef
    /**
     * The caller's list itself, not a copy; bindItem and getItemCount read it directly.
     */
    private val documents: ArrayList<DocumentItem> = docs
    lateinit var binding: DocumentItemBinding
    private lateinit var listener: DocumentSelectListener

    inner class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These initializers run during construction, so they pick up the binding stored by the
         * onCreateViewHolder call that built this holder.
         */
        private val fileNameView: TextView = binding.tvFileName
        private val fileDateView: TextView = binding.tvFileDate
        private val cardView: CardView = binding.cardView

        fun bind(document: DocumentItem) {
            // Set document name and date
            fileNameView.text = document.fileName
            // createdAt is converted to a Float and formatted with the display date pattern. The
            // result is then inserted into the fileDateFormat template.
            val date = DateFormatter.instance.formatDays(
                document.createdAt.toFloat(),
                activity.getString(StringIds.date_display_format),
                activity
            )
            fileDateView?.text =
                String.format(
                    activity.getString(StringIds.fileDateFormat),
                    date
                )

            // Handle click
            setClickHandler(document)
        }

        private fun setClickHandler(document: DocumentItem) {
            // Replaced on every bind, so a recycled card always reports the document it now shows;
            // 500 is passed to ThrottledClickListener.
            cardView.setOnClickListener(object : ThrottledClickListener(500) {
                override fun onThrottledClick(v: View) {
                    listener.onDocumentSelected(document.documentId)
                }
            })
        }
    }

    fun bindItem(holder: DocumentViewHolder, position: Int) {
        // Position must be below getItemCount, or indexing documents throws.
        val document = documents[position]
        holder.bind(document)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(AppResourceIds.documentItem, parent, false)
        binding = DocumentItemBinding.bind(view)
        // The hosting activity must implement DocumentSelectListener, or this cast throws when the first row
        // is created.
        listener = activity as DocumentSelectListener
        return DocumentViewHolder(view)
    }

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int = documents.size

    override fun onViewRecycled(holder: DocumentViewHolder) {
        super.onViewRecycled(holder)
        // The cast requires the row's root view to be a ViewGroup, or recycling throws.
        val itemViewGroup = holder.itemView as ViewGroup
        itemViewGroup.removeView(holder.itemView)
    }
}
