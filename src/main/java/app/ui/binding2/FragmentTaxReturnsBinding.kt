/*
 * Holds the header, status, action and list views of the returns tab, each found under the given
 * root by bind.
 */
package app.ui.binding2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridaren.mymobility.R

/** Views of the tax summary's returns tab (layout fragment_tax_returns). */
class FragmentTaxReturnsBinding private constructor(
    val root: View, val headerView: View, val statusIcon: ImageView, val statusText: TextView,
    val actionButton: TextView, val summaryButton: View, val recyclerView: RecyclerView
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentTaxReturnsBinding(
            view, view.requireViewById(R.id.headerView), view.requireViewById(R.id.statusIcon), view.requireViewById(R.id.statusText),
            view.requireViewById(R.id.actionButton), view.requireViewById(R.id.summaryButton), view.requireViewById(R.id.recyclerView)
        )
    }
}
