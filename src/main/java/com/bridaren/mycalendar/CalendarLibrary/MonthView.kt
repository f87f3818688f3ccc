/*
 * Wraps a single MonthDaysLayout in a vertical LinearLayout. It passes the construction arguments
 * through and relays the inner layout's date selections to this view's onDateSelected.
 * setSelectedDate and invalidate forward to the inner layout.
 */
package com.bridaren.mycalendar.CalendarLibrary

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import app.calendar.TravelDaySummary
import java.util.Date
import org.joda.time.LocalDateTime

internal class MonthView(initalSelectedDate : LocalDateTime, var calendarDateMap: Map<Double, TravelDaySummary>, context: Context, settings: CalendarSettings, var month: Date) : LinearLayout(context) {
    internal var onDateSelected: ((Date) -> Unit)? =null
    val monthDaysLayout : MonthDaysLayout
    init {

        monthDaysLayout = MonthDaysLayout(initalSelectedDate, calendarDateMap, context,settings, month)
        // Selections go through notifyDateSelected, so a callback set on this view after
        // construction still receives them.
        monthDaysLayout.onDateSelected ={date ->
            notifyDateSelected(date)
        }

        this.orientation = VERTICAL
        this.addView(monthDaysLayout, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
    private fun notifyDateSelected(date:Date) {
        this.onDateSelected?.invoke(date)
    }
    override fun toString(): String {
        return "MonthView(" + month + ")"
    }

    fun setSelectedDate(date: Date) {
        monthDaysLayout.setSelectedDay(date)
    }
    override fun invalidate() {
        viewChildren(this).forEach {
            // The hard cast expects every child to be a MonthDaysLayout, as init adds only that
            // one. The map is pushed down before redrawing, so a reassigned calendarDateMap
            // reaches the day cells.
            val monthDaysLayout = it as MonthDaysLayout
            monthDaysLayout.calendarDateMap = calendarDateMap
            monthDaysLayout.invalidate()
        }
        super.invalidate()
    }
}
