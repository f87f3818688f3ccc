/*
 * Resolves the title text and RecyclerView in bind; requireViewById throws
 * IllegalArgumentException if either id is missing.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridaren.mymobility.R

/** Views of the tax return viewer's list (layout fragment_view_tax_return). */
class FragmentViewTaxReturnBinding private constructor(val root: View, val titleText: TextView, val recyclerView: RecyclerView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentViewTaxReturnBinding(view, view.requireViewById(R.id.titleText), view.requireViewById(R.id.recyclerView))
    }
}
