package app.ui.binding2

import android.view.View
import android.widget.TextView
import com.bridaren.mymobility.R

/** A tax insights row of a filing with no amount due (layout item_tax_return_no_impact). */
class TaxReturnNoImpactBinding private constructor(
    @JvmField val root: View,
    @JvmField val noImpactText: TextView
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = TaxReturnNoImpactBinding(
            view,
            view.requireViewById(R.id.noImpactText)
        )
    }
}
