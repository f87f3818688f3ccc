// Stand-in for the unserved com.kizitonwose.calendarview library (1.x), ui classes: only what the app calls.
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay

/** Holds the views of one day cell. */
open class ViewContainer(val view: View)

/** Makes the container of a day cell's view and fills it for each day shown. */
interface DayBinder<T : ViewContainer> {
    fun create(view: View): T

    fun bind(container: T, day: CalendarDay)
}
