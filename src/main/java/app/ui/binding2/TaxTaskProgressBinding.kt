/*
 * Holds the progress view, title, details, due date and tax authority chip group of one tax task
 * card, found by bind.
 */
package app.ui.binding2

import android.view.View
import android.widget.TextView
import com.bridaren.mymobility.R
import com.google.android.material.chip.ChipGroup

/** Views of a tax task card (layout item_tax_task_progress). */
class TaxTaskProgressBinding private constructor(
    val root: View, val progressView: View, val titleText: TextView, val detailsText: TextView,
    val dueDateText: TextView, val taxAuthorityChipGroup: ChipGroup
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = TaxTaskProgressBinding(
            view, view.requireViewById(R.id.progressView), view.requireViewById(R.id.titleText), view.requireViewById(R.id.detailsText),
            view.requireViewById(R.id.dueDateText), view.requireViewById(R.id.taxAuthorityChipGroup)
        )
    }
}
