package app.binding

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.bridaren.mymobility.R

/** Views of a missing-information card (layout missing_card). */
class MissingCardBinding private constructor(val root: View, val missingTitle: TextView, val missingPrCountry: TextView, val descriptionTextView: TextView, val btnResolve: Button, val btnDetails: Button) {
    companion object {
        @JvmStatic
        fun bind(view: View) = MissingCardBinding(view, view.requireViewById(R.id.missingTitle), view.requireViewById(R.id.missingPrCountry), view.requireViewById(R.id.descriptionTextView), view.requireViewById(R.id.btnResolve), view.requireViewById(R.id.btnDetails))
    }
}
