/*
 * Shows messages in a filterable RecyclerView list, keeping the full list in `messages` and the
 * visible subset in `filteredMessages`, both ordered newest first by parsed `sentAt`.
 * `updateMessages` replaces the full list and reruns the filter with the last query text. The
 * filter matches that text case-insensitively against title or body, then `publishResults` copies
 * the matches, re-sorts, redraws and reports the result to the owning `NotificationFragment`.
 * Binding cleans the title and body for display, and tapping a row opens
 * `NewMessageDetailFragment` for that message.
 */
package messages.list

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.DateUtils
import app.analytics3.KeyboardUtils
import app.analytics3.ThrottledClickListener
import app.binding.NewMessageBinding
import app.ui.AttrRes
import app.ui2.ViewIds
import app.ui3.AppResourceIds
import com.bridaren.home.Messages.NewMessageDetailFragment
import com.bridaren.home.Views.NotificationFragment
import com.bridaren.networkinglayer.Messages.MessageApiModel
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

class MessagesAdapter(private val activityContext: FragmentActivity, private val fragment: Fragment) : RecyclerView.Adapter<MessagesAdapter.MessageViewHolder>(),Filterable {

    var messages: MutableList<MessageApiModel> = ArrayList()
        private set
    private var filteredMessages: MutableList<MessageApiModel> = ArrayList()

    private var filterText = ""

    companion object {
        /**
         * Sort key shared by both lists; a `sentAt` that does not match this pattern makes Joda
         * throw, which would abort the sort.
         */
        val dateKeyExtractor: (MessageApiModel) -> LocalDateTime = {
            LocalDateTime.parse(it.sentAt,
                DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ"))
        }
    }

    fun filterBy(filter:String){
        getFilter().filter(filter)
    }

    private val filter: Filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            // Remembered so `applyFilter` can rerun the same query after new data arrives.
            filterText = charSequence.toString()
            val filteredList = mutableListOf<MessageApiModel>()

            if (charSequence.isNullOrEmpty()) {
                filteredList.addAll(messages)
            } else {
                // A whitespace-only query trims to empty, and `contains("")` is true, so every
                // message passes.
                val filterPattern = charSequence.toString().lowercase().trim()
                for (message in messages) {
                    if (message.title.lowercase().contains(filterPattern) || message.body.lowercase().contains(filterPattern)) {
                        filteredList.add(message)
                    }
                }
            }

            val results = FilterResults()
            results.values = filteredList
            // Sorting after assigning `results.values` still takes effect, because it is the same
            // list object.
            filteredList.sortByDescending {
                dateKeyExtractor(it)
            }
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            filteredMessages.clear()
            // If `values` is null the visible list stays empty after the clear.
            results.values?.let { filteredMessages.addAll(it as Collection<MessageApiModel>) }
            sortAndNotify()
            (fragment as NotificationFragment).showEmptyState(filteredMessages)

        }
    }

    private fun applyFilter() {
        getFilter().filter(filterText)
    }

    private fun sortAndNotify() {
        filteredMessages.sortByDescending {
            dateKeyExtractor(it)
        }
        notifyDataSetChanged()
    }

    /**
     * Sorts the caller's list in place and keeps that same list object as `messages`.
     */
    fun updateMessages(messageSet: MutableList<MessageApiModel>) {
        messageSet.sortByDescending {
            dateKeyExtractor(it)
        }
        messages = messageSet
        applyFilter()
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        bindMessage(holder, position)
    }

    fun bindMessage(holder: MessageViewHolder, position: Int) {

        val message = filteredMessages[position]

        // Drop everything up to the first en dash, then up to the first hyphen
        var nameOfApp = message.title.substring(message.title.indexOf("–") + 1)
        nameOfApp = nameOfApp.trim()
        // `indexOf` returns -1 when the dash is absent, so +1 gives 0 and the text is kept whole;
        // "Alerts – Billing - Invoice ready" becomes "Invoice ready".
        nameOfApp = nameOfApp.substring(nameOfApp.indexOf("-") + 1)
        nameOfApp = nameOfApp.trim()

        holder.titleView.text = nameOfApp


        var body =
            Html.fromHtml(message.body, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH).toString()

        // Non-greedy, so "{a} hi {b}" becomes " hi " rather than losing the text between the
        // braces.
        body = body.replace(Regex("\\{.*?\\}"), "")
        body = body.replaceFirst("body", "")
        // Flattens paragraph breaks from `fromHtml` into spaces for a one-line preview.
        body = body.replace("\n", " ")

        holder.previewView.text = body

        holder.dateView.text = DateUtils.instance.formatApiDateForActivity(activityContext, message.sentAt)

        // The listener captures this bind's `message`, so a recycled row opens its current item;
        // repeat taps within 500 ms are ignored.
        holder.itemView.setOnClickListener(object : ThrottledClickListener(500L) {
            override fun onThrottledClick(v: View) {
                val bundle = Bundle()
                bundle.putParcelable("selectedNotification", message)
                val fragment = NewMessageDetailFragment()
                fragment.arguments = bundle
                KeyboardUtils.hideKeyboard(activityContext)
                // Adds the detail on top of the list and pushes it to the back stack, so Back
                // returns to the list.
                activityContext.supportFragmentManager.beginTransaction().setCustomAnimations(AttrRes.enterAnimation, AttrRes.exitAnimation, AttrRes.enterAnimation, AttrRes.exitAnimation).add(ViewIds.fragmentContainer, fragment, "messageFrag_detail").addToBackStack(null).commit()
            }
        })
    }

    override fun getItemCount() = filteredMessages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val vh = LayoutInflater.from(parent.context).inflate(AppResourceIds.newMessageItem, parent, false)
        // Must run before the holder is constructed, because `MessageViewHolder` reads its views
        // from this field.
        newMessagesViewHolderBinding = NewMessageBinding.bind(vh)
        return MessageViewHolder(vh)
    }

    lateinit var newMessagesViewHolderBinding: NewMessageBinding

    /**
     * Each holder takes its views from the binding set most recently in `onCreateViewHolder`,
     * which is the one for its own `itemView`.
     */
    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleView = newMessagesViewHolderBinding.newMessageViewHolderTitle
        val previewView = newMessagesViewHolderBinding.newMessageViewHolderPreview
        val dateView = newMessagesViewHolderBinding.newMessageDate
    }

    override fun getFilter() = filter
}
