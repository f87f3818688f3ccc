/*
 * Holds the description text and the start button of the last intro page, found by bind.
 */
package app.ui.binding2

import android.view.View
import android.widget.TextView
import com.bridaren.mymobility.R

/** The tax summary intro's last page (layout fragment_tax_return_info). */
class TaxReturnInfoBinding private constructor(val root: View, val description: TextView, val startButton: View) {
    companion object {
        @JvmStatic
        fun bind(view: View) = TaxReturnInfoBinding(view, view.requireViewById(R.id.description), view.requireViewById(R.id.startButton))
    }
}
