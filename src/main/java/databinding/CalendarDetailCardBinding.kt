/*
 * Resolves the views of the calendar day card once, when bind constructs it; the properties then
 * stay fixed for the life of the binding.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bridaren.mymobility.R

/** The calendar tab's card of the selected day: locations, activity and note. */
class CalendarDetailCardBinding private constructor(val root: View) {
    /**
     * Properties initialise in declaration order during construction; requireViewById throws
     * IllegalArgumentException at the first missing id, so bind fails fast instead of leaving
     * nulls.
     */
    val panelFourth: LinearLayout = root.requireViewById(R.id.calDetailCard)
    val travelLegContainer: LinearLayout = root.requireViewById(R.id.calTravelLegs)
    val locationText: TextView = root.requireViewById(R.id.calLocationText)
    val activityIcon: ImageView = root.requireViewById(R.id.calActivityIcon)
    val activityTypeText: TextView = root.requireViewById(R.id.calActivityText)
    val deleteButton: Button = root.requireViewById(R.id.calDeleteButton)
    val notesPanel: LinearLayout = root.requireViewById(R.id.calNotesPanel)
    val noteText: TextView = root.requireViewById(R.id.calNoteText)

    /**
     * JvmStatic lets Java call CalendarDetailCardBinding.bind(view) directly, without going
     * through Companion.
     */
    companion object {
        @JvmStatic
        fun bind(view: View) = CalendarDetailCardBinding(view)
    }
}
