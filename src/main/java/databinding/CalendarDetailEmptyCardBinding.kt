package databinding

import android.view.View
import android.widget.LinearLayout
import com.bridaren.mymobility.R

/** The calendar tab's card for a day with no entry. */
class CalendarDetailEmptyCardBinding private constructor(val root: View) {
    val panelMain: LinearLayout = root.requireViewById(R.id.calEmptyCard)

    companion object {
        @JvmStatic
        fun bind(view: View) = CalendarDetailEmptyCardBinding(view)
    }
}
