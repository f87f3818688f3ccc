/*
 * Handles a year or month picked in YearMonthPickerView. It stores the date as the view model's
 * lastUpdated value, updates the navigation arrows and redraws at once when a day summary is
 * cached. When year data is missing, it fetches the year's range if online, or shows the
 * no-internet state.
 */
package com.bridaren.mycalendar.CalendarCore.Presentation

import app.analytics3.NetworkUtils
import dates.YearRangeHelper as CalendarStatusHelper
import app.ui2.BaseActivity
import org.joda.time.LocalDateTime

class CalendarFragmentYearListener constructor(private val self: CalendarFragment) : YearMonthPickerView.YearMonthListener {
    override fun onSelected(date: LocalDateTime) {


        self.viewModel.lastUpdated = date
        self.updateNavigationArrows(self.viewModel.lastUpdated)

        //If we do have data for the updated calendar date,
        //Let's show instantly
        val shown = self.viewModel.getDaySummary(self.viewModel.lastUpdated?.toDate())?.let {
            self.refreshCalendarView()
        }

        if(self.isYearDataMissing(shown)){
            val ctx = self.viewContext
            if(!NetworkUtils.isNetworkAvailable(ctx)){
                self.showNoInternetState()
                return
            }

            val activity = self.activity as BaseActivity
            activity.showLoadingOverlay()
            // The range is built the same way as in the delete listener, with the pair's second
            // element passed first.
            val (first, second) = CalendarStatusHelper.rangeFor(self.viewModel.lastUpdated!!.year)
            self.viewModel.buildRequest(second, first, self.viewModel.lastUpdated!!.year)
        } else {
            // When the summary was found, the view is refreshed a second time here.
            self.refreshCalendarView()
        }
    }

}
