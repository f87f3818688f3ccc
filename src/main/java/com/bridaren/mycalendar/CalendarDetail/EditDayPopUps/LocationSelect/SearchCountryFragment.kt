/*
 * Shows the locations from LocationCacheReader in a searchable list inside the shared popover
 * card, with its confirm button hidden. onCreateView builds the card and starts loadCountryCache,
 * which reads the locations off the main thread and posts the result back to it. An empty result
 * logs, shows an alert and closes every popup, while a non-empty one builds the adapter and only
 * then attaches the search listener. Row taps are handled in CountryListAdapter.
 */
package com.bridaren.mycalendar.CalendarDetail.EditDayPopUps.LocationSelect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics3.MainThreadRunner
import app.location.LocationCacheEntry as LocationCacheGenerated
import app.location2.LocationCacheReader
import app.res.LayoutIds
import app.ui.StringIds
import app.ui.binding3.BaseCalendarPopoverCardViewBinding
import app.ui.binding3.SearchListBinding
import calendar.editor.CalendarEditorHost as CalendarEditActivityBase
import com.bridaren.mycalendar.CalendarDetail.EditDayPopUps.BaseCalendarPopUp
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.Logger

/**
 * Country picker popup with no confirm button. Tapping a row in CountryListAdapter reports the
 * choice and leaves the screen. Recreated after a rotation or a restart, it closes
 * (BaseCalendarPopUp).
 */
class SearchCountryFragment(
    private val countrySelectListener: CountrySelectListener? = null,
    private val showAllCountries: Boolean = false,
    private val selectedCountryCode: String? = null,
) : BaseCalendarPopUp() {

    interface CountrySelectListener {

        fun onCountrySelected(location: LocationCacheGenerated)

    }

    lateinit var fragmentSearchBinding: SearchListBinding
    lateinit var baseCalendarPopoverCardViewBinding: BaseCalendarPopoverCardViewBinding

    /**
     * Null until the location list has loaded; the search listener that dereferences it is
     * attached in the same post, after setupRecycler.
     */
    private var countryAdapter: CountryListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        refActivity = (activity as CalendarEditActivityBase)

        val cardView = inflater.inflate(LayoutIds.baseCalendarPopoverCardView, container, false)
        val contentView = layoutInflater.inflate(LayoutIds.fragmentSearch, null)

        baseCalendarPopoverCardViewBinding = BaseCalendarPopoverCardViewBinding.bind(cardView)
        fragmentSearchBinding = SearchListBinding.bind(contentView)


        setupContent(cardView, contentView, refActivity.getString(StringIds.searchCountryTitle))
        baseCalendarPopoverCardViewBinding.confirmButton.visibility = View.GONE
        applyCardHeightRatio(baseCalendarPopoverCardViewBinding.popoverCard, 0.91f)
        bindShadowClick(baseCalendarPopoverCardViewBinding.popoverShadow)
        loadCountryCache(cardView)

        return cardView
    }

    private fun loadCountryCache(v: View) {
        // runBlocking holds the IO thread until its block has run. Both outcomes are posted back
        // through MainThreadRunner because they touch views and the fragment manager.
        CoroutineScope(Dispatchers.IO).launch(CoroutineName("getLocationCacheList")) {
            runBlocking {
                val locationList = LocationCacheReader.INSTANCE.activeLocations

                // With an empty list, the picker is closed instead of shown, so no adapter or
                // search listener is ever set.
                if (locationList.isEmpty()) {
                    MainThreadRunner.INSTANCE.post {
                        Logger.logger.error("When searching for country in calendar edit activity no locations were retrieved!")
                        refActivity.showAlertWithOkButton(
                            StringIds.noLocationsAlertTitle,
                            StringIds.noLocationsAlertMessage,
                            StringIds.noLocationsAlertButton,
                        )
                        popAllScreens()
                    }
                } else {
                    MainThreadRunner.INSTANCE.post {
                        setupRecycler(v, locationList)
                        // Must follow setupRecycler: onQueryTextChange uses countryAdapter!! and
                        // would throw if the listener could fire before the adapter exists.
                        setupSearchView(v)
                    }
                }
            }
        }
    }

    private fun setupRecycler(v: View, locationList: ArrayList<LocationCacheGenerated>) {
        fragmentSearchBinding.recyclerList.apply {
            setHasFixedSize(true)

            layoutManager = LinearLayoutManager(activity)

            countryAdapter = CountryListAdapter(
                countrySelectListener!!,
                refActivity,
                locationList,
                showAllCountries,
                selectedCountryCode,
            )
            adapter = countryAdapter
        }
    }

    private fun setupSearchView(v: View) {
        fragmentSearchBinding.searchView.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(query: String?): Boolean {
                    // Filtering runs asynchronously, and the list updates when publishResults
                    // runs. Returning false leaves the SearchView's own handling in place.
                    countryAdapter!!.filter.filter(query)
                    return false
                }

                // Submit does nothing extra, because the list is already filtered on each change.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }
            },
        )
    }

    override val popUpName get() = "Search Country Popup"

}
