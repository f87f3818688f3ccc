/*
 * Loads cached location states from the EFileViewModel, lists them in a RecyclerView and filters
 * the list as the user types. onCreateView requests the cache and observes locationStates. Each
 * emission builds a new adapter and rewires the search bar, so the query listener always filters
 * the current adapter.
 */
package com.bridaren.home.Views.ESign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListPageBinding
import app.binding.SearchListBinding
import app.location.LocationRegionCacheEntry
import app.ui.StringIds
import app.ui3.AppResourceIds
import app.ui3.DocumentFlow
import app.viewmodel.EFileViewModel
import com.bridaren.home.Views.popups.BaseConsentPopup

/**
 * Popup listing the cached location states with a live search filter. A tapped state is reported
 * through stateSelectListener. Recreated after a rotation or a restart (with no listener given),
 * it reports to the activity it is attached to.
 */
class SearchStateFragment(
    private val givenListener: CountrySelectListener? = null
) : BaseConsentPopup() {
    /**
     * Evaluated on each access, so the activity cast runs when an adapter is built; a host
     * activity that is not a CountrySelectListener fails at that point.
     */
    private val stateSelectListener: CountrySelectListener get() = givenListener ?: activity as CountrySelectListener

    interface CountrySelectListener {
        fun onStateSelected(state : LocationRegionCacheEntry)
    }

    private lateinit var viewModel: EFileViewModel
    private var adapter: CountrySearchAdapter? = null

    override val popUpName: String
        get() {
            return "Search State"
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The host activity must implement DocumentFlow and return an EFileViewModel.
        viewModel = (activity as DocumentFlow).getViewModel() as EFileViewModel

        val view = inflater.inflate(AppResourceIds.stateLayout, container, false)
        // Inflated with no parent and passed to setContent alongside the list view.
        val searchView = layoutInflater.inflate(AppResourceIds.searchLayout, null)

        binding = ListPageBinding.bind(view)
        fragmentStateSearchBinding = SearchListBinding.bind(searchView)

        val title = refActivity.getString(StringIds.searchStatesTitle)
        setContent(view, searchView, title)
        binding.label.visibility = View.VISIBLE
        binding.icon.visibility = View.GONE

        applyCardHeightRatio(binding.card, 0.91f)
        bindShadowClick(binding.row)

        viewModel.loadLocationStateCacheList()
        // A null emission is shown as an empty list.
        viewModel.locationStates.observe(viewLifecycleOwner, Observer { w: ArrayList<*>? -> onStatesReceived(view, w as ArrayList<LocationRegionCacheEntry>?) })
        binding.label.setOnClickListener { v: View ->
            onCloseClicked(
                v
            )
        }

        return view
    }

    private fun onStatesReceived(view: View, countries: ArrayList<LocationRegionCacheEntry>?) {
        showStates(countries, view)
    }

    private fun onCloseClicked(v: View) {
        refActivity.onBackPressedFinish()
    }

    private fun setupRecycler(view: View, items: ArrayList<LocationRegionCacheEntry>) {
        val recycler = fragmentStateSearchBinding.recyclerView
        // Clears existing child views before the new adapter is attached.
        recycler.removeAllViews()

        recycler.layoutManager = LinearLayoutManager(activity)
        adapter = CountrySearchAdapter(stateSelectListener, refActivity, items)
        recycler.adapter = adapter
    }

    private fun setupSearchBar(view: View) {
        val searchV = fragmentStateSearchBinding.searchView
        searchV.setOnClickListener { v: View -> expandSearchView(searchV, v) }
        searchV.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(text: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(text: String?): Boolean {
                // showStates always runs setupRecycler before setupSearchBar, so adapter is set
                // whenever this listener exists; returning false leaves default handling to
                // SearchView.
                adapter!!.filter.filter(text)
                return false
            }
        })
    }

    private fun expandSearchView(searchView: SearchView, view: View) {
        // Tapping the collapsed search view expands it to accept text.
        searchView.isIconified = false
    }

    private fun showStates(data: ArrayList<LocationRegionCacheEntry>?, view: View) {
        val countries = data ?: arrayListOf()
        setupRecycler(view, countries)
        setupSearchBar(view)
    }

    /**
     * Bound in onCreateView; reading these before then throws.
     */
    lateinit var binding: ListPageBinding
    lateinit var fragmentStateSearchBinding: SearchListBinding
}
