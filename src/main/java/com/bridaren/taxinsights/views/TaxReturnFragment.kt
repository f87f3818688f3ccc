/*
 * Shows the status of the tax return selected in the hosting TaxSummaryActivity. Once a session
 * token exists, it first renders the status passed in the fragment arguments. It then observes the
 * activity-scoped TaxStatusViewModel and re-renders whenever a new status arrives. Each render
 * picks the status whose id matches the activity's summaryItemId, fills the list, and styles the
 * header by whether any filing items exist. Clicking the header moves the activity's pager, and
 * the summary button notifies the host through the listener.
 */
package com.bridaren.taxinsights.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.bridaren.featurefabric.FragmentBase
import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel
import com.bridaren.shared.MyMobility
import app.ui.binding2.FragmentTaxReturnsBinding
import app.ui2.BaseSessionActivity as ActiveSessionActivity
import logging.Logger
import listeners.TaxSummaryListener as ITaxSummaryListener
import taxinsights.R
import app.taxreturn.TaxStatusViewModel
import app.jalvovan.TaxReturnAdapter
import app.ui.Resource
import app.ui.ResourceStatus
import ui.R as UiR

class TaxReturnFragment : FragmentBase() {

    /**
     * Set from the host activity in onCreateView; summary button clicks are forwarded to it.
     */
    private lateinit var iTaxSummaryListener: ITaxSummaryListener
    private lateinit var taxSummaryViewModel: TaxStatusViewModel
    /**
     * Holds the "taxStatusData" argument, or a model built from five empty lists when it is
     * absent, so the first render finds no matching status and leaves the views as inflated.
     */
    private lateinit var statusApiData: StatusModel
    lateinit var taxReturnsFragmentBinding: FragmentTaxReturnsBinding

    override val screenName: String? get() = "My Tax Returns"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The host activity must implement the listener, otherwise this cast throws before any
        // view is inflated.
        iTaxSummaryListener = activity as ITaxSummaryListener
        val statusDataArgs : StatusModel? = arguments?.getParcelable("taxStatusData")
        statusApiData = statusDataArgs ?: StatusModel(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
        val inflatedView = inflater.inflate(R.layout.fragment_tax_returns, container, false)
        taxReturnsFragmentBinding = FragmentTaxReturnsBinding.bind(inflatedView)
        return inflatedView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without an API token nothing is wired: no rendering, click handlers or observer, and the
        // layout stays as inflated.
        if (MyMobility.getSession().apiToken.isNotEmpty()) {
            val activity = requireActivity()
            val taxSummaryPager = activity.findViewById<View>(R.id.taxSummaryPager) as ViewPager2
            // Scoped to the activity, so this fragment shares one view model instance, and its
            // status live data, with anything else in that activity that asks for it.
            taxSummaryViewModel = ViewModelProvider(activity)[TaxStatusViewModel::class.java]

            // Show the status data passed in the arguments before observing updates
            handleStatusResponse(Resource.success(statusApiData))

            taxReturnsFragmentBinding.headerView.setOnClickListener { onPagerClick(taxSummaryPager, it) }
            taxReturnsFragmentBinding.summaryButton.setOnClickListener { onListenerClick(it) }

            val statusLiveData = taxSummaryViewModel.statusLiveData
            // Tied to the view lifecycle so updates stop once the view is destroyed; a value
            // already held by the live data is delivered on observe and re-renders over the
            // argument data.
            statusLiveData.observe(viewLifecycleOwner) { resource ->
                handleStatusState(resource)
            }
        }
    }

    /**
     * Casts the data to StatusModel and returns early when its status list is null. It takes the
     * first entry whose non-null id, as an Int, equals the host's summaryItemId; entries with a
     * null id are skipped. With no match the views stay unchanged.
     */
    private fun handleStatusResponse(resource: Resource<*>) {
        val statusData = resource.data as StatusModel
        val statusList = statusData.taxServiceStatusList ?: return
        val status = statusList.firstOrNull {
            val id = it.id ?: return@firstOrNull false
            id.toInt() == (activity as TaxSummaryActivity).summaryItemId
        }

        if (status != null) {
            taxReturnsFragmentBinding.recyclerView.adapter = TaxReturnAdapter(viewContext, taxSummaryViewModel.mapTaxServiceStatus(status))
            taxReturnsFragmentBinding.summaryButton.visibility = View.VISIBLE
            taxReturnsFragmentBinding.headerView.visibility = View.VISIBLE

            val filingItems = taxSummaryViewModel.buildAllFilingItems(status)
            // The filing item count selects the header style. For example, 0 filing items and 3
            // summary items give the summary plural for 3, disabled colours, the "view" action and
            // the news icon. 2 filing items give the enabled plural for 2, enabled colours, the
            // "sign" action and the pending icon.
            if (filingItems.size == 0) {
                val summaryItems = taxSummaryViewModel.buildSummaryItems(status)
                taxReturnsFragmentBinding.statusText.text = resources.getQuantityString(
                    UiR.plurals.available_tax_summaries, summaryItems.size, summaryItems.size
                )
                taxReturnsFragmentBinding.statusText.setTextColor(
                    ContextCompat.getColor(viewContext, UiR.color.tax_return_status_disabled_text)
                )
                taxReturnsFragmentBinding.actionButton.text = getString(UiR.string.tax_summary_list_status_action_view)
                taxReturnsFragmentBinding.headerView.setBackgroundColor(
                    ContextCompat.getColor(viewContext, UiR.color.tax_summary_header_disabled)
                )
                taxReturnsFragmentBinding.statusIcon.setImageResource(UiR.drawable.ic_news)
            } else {
                taxReturnsFragmentBinding.statusText.text = resources.getQuantityString(
                    UiR.plurals.tax_return_status_enabled, filingItems.size, filingItems.size
                )
                taxReturnsFragmentBinding.statusText.setTextColor(
                    ContextCompat.getColor(viewContext, UiR.color.tax_return_status_text)
                )
                taxReturnsFragmentBinding.actionButton.text = getString(UiR.string.tax_summary_list_status_action_sign)
                taxReturnsFragmentBinding.headerView.setBackgroundColor(
                    ContextCompat.getColor(viewContext, UiR.color.tax_summary_header_enabled)
                )
                taxReturnsFragmentBinding.statusIcon.setImageResource(UiR.drawable.ic_pending)
            }
        }
    }

    /**
     * On an error it logs the message and throwable and shows the server error dialog through the
     * host, cast to ActiveSessionActivity. On success it re-renders, and while loading it only
     * logs.
     */
    private fun handleStatusState(resource: Resource<*>) {
        when (resource.status) {
            ResourceStatus.ERROR -> {
                Logger.error("In TaxReturnFragment: Error loading statuses : ${resource.message}")
                Logger.logThrowable(resource.error)
                (viewContext as ActiveSessionActivity).showErrorDialog(UiR.string.server_error, UiR.string.server_request_failed_ui_message)
            }
            ResourceStatus.SUCCESS -> handleStatusResponse(resource)
            ResourceStatus.LOADING -> Logger.info("In TaxReturnFragment : Loading statuses in background.")
        }
    }

    private fun onPagerClick(taxSummaryPager: ViewPager2, view: View) {
        // Moves the activity's pager to the page at index 1.
        taxSummaryPager.currentItem = 1
    }

    private fun onListenerClick(view: View) {
        // Hands the summary request to the host activity.
        iTaxSummaryListener.onSummaryRequested()
    }
}
