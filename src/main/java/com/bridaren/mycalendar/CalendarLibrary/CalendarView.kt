/*
 * Keeps one MonthView per page the pager holds, where a page's index is its month's distance from
 * monthFrom, and caches those views in monthViews as the adapter creates and destroys them.
 * Assigning monthFrom, monthTo or monthCurrent refreshes the adapter, which rebuilds every held
 * page. monthCurrent's page is worked out from monthFrom at the moment it is assigned, so
 * monthFrom has to be set first.
 */
package com.bridaren.mycalendar.CalendarLibrary

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.calendar.TravelDaySummary
import java.util.Calendar
import java.util.Date
import org.joda.time.LocalDateTime

/**
 * Pages through the months from monthFrom to monthTo, one MonthView a page, opening on
 * monthCurrent. onMonthSelected gets the first day of a month paged to and its page;
 * onDateSelected gets a day tapped in any month.
 */
class CalendarView(
    private val initialDate: LocalDateTime,
    private val calendarDateMap: Map<Double, TravelDaySummary>,
    context: Context,
) : ViewPager(context) {
    /**
     * One settings object is shared by every MonthView and every Calendar built here, so the month
     * arithmetic follows the same calendar rules as the pages.
     */
    private val settings = CalendarSettings(context)
    /**
     * Holds only the pages that currently exist, keyed by position.
     */
    private val monthViews = SparseArray<MonthView>()

    var onDateSelected: ((Date) -> Unit)? = null
    var onMonthSelected: ((Date, Int) -> Unit)? = null

    var monthFrom: Date = initialDate.toDate()
        set(value) {
            field = value
            // The page count is taken again from the new range.
            adapter?.notifyDataSetChanged()
        }
    var monthTo: Date = initialDate.toDate()
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }
    var monthCurrent: Date = initialDate.toDate()
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
            // Jumps without animation. For example, with monthFrom in March of one year and value
            // in January of the next, the page is 1*12 + 0 - 2 = 10.
            setCurrentItem(monthsBetween(monthFrom, value), false)
        }

    val selectedPage: Int
        get() = currentItem

    /**
     * Returns null for a page that has not been created yet or has already been destroyed.
     */
    fun getMonthView(page: Int): View? = monthViews[page]

    private fun monthsBetween(from: Date, to: Date): Int {
        val a = CalendarBase.FACTORY.createCalendar(settings).apply { time = from }
        val b = CalendarBase.FACTORY.createCalendar(settings).apply { time = to }
        // Only year and month are compared and days are ignored. Calendar.MONTH counts from zero,
        // so the month terms cancel within the same year.
        return (b[Calendar.YEAR] - a[Calendar.YEAR]) * 12 + b[Calendar.MONTH] - a[Calendar.MONTH]
    }

    /**
     * Gives the first day of the month that lies page months after monthFrom's month, so page 0 is
     * monthFrom's own month.
     */
    private fun monthAt(page: Int): Date =
        CalendarBase.FACTORY.createCalendar(settings).apply {
            time = monthFrom
            set(Calendar.DAY_OF_MONTH, 1)
            add(Calendar.MONTH, page)
        }.time

    init {
        id = View.generateViewId()
        adapter =
            object : PagerAdapter() {
                // Equal monthFrom and monthTo give a single page.
                override fun getCount(): Int = monthsBetween(monthFrom, monthTo) + 1

                // Each page object is its view.
                override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    val monthView = MonthView(initialDate, calendarDateMap, context, settings, monthAt(position))
                    // The listener is looked up when the tap happens, so assigning onDateSelected
                    // later still reaches pages that already exist.
                    monthView.onDateSelected = { date -> onDateSelected?.invoke(date) }
                    monthViews.put(position, monthView)
                    container.addView(monthView)
                    return monthView
                }

                override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                    monthViews.remove(position)
                    container.removeView(obj as View)
                }

                // Reports every page as gone, so notifyDataSetChanged destroys and recreates them
                // all.
                override fun getItemPosition(obj: Any): Int = POSITION_NONE
            }
        addOnPageChangeListener(
            object : SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Fires both for swipes and for setCurrentItem calls that change the page.
                    onMonthSelected?.invoke(monthAt(position), position)
                }
            },
        )
    }

    /**
     * Wraps its height to the tallest month page, which ViewPager does not do by itself. The first
     * pass adds the pages, which a new pager has none of until ViewPager measures.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // An unspecified height lets each page report its natural height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            height = maxOf(height, child.measuredHeight)
        }
        // Stays 0 high if there are no children.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
