package app.ui.binding2

import android.view.View
import android.widget.TextView
import com.bridaren.mymobility.R

/** A file row of the tax return viewer (layout item_view_tax_return). */
class ItemViewTaxReturnBinding private constructor(@JvmField val root: View, @JvmField val fileNameTxt: TextView, @JvmField val fileDetailsTxt: TextView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ItemViewTaxReturnBinding(view, view.requireViewById(R.id.fileNameTxt), view.requireViewById(R.id.fileDetailsTxt))
    }
}
