package icons

import app.daytype.DayActivity
import com.bridaren.mymobility.R

/** The icon of a day's activity, as the calendar screens show it beside its label. */
fun iconFor(activity: DayActivity): Int = when (activity) {
    DayActivity.WORK_DAY -> R.drawable.morning_icon
    DayActivity.OFF_DAY -> R.drawable.evening_icon
    DayActivity.ON_OFF_DAY, DayActivity.OFF_ON_DAY -> R.drawable.afternoon_icon
}
