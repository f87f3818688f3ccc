/*
 * Handles the "delete entire day" confirmation for the calendar fragment. When a date is selected,
 * it launches a main-thread coroutine that shows a loading overlay and calls convertAmount with
 * that date's day count if settings data is present, then registers observers on the view model's
 * preferences. A SUCCESS result reloads the selected year's range when the network is available;
 * any other result shows an error dialog. The fragment's context finishes immediately, without
 * waiting for the coroutine.
 */
package com.bridaren.mycalendar.CalendarCore.Presentation

import androidx.lifecycle.Observer
import app.analytics3.DateFormatter
import app.analytics3.MainThreadRunner
import app.analytics3.NetworkUtils
import dates.YearRangeHelper as CalendarStatusHelper
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.ui2.BaseSessionActivity as ActiveSessionActivity
import app.ui2.BaseActivity
import com.bridaren.mycalendar.CalendarDetail.EditDayPopUps.DeleteDayPartFragment
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CalendarFragmentDeleteListener constructor(private val self: CalendarFragment) : DeleteDayPartFragment.DeleteListener {
    override fun onDeleteConfirmed() {
        //When the user want to delete the entire day, it will do this
        self.viewModel.lastUpdated?.let {
            CoroutineScope(Dispatchers.Main).launch(CoroutineName("delete_entire_day_cal_home"))
            {
                val calendarData = self.viewModel.settings.value?.data
                if (calendarData?.first != null) {
                    MainThreadRunner.INSTANCE.post { showLoadingOverlay(self) }
                    // `it` is the selected date, converted to a day count from the formatter's
                    // base and passed as a Double together with the non-null first settings value.
                    self.viewModel.convertAmount(DateFormatter.instance.daysSinceBase(it).toDouble(), calendarData.first!!)
                }
                // The observers are posted even when the settings data was null and convertAmount
                // was skipped.
                MainThreadRunner.INSTANCE.post { observeViewModel(self) }
            }
        }

        // Dispatchers.Main queues the launched body, so this call runs before the coroutine does
        // any work.
        self.viewContext.onBackPressedFinish()
    }

    private fun showLoadingOverlay(self: CalendarFragment){
        val activity = self.viewContext as ActiveSessionActivity
        activity.showLoadingOverlay()
    }

    private fun observeViewModel(self: CalendarFragment){
        val viewModel = self.viewModel
        viewModel.preferences.observe(self, Observer { closeFragmentOnResult(self, it) })

        // This observer is bound to the activity's lifecycle rather than the fragment's, so
        // results can still arrive after the fragment's own view is gone.
        viewModel.preferences.observe(self.requireActivity(), Observer { handleDeleteResult(self, it) })
    }

    private fun closeFragmentOnResult(self: CalendarFragment, it: Resource<*>?){
        val activity = self.requireActivity()
    }

    private fun handleDeleteResult(self: CalendarFragment, it: Resource<*>?){
        val activity = self.viewContext as ActiveSessionActivity
        // The overlay is removed before the status is checked, so it goes away on both success and
        // failure.
        activity.removeProgressOverlay()

        if(it?.status == ResourceStatus.SUCCESS){
            val ctx = self.viewContext
            // On success without a network, the method returns silently: no reload happens and no
            // new overlay appears.
            if(!NetworkUtils.isNetworkAvailable(ctx)){return}
            MainThreadRunner.INSTANCE.post {
                val baseActivity = self.activity as BaseActivity
                baseActivity.showLoadingOverlay()
            }
            val viewModel = self.viewModel
            // The pair from rangeFor is passed in swapped order, with the second element first,
            // followed by the year of the selected date.
            val (first, second) = CalendarStatusHelper.rangeFor(viewModel.lastUpdated!!.year)
            viewModel.buildRequest(second, first, viewModel.lastUpdated!!.year)
        } else {
            val activity = self.activity as ActiveSessionActivity
            // Any status other than SUCCESS shows the generic error dialog, and so does a null
            // resource.
            activity.showErrorDialog(StringIds.errorTitle, StringIds.errorMessage)
        }
    }
}
