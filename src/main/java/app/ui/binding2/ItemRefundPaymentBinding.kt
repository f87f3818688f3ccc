/*
 * Holds the amount, option note and tax authority text views of one refund or payment row, found
 * by bind.
 */
package app.ui.binding2

import android.view.View
import android.widget.TextView
import com.bridaren.mymobility.R

/** A tax insights row of a refund or a payment (layout item_refund_payment). */
class ItemRefundPaymentBinding private constructor(
    @JvmField val root: View,
    @JvmField val amountText: TextView,
    @JvmField val optionNote: TextView,
    @JvmField val taxAuthorityText: TextView
) {
    companion object {
        /**
         * Three TextView arguments follow one another, so their order must match the
         * constructor's, or a text lands in the wrong view.
         */
        @JvmStatic
        fun bind(view: View) = ItemRefundPaymentBinding(
            view,
            view.requireViewById(R.id.amountText),
            view.requireViewById(R.id.optionNote),
            view.requireViewById(R.id.taxAuthorityText)
        )
    }
}
