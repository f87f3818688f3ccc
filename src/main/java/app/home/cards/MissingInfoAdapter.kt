/*
 * Shows each missing-information entry as a RecyclerView card and opens a details or resolve
 * screen when the card's button is tapped. onCreateViewHolder inflates a card, stores its binding
 * in the shared adapter field and casts the activity to the sheet host, then builds the holder,
 * whose constructor reads its views from that field. onBindViewHolder goes through bindItem to the
 * holder's bind, which fills the texts, picks the icon and button from the pending count, and
 * wires both taps. Each tap hands the host a new fragment and a Bundle with the entry's id and
 * wrId.
 */
package app.home.cards

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.ThrottledClickListener
import app.binding.MissingCardBinding
import app.briefing4.MissingInfo
import app.ui.DrawableRes
import app.ui.StringIds
import app.ui3.AppResourceIds
import app.ui3.SheetHost as IHomeScreenListener
import com.bridaren.home.Views.MI.MIDetailsFragment
import com.bridaren.home.Views.MI.ResolveMissingInfoFragment
import com.bridaren.shared.MyMobility
import com.bridaren.wmodels.NeededByStatus.PracticeType
import formatting.AddressFormatter

/**
 * The activity must also implement the sheet host interface, because onCreateViewHolder casts it
 * to that type and the cast throws ClassCastException otherwise.
 */
class MissingInfoAdapter(activityRef: Activity, infoList: List<MissingInfo>) :
    RecyclerView.Adapter<MissingInfoAdapter.MissingInfoViewHolder>() {

    private val missingInfoList = infoList
    private lateinit var homeListener: IHomeScreenListener
    val activity = activityRef
    /**
     * This field is replaced on every onCreateViewHolder call, so it must be assigned right before
     * a holder is constructed.
     */
    lateinit var missingCardViewHolderBinding: MissingCardBinding

    inner class MissingInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * These reads happen once, at construction, so each holder keeps the views of the card
         * inflated just before it, even after the shared binding moves on.
         */
        private val titleView: TextView = missingCardViewHolderBinding.missingTitle
        private val countryView: TextView = missingCardViewHolderBinding.missingPrCountry
        private val resolveButton: Button = missingCardViewHolderBinding.btnResolve
        private val detailsButton: Button = missingCardViewHolderBinding.btnDetails
        private val descriptionView: TextView = missingCardViewHolderBinding.descriptionTextView

        fun bind(missingInfo: MissingInfo) {
            descriptionView.text = missingInfo.description
            // Only the "Tax" practice type is swapped for a localized label, chosen by
            // isOtherCompliance; every other type shows its enum value text unchanged.
            val practiceType = if (PracticeType.fromOrdinal(missingInfo.practiceType)
                    .value == "Tax"
            ) {
                if (missingInfo.isOtherCompliance)
                    MyMobility.appContext.applicationContext.getString(StringIds.other_compliance)
                else MyMobility.appContext.applicationContext.getString(StringIds.tax)
            } else PracticeType.fromOrdinal(missingInfo.practiceType).value

            val country = AddressFormatter.INSTANCE.format(missingInfo.countryCode)

            // This gives two lines: the practice label, then the yearId and the formatted country
            // separated by a space.
            countryView.text = practiceType + "\n" + missingInfo.yearId + " " + country

            if (missingInfo.pending == 0) {
                resolveButton.visibility = View.VISIBLE
            } else {
                resolveButton.visibility = View.GONE
            }
            // When pending is zero, the card gets the resolve icon, title and button and hides
            // details. Any other value, negatives included, shows the details set and hides
            // resolve, so exactly one button is visible after bind.
            if (missingInfo.pending == 0) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(
                    DrawableRes.ic_resolve,
                    0,
                    0,
                    0
                )
                titleView.text = activity.getString(StringIds.resolve_title)

                detailsButton.visibility = View.GONE
                resolveButton.visibility = View.VISIBLE
            } else {
                titleView.setCompoundDrawablesWithIntrinsicBounds(
                    DrawableRes.ic_details,
                    0,
                    0,
                    0
                )
                titleView.text = activity.getString(StringIds.details_title)
                detailsButton.visibility = View.VISIBLE
                resolveButton.visibility = View.GONE
            }

            // Listeners are set again on every bind, replacing those left from the entry the
            // recycled holder showed before.
            bindResolveClick(missingInfo)
            bindDetailsClick(missingInfo)
        }

        private fun bindDetailsClick(missingInfo: MissingInfo) {
            detailsButton.setOnClickListener(object : ThrottledClickListener(500) {
                override fun onThrottledClick(v: View) {
                    val detailsFragment = MIDetailsFragment(activity)
                    // Prepare bundled extras for data transfer between activities or fragments.
                    val extras = Bundle()
                    extras.putInt("missing_info_id", missingInfo.id)
                    extras.putInt("missing_info_wr_id", missingInfo.wrId)
                    // Both handlers send the same two Bundle keys; only the fragment class and the
                    // tag passed to the host differ.
                    homeListener.showFragment(detailsFragment, "missing_info_details", extras)
                }
            })
        }

        private fun bindResolveClick(missingInfo: MissingInfo) {
            resolveButton.setOnClickListener(object : ThrottledClickListener(500L) {
                override fun onThrottledClick(v: View) {
                    val resolveMissingInfoFragment = ResolveMissingInfoFragment()
                    // Prepare bundled extras for data transfer between activities or fragments.
                    val extras = Bundle()
                    extras.putInt("missing_info_id", missingInfo.id)
                    extras.putInt("missing_info_wr_id", missingInfo.wrId)
                    homeListener.showFragment(
                        resolveMissingInfoFragment,
                        "resolve_missing_info",
                        extras
                    )
                }
            })
        }
    }

    /**
     * The list is indexed directly, so a position outside its size throws
     * IndexOutOfBoundsException.
     */
    fun bindItem(holder: MissingInfoViewHolder, position: Int) {
        val missingInfo = missingInfoList[position]
        holder.bind(missingInfo)
    }

    override fun getItemCount(): Int {
        return missingInfoList.size
    }

    override fun onBindViewHolder(holder: MissingInfoViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MissingInfoViewHolder {
        val context: Context = parent.getContext()
        val inflater = LayoutInflater.from(context)

        // Inflate the custom layout
        val contactView = inflater.inflate(AppResourceIds.missing_card, parent, false)
        missingCardViewHolderBinding = MissingCardBinding.bind(contactView)
        homeListener = activity as IHomeScreenListener
        // Return a new holder instance
        val viewHolder =
            MissingInfoViewHolder(contactView)
        return viewHolder
    }
}
