/*
 * Lays out one month as a grid of day cells, six rows by one column per WeekDay value. The
 * constructor derives the month and year, then rebuildCalendar moves the start back to the first
 * day of the week holding the 1st. addDayViews then adds children in day order, so a child's index
 * equals its day offset from that start, which findDayView relies on. Selection is kept in
 * selectedSingleDayView and reported through onDateSelected. While attached to a window the layout
 * observes settings and rebuilds when the first day of the week changes.
 */
package com.bridaren.mycalendar.CalendarLibrary

import android.content.Context
import android.view.View
import app.calendar.TravelDaySummary
import java.util.Calendar
import java.util.Date
import java.util.Observable
import java.util.Observer
import org.joda.time.LocalDateTime
import week.WeekDay

internal class MonthDaysLayout(initalSelectedDate : LocalDateTime, var calendarDateMap: Map<Double, TravelDaySummary>, context: Context, settings: CalendarSettings, var month: Date) : MonthGridBase(context, settings) {
    internal var onDateSelected: ((Date) -> Unit)? =null
    internal var selectedSingleDayView: SingleDayView? = null
    private val settingsObserver: Observer
    private val monthOfYear: Int
    private val year: Int
    private var calendar: Calendar
    var cellCount = 0
    /**
     * Starts at -1 so the first rebuildCalendar call rebuilds, unless firstDayIndex is itself -1.
     */
    private var weekStartDay = -1


    fun setSelectedDay(date: Date) {
        val dayView = findDayView(date)
        setSelectedDay(dayView)
    }

    /**
     * Clears the previous selection first; a null view leaves nothing selected and fires no
     * callback.
     */
    private fun setSelectedDay(view: SingleDayView?) {
        selectedSingleDayView?.isSelected = false
        if (view != null) {
            view.isSelected = true
            onDateSelected?.invoke(view.date)
        }
        selectedSingleDayView = view
    }

    private fun createDayView(calendar: Calendar) : SingleDayView {
        val dayView = SingleDayView(calendarDateMap, context, settings, calendar)
        dayView.setOnClickListener { view -> onDayClicked(dayView, view) }
        return dayView
    }

    private fun onDayClicked(dayView: SingleDayView, view: View) {
        setSelectedDay(dayView)
    }

    private fun onSettingsChanged(observable: Observable, arg: Any?) {
        rebuildCalendar()
    }

    private fun addDayViews() {
        val newCalendar = calendar.clone() as Calendar
        var count = 0
        for (i in 0 until getRowNum()) {
            for (j in 0 until getColNum()) {
                // Only the MONTH field is compared. Days of the displayed month get real views,
                // leading days in the first row get blanks, and other days add nothing, so
                // trailing grid cells stay empty.
                if (newCalendar[Calendar.MONTH] == monthOfYear) {
                    val dayView = createDayView(newCalendar.clone() as Calendar)
                    addView(dayView)
                    count++
                } else if (i < 1) {
                    // Leading blank cells only in the first row
                    addView(BlankDayView(context, this.settings))
                    count++
                }
                // Advances even when no view is added, so the date keeps matching the grid
                // position.
                newCalendar.add(Calendar.DAY_OF_YEAR, 1)
            }
        }
        // Leading blanks plus days in the month, e.g. 2 + 31 = 33.
        cellCount  = count
    }

    private fun rebuildCalendar() {
        // Skipped when the first day of the week is unchanged, so other settings changes cause no
        // rebuild.
        if (weekStartDay != this.settings.firstDayIndex) {
            this.weekStartDay = this.settings.firstDayIndex
            val newCalendar = CalendarBase.FACTORY.createCalendar(this.settings).apply { time = this@MonthDaysLayout.month
                set(Calendar.DAY_OF_MONTH,1)
            }
            // Step back to the first day of the week containing the first of the month
            val dayIndex=-newCalendar.get(Calendar.DAY_OF_WEEK)+ this.weekStartDay +1
            // weekStartDay + 1 is taken as the DAY_OF_WEEK value of the week start. E.g.
            // weekStartDay 1 and a 1st on Wednesday (4) give -2, two days back to Monday. A 1st on
            // Sunday (1) gives 1, which is positive, so with seven WeekDay values it becomes 1 - 7
            // = -6, six days back.
            newCalendar.add(Calendar.DAY_OF_YEAR, if (dayIndex>0) dayIndex-WeekDay.values().size else dayIndex)
            this.calendar = newCalendar
            removeAllViews()
            addDayViews()
        }
    }

    fun findDayView(date: Date): SingleDayView? {
        // The day offset from the grid start serves as the child index. E.g. with the start two
        // days before a Wednesday 1st, the 3rd has offset 4. Dates beyond the children or on a
        // blank cell give null.
        return viewChildren(this@MonthDaysLayout).getOrNull(org.joda.time.Days.daysBetween(org.joda.time.LocalDate(calendar.time), org.joda.time.LocalDate(date)).days) as? SingleDayView
    }

    override fun getRowNum():Int {
        return rowCount
    }

    override fun getColNum():Int {
        return colCount
    }

    override fun invalidate() {
        viewChildren(this@MonthDaysLayout).forEach {
            val dayView = it as? SingleDayView
            // Reassigning calendarDateMap on this layout does not reach the day views, so the
            // current map is pushed into each one before it redraws.
            dayView?.calendarDateMap = calendarDateMap
            dayView?.invalidate()
        }
        super.invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with attach and detach, so a detached layout stops reacting to
        // settings.
        this.settings.addObserver(this.settingsObserver)
    }

    override fun onDetachedFromWindow() {
        this.settings.deleteObserver(this.settingsObserver)
        super.onDetachedFromWindow()
    }

    init {
        this.calendar = CalendarBase.FACTORY.createCalendar(this.settings)
        val firstOfMonth = CalendarBase.FACTORY.createCalendar(this.settings).apply {
            time = month
            set(Calendar.DAY_OF_MONTH,1)
        }
        this.year = firstOfMonth.get(Calendar.YEAR)
        this.monthOfYear = firstOfMonth.get(Calendar.MONTH)
        this.rebuildCalendar()
        // onDateSelected is still null at this point, so the initial selection fires no callback.
        this.setSelectedDay(initalSelectedDate.toDate())
        // Assigned after the first rebuild, and registered only in onAttachedToWindow.
        this.settingsObserver = Observer{
                observable, arg -> this.onSettingsChanged(observable,arg)
        }
    }


    companion object {
        /**
         * With seven columns, six rows fit any month of up to 31 days wherever its first day
         * falls, e.g. 6 leading blanks + 31 = 37 cells.
         */
        private val rowCount = 6
        private val colCount = WeekDay.values().size
    }
}
