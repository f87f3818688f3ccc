package com.bridaren.mycalendar.CalendarStatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui2.BaseActivity
import calendar.FollowMeActions
import com.bridaren.mymobility.R
import org.joda.time.LocalDateTime

/**
 * The calendar's status pop-up: the days entered in each month of the selected year. Tapping a
 * month closes the pop-up and hands the month's first day to the listener.
 */
class CalendarStatusPopUpFragment(private val listener: CalendarStatusListener = CalendarStatusListener { }) : Fragment() {

    fun interface CalendarStatusListener {
        fun onDateSelected(date: LocalDateTime)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewModel = (requireActivity() as FollowMeActions).getViewModel()
        val year = viewModel.lastUpdated.year
        val list = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(requireContext().getColor(R.color.white))
        }
        list.addView(TextView(requireContext()).apply { text = "${getString(R.string.calendar_status_title)} $year" })
        for (month in 1..12) {
            val date = LocalDateTime(year, month, 1, 0, 0)
            val stat = viewModel.repository.getMonthStat(year, month)
            val days = date.dayOfMonth().maximumValue
            list.addView(TextView(requireContext()).apply {
                text = "${date.monthOfYear().asShortText} ${stat?.progressSum?.toInt() ?: 0}/$days"
                setPadding(16, 16, 16, 16)
                setOnClickListener {
                    (requireActivity() as BaseActivity).onBackPressedFinish()
                    listener.onDateSelected(date)
                }
            })
        }
        // Scrolls, so that the last months stay reachable on a short screen.
        return ScrollView(requireContext()).apply {
            setBackgroundColor(requireContext().getColor(R.color.white))
            addView(list)
        }
    }
}
