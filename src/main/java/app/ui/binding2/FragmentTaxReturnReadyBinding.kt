/*
 * Holds the intro text, subtitle and count views of the fragment_tax_return_ready layout, found by
 * bind.
 */
package app.ui.binding2

import android.view.View
import android.widget.TextView
import com.bridaren.mymobility.R

/** The tax summary intro's first page (layout fragment_tax_return_ready). */
class FragmentTaxReturnReadyBinding private constructor(
    val root: View, val introText: TextView, val subtitleText: TextView, val countText: TextView
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentTaxReturnReadyBinding(
            view, view.requireViewById(R.id.introText), view.requireViewById(R.id.subtitleText), view.requireViewById(R.id.countText)
        )
    }
}
