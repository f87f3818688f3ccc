/*
 * Lists locations in a RecyclerView, narrows the list by a case-insensitive name search, and on a
 * row tap reports the location to CountrySelectListener and leaves the screen. locationList is the
 * shown list and is rewritten in place by each filter result, while fullLocationList keeps the
 * full set that every search starts from.
 */
package com.bridaren.mycalendar.CalendarDetail.EditDayPopUps.LocationSelect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.location.LocationCacheEntry as LocationCacheGenerated
import app.res.LayoutIds
import app.ui.ColorIds
import app.ui.binding3.LabelBinding
import app.ui2.BaseActivity

class CountryListAdapter(
    private val countrySelectListener: SearchCountryFragment.CountrySelectListener,
    private val activityContext: BaseActivity,
    private var locationList: ArrayList<LocationCacheGenerated>,
    private val restrictToSelectedCode: Boolean,
    private val selectedCountryCode: String?,
) : RecyclerView.Adapter<CountryListAdapter.CountryViewHolder>(), Filterable {

    /**
     * Copied once at construction, so clearing locationList in publishResults never empties the
     * search source.
     */
    private val fullLocationList = ArrayList(locationList)

    /**
     * Replaced on every onCreateViewHolder; CountryViewHolder reads labelText from it while being
     * built, so the bind must come just before the holder is made.
     */
    lateinit var singleStringRecyclerViewHolderBinding: LabelBinding

    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemText = singleStringRecyclerViewHolderBinding.labelText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val rowView = LayoutInflater
            .from(parent.context)
            .inflate(LayoutIds.singleStringRecyclerViewHolder, parent, false)

        singleStringRecyclerViewHolderBinding = LabelBinding.bind(rowView)

        return CountryViewHolder(rowView)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val curItem = locationList[position]

        holder.itemText.text = curItem.locationName

        holder.itemView.setOnClickListener {
            holder.itemView.setBackgroundColor(activityContext.getColor(ColorIds.selectedRowBackground))

            countrySelectListener.onCountrySelected(curItem)

            // The screen pops one back stack entry only when restriction is on, a code is given
            // and the tapped location's locationUri differs from it; a match or a null code calls
            // onBackPressedFinish instead.
            if (restrictToSelectedCode && selectedCountryCode != null && selectedCountryCode != curItem.locationUri) {
                activityContext.supportFragmentManager.popBackStack()
            } else {
                activityContext.onBackPressedFinish()
            }
        }
    }

    override fun getItemCount(): Int {
        return locationList.size
    }

    override fun getFilter(): Filter {
        return countryFilter
    }

    private val countryFilter = object : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filteredList = arrayListOf<LocationCacheGenerated>()

            if (constraint.isNullOrEmpty()) {
                filteredList.addAll(fullLocationList)
            } else {
                // Only the query is trimmed: " Ger " becomes "ger" and matches "Germany" and
                // "Niger". A query of only spaces trims to "", which every name contains, so all
                // rows stay.
                val filterPattern = constraint.toString().lowercase().trim()

                fullLocationList.forEach { location ->
                    val curLocationName = location.locationName.lowercase()
                    if (curLocationName.contains(filterPattern)) {
                        filteredList.add(location)
                    }
                }
            }

            val filterResults = FilterResults()
            filterResults.values = filteredList

            return filterResults
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // Runs after performFiltering, on the main thread per Filter's contract, replacing the
            // shown rows and redrawing them all.
            locationList.clear()
            locationList.addAll(results.values as List<LocationCacheGenerated>)
            notifyDataSetChanged()
        }
    }

}
