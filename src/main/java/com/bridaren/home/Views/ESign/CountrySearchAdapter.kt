/*
 * Shows a searchable list of locations and reports the one the user taps. A Filter narrows a
 * working list by case-insensitive substring match on locationName, always checking against an
 * untouched copy of the input, then redraws every row. onCreateViewHolder stores each new row
 * binding in a shared field that the new holder reads at once, so that assignment must come first.
 * A tap highlights the row, passes the location to the listener, then calls onBackPressedFinish on
 * the activity.
 */
package com.bridaren.home.Views.ESign

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.SingleStringItemBinding
import app.ui2.BaseActivity
import app.ui3.AppResourceIds
import app.location.LocationRegionCacheEntry as LocationCacheRegionGenerated
import app.ui.ColorIds
import java.util.Locale

class CountrySearchAdapter(
    private val countrySelectListener: SearchStateFragment.CountrySelectListener,
    private val activityContext: BaseActivity,
    locationList: ArrayList<LocationCacheRegionGenerated>
) : RecyclerView.Adapter<CountrySearchAdapter.SearchItemHolder>(), Filterable {
    /**
     * This is the caller's own list object, so each filter pass clears and refills that list in
     * place.
     */
    private var displayedLocations: ArrayList<LocationCacheRegionGenerated> = locationList
    /**
     * A separate copy that is never changed here, so every search starts from the full input.
     */
    private var allLocations: ArrayList<LocationCacheRegionGenerated> = ArrayList(locationList)
    lateinit var singleStringRecyclerViewHolderBinding: SingleStringItemBinding

    private val locationFilter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
            val filterResults = FilterResults()
            val filteredList: ArrayList<LocationCacheRegionGenerated> = ArrayList()
            if (!constraint.isNullOrEmpty()) {
                // Lowercases with the default locale and trims characters up to a space from both
                // ends, so " Fra " becomes "fra" and matches "France".
                val filterPattern = constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }
                for (location in allLocations) {
                    val likeClause = location.locationName.lowercase(Locale.getDefault())
                    if (likeClause.contains(filterPattern)) {
                        filteredList.add(location)
                    }
                }
            } else {
                // A null or empty query restores every location.
                filteredList.addAll(allLocations)
            }
            filterResults.values = filteredList
            return filterResults
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            displayedLocations.clear()
            // Replaces the contents but keeps the same list, so getItemCount reports the new size
            // before notifyDataSetChanged redraws all rows.
            displayedLocations.addAll(results.values as List<LocationCacheRegionGenerated>)
            notifyDataSetChanged()
        }
    }

    inner class SearchItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView

        init {
            // Reads the binding that onCreateViewHolder stored just before building this holder,
            // so each holder takes the views of its own inflated row.
            val titleView: TextView = singleStringRecyclerViewHolderBinding.holderString
            this.titleView = titleView
        }
    }

    private fun bindItem(holder: SearchItemHolder, position: Int) {
        val selectedState = displayedLocations[position]
        val viewHolder = holder
        viewHolder.titleView.text = selectedState.locationName
        // Set again on every bind, so a recycled row reports the location it currently shows.
        holder.itemView.setOnClickListener { view ->
            holder.itemView.setBackgroundColor(activityContext.getColor(ColorIds.selectedBackground))
            countrySelectListener.onStateSelected(selectedState)
            activityContext.onBackPressedFinish()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchItemHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(AppResourceIds.singleStringItem, parent, false)
        singleStringRecyclerViewHolderBinding = SingleStringItemBinding.bind(view)
        return SearchItemHolder(view)
    }

    override fun onBindViewHolder(holder: SearchItemHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int {
        return displayedLocations.size
    }

    override fun getFilter(): Filter {
        return locationFilter
    }
}
