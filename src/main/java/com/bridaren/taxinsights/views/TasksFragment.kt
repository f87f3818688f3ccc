/*
 * Shows the tax tasks for one filing entry in two lists, in progress and completed. The data first
 * comes from the fragment arguments and is then refreshed through live data on a view model scoped
 * to the host activity. onCreateView binds the layout and stores the argument data, and
 * onViewCreated renders that data before it starts observing, so onCreateView must run first. Each
 * update passes through handleStatusResult, and on success showTaxStatuses rebuilds both lists
 * from the status entry whose id matches the host activity's summary item id.
 */
package com.bridaren.taxinsights.views

import app.jalvovan.TaxSummaryAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseSessionActivity as ActiveSessionActivity
import com.bridaren.featurefabric.FragmentBase
import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel
import com.bridaren.shared.MyMobility
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import databinding.FragmentTasksLayoutBinding
import app.res.LayoutIds
import logging.Logger2
import app.analytics3.InAppReviewManager
import app.taxreturn.TaxStatusViewModel

class TasksFragment: FragmentBase() {
    lateinit var fragmentTasksLayoutBinding: FragmentTasksLayoutBinding
    /**
     * Set in onCreateView and read once in onViewCreated; later data arrives through the live data
     * instead.
     */
    private lateinit var statusApiData : StatusModel
    private lateinit var taxSummaryViewModel: TaxStatusViewModel
    /**
     * Never reassigned in this class, so each rebuild passes true to updateCompletedLabel and the
     * completed list starts collapsed.
     */
    private var completedExpanded : Boolean = false

    override val screenName: String
        get() = "Tax Summary Tasks"

    /**
     * Event processor method. Takes an object of type
     * [Resource] and updates the view based on the result.
     *
     * @param result An object representing the response from the function call.
     */
    private fun handleStatusResult(result: Resource<*>){
        when(result.status){
            ResourceStatus.SUCCESS -> {
                showTaxStatuses(result)
            }
            ResourceStatus.ERROR -> {
                Logger2.logger.logError("In TasksFragment: Error loading statuses : " +result.message )
                Logger2.logger.logThrowable(result.error)
                (viewContext as ActiveSessionActivity).showErrorDialog(StringIds.statusLoadErrorTitle, StringIds.statusLoadErrorMessage)
            }
            ResourceStatus.LOADING -> {
                Logger2.logger.log("In TasksFragment : Loading statuses in background.")
            }
        }
    }

    /**
     * isExpanded is the state before the toggle: true hides the list and picks the show label,
     * false shows the list and picks the hide label. The label is formatted with the count, so 3
     * completed items put 3 into the text.
     */
    private fun updateCompletedLabel(isExpanded : Boolean, numOfTasks : Int){
        val textToShow = if(isExpanded){
            fragmentTasksLayoutBinding.completedTasksList.visibility = View.GONE
            getString(StringIds.showCompletedTasks)
        }
        else{
            fragmentTasksLayoutBinding.completedTasksList.visibility = View.VISIBLE
            getString(StringIds.hideCompletedTasks)
        }
        fragmentTasksLayoutBinding.completedTasksHeader.completedTasksToggle.text =
            String.format(textToShow, numOfTasks)
    }

    private fun showTaxStatuses(result : Resource<*>){
        val statusesReceived =
            (result.data as StatusModel).taxServiceStatusList ?: return
        val forCurrentYear=
            statusesReceived.firstOrNull {
                // Requires the host to be TaxSummaryActivity; the id is converted to Int before it
                // is compared.
                it.id?.toInt() == (viewContext as TaxSummaryActivity).summaryItemId
            }?: return
        Logger2.logger.log ("Tax Summary Data Updated - Updating In-progress Tasks")
        val inProcessTasksList = taxSummaryViewModel.buildAllFilingItems(forCurrentYear)
        if (inProcessTasksList.isNotEmpty()){
            fragmentTasksLayoutBinding.inProgressTasksList.visibility = View.VISIBLE
            fragmentTasksLayoutBinding.noTasksView.visibility = View.GONE
            fragmentTasksLayoutBinding.inProgressTasksList.adapter = TaxSummaryAdapter(inProcessTasksList)
        }
        else{
            fragmentTasksLayoutBinding.inProgressTasksList.visibility = View.GONE
            fragmentTasksLayoutBinding.noTasksView.visibility = View.VISIBLE
            // An empty in-progress list sends an in-app review request on every rebuild.
            InAppReviewManager.instance.requestInAppReview(viewContext)
        }
        val completedList = taxSummaryViewModel.buildSummaryItems(forCurrentYear)
        Logger2.logger.log ("Tax Summary Data Updated - Updating Completed Tasks")
        if(completedList.isNotEmpty()){
            fragmentTasksLayoutBinding.completedTasksList.visibility = View.VISIBLE
            fragmentTasksLayoutBinding.completedTasksList.adapter = TaxSummaryAdapter(completedList)
            // Because completedExpanded is false, this hides the list that the line above made
            // visible.
            updateCompletedLabel(!completedExpanded, completedList.size)
            fragmentTasksLayoutBinding.completedTasksHeader.root.visibility = View.VISIBLE
            // Overwrites the label set by updateCompletedLabel with the same string id and count.
            fragmentTasksLayoutBinding.completedTasksHeader.completedTasksToggle.text = getString(StringIds.showCompletedTasks, completedList.size)
            fragmentTasksLayoutBinding.completedTasksHeader.completedTasksToggle.setOnClickListener {
                // Reads the current visibility rather than a stored flag, so each click flips the
                // list between visible and gone.
                val isVisible = fragmentTasksLayoutBinding.completedTasksList.visibility == View.VISIBLE
                updateCompletedLabel(isVisible, completedList.size)
            }
        }
        else{
            fragmentTasksLayoutBinding.completedTasksList.visibility = View.GONE
            fragmentTasksLayoutBinding.completedTasksHeader.root.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an API token nothing is rendered or observed, and the view model stays
        // uninitialised.
        if (MyMobility.getSession().apiToken.isNotEmpty()) {
            // Scoped to the host activity, so the view model and its live data are shared with
            // that activity.
            taxSummaryViewModel = ViewModelProvider(viewContext)[TaxStatusViewModel::class.java]
            // Show the statuses passed in the arguments before live updates arrive.
            showTaxStatuses(Resource.success(statusApiData))
            taxSummaryViewModel.statusLiveData.observe(viewLifecycleOwner) { handleStatusResult(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =inflater.inflate(LayoutIds.fragmentTasksLayout, container, false)
        fragmentTasksLayoutBinding = FragmentTasksLayoutBinding.bind(view)
        // Missing arguments fall back to a model built from five empty lists, so the lateinit
        // field is always set before onViewCreated reads it.
        statusApiData = arguments?.getParcelable<StatusModel>("taxStatusData")
            ?: StatusModel(
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
            )

        return view
    }

}
