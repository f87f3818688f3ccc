/*
 * Holds the seven text views of one filing row in the returns tab, from its actions link to its
 * refund tracking link. bind finds them under the row's root.
 */
package app.ui.binding2

import android.view.View
import android.widget.TextView
import com.bridaren.mymobility.R

/** A filing row of the tax summary returns tab (layout tax_returns_item). */
class TaxReturnsItemBinding private constructor(
    @JvmField val root: View,
    @JvmField val allActions: TextView,
    @JvmField val authorityTitle: TextView,
    @JvmField val markedAsFiled: TextView,
    @JvmField val paperFilingText: TextView,
    @JvmField val refundOrDue: TextView,
    @JvmField val refundStatus: TextView,
    @JvmField val trackRefundLink: TextView
) {
    companion object {
        /**
         * All seven arguments are TextViews, so only their order, matching the constructor's,
         * keeps each field on its own view. Any missing id throws IllegalArgumentException.
         */
        @JvmStatic
        fun bind(view: View) = TaxReturnsItemBinding(
            view,
            view.requireViewById(R.id.allActions),
            view.requireViewById(R.id.authorityTitle),
            view.requireViewById(R.id.markedAsFiled),
            view.requireViewById(R.id.paperFilingText),
            view.requireViewById(R.id.refundOrDue),
            view.requireViewById(R.id.refundStatus),
            view.requireViewById(R.id.trackRefundLink)
        )
    }
}
