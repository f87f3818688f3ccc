package sharedui

import android.view.View
import android.widget.Button
import com.bridaren.mymobility.R

/** The calendar tab's no-internet panel and its retry button. */
class NoInternetCalendarBinding private constructor(val root: View) {
    val action: Button = root.requireViewById(R.id.calNoInternetRetry)

    companion object {
        @JvmStatic
        fun bind(view: View) = NoInternetCalendarBinding(view)
    }
}
