package app.ui.binding2

import android.view.View
import android.widget.TextView
import com.bridaren.mymobility.R

/** A section header of the tax return viewer (layout header_item_view_tax_return). */
class HeaderItemViewTaxReturnBinding private constructor(@JvmField val root: View, @JvmField val headerTitleTxt: TextView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = HeaderItemViewTaxReturnBinding(view, view.requireViewById(R.id.headerTitleTxt))
    }
}
