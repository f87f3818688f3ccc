/*
 * Binds a document row's root view to its file name, file date and card views. requireViewById
 * throws if any of the three ids is missing under the view.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bridaren.mymobility.R

/** Views of a document row (layout document_item). */
class DocumentItemBinding private constructor(val root: View, val tvFileName: TextView, val tvFileDate: TextView, val cardView: CardView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = DocumentItemBinding(view, view.requireViewById(R.id.tvFileName), view.requireViewById(R.id.tvFileDate), view.requireViewById(R.id.cardView))
    }
}
