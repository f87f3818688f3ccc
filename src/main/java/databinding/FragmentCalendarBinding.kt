/*
 * Resolves every view the calendar tab uses once, when bind constructs the binding: the follow-me
 * switch and its text, a warning banner with two buttons, the panels, the month navigation texts,
 * two frames and the month container, two gauges and two buttons.
 */
package databinding

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.bridaren.mycalendar.CustomViews.CustomStatusGage
import com.bridaren.mymobility.R

/** Views of the calendar tab (layout fragment_calendar). */
class FragmentCalendarBinding private constructor(val root: View) {
    /**
     * Property names do not follow the ids, as with textOne reading calDateHeader, so match a
     * property to its view by the id on the right.
     */
    val switchToggle: SwitchCompat = root.requireViewById(R.id.followMeSwitch)
    val textFour: TextView = root.requireViewById(R.id.followMeSwitchText)
    val panelFourth: LinearLayout = root.requireViewById(R.id.calWarningBanner)
    val buttonSecondary: Button = root.requireViewById(R.id.calWarningSettings)
    val buttonPrimary: Button = root.requireViewById(R.id.calWarningDismiss)
    /**
     * requireViewById throws IllegalArgumentException at the first missing id, and since
     * properties initialise in order, bind fails before later views are looked up.
     */
    val panelSixth: View = root.requireViewById(R.id.calMainPanel)
    val panelNinth: LinearLayout = root.requireViewById(R.id.calNoInternetPanel)
    val panelFifth: LinearLayout = root.requireViewById(R.id.calDateHeaderPanel)
    val panelSeventh: LinearLayout = root.requireViewById(R.id.calDayStatusPanel)
    val dayStatusText: TextView = root.requireViewById(R.id.calDayStatusText)
    val textOne: TextView = root.requireViewById(R.id.calDateHeader)
    val textTwo: TextView = root.requireViewById(R.id.calPrevMonth)
    val textThree: TextView = root.requireViewById(R.id.calNextMonth)
    val titleText: TextView = root.requireViewById(R.id.calMonthTitle)
    val frameFirst: FrameLayout = root.requireViewById(R.id.calMonthTitlePanel)
    val frameSecond: FrameLayout = root.requireViewById(R.id.calPickerFrame)
    /**
     * Only ViewGroup is required here, so the layout may use any container class under this id.
     */
    val calendarFragLightCalContainer: ViewGroup = root.requireViewById(R.id.calMonthContainer)
    val calendarFragDetailFrameLayout: FrameLayout = root.requireViewById(R.id.calDetailFrame)
    /**
     * The declared type must match the inflated class; a view of another class fails when the
     * property is assigned.
     */
    val statusGauge: CustomStatusGage = root.requireViewById(R.id.calMonthGauge)
    val secondStatusGauge: CustomStatusGage = root.requireViewById(R.id.calYearGauge)
    val statusButton: Button = root.requireViewById(R.id.calStatusButton)
    val zalbeLixButton: Button = root.requireViewById(R.id.calSpeedFillButton)

    /**
     * JvmStatic makes bind callable from Java as a plain static method.
     */
    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentCalendarBinding(view)
    }
}
