/*
 * Holds direct references to the views of the tax insights tab, looked up once from its root so
 * that screens need not search the tree again. Only bind creates an instance, because the
 * constructor is private. It passes each view found under the given root in the constructor's
 * order, and wraps the refunded items toggle in its own nested binding. @JvmField exposes each
 * property as a public field, so Java callers read binding.netBalanceValue rather than calling a
 * getter.
 */
package app.ui.binding2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridaren.mymobility.R

/** The tax summary insights tab (layout fragment_tax_insights). */
class FragmentTaxInsightsBinding private constructor(
    @JvmField val root: View,
    @JvmField val contentLayout: View,
    @JvmField val effectiveTaxRateLabel: TextView,
    @JvmField val effectiveTaxRateLayout: View,
    @JvmField val effectiveTaxRateValue: TextView,
    @JvmField val employmentIncomeLabel: TextView,
    @JvmField val employmentIncomeValue: TextView,
    @JvmField val emptyStateView: View,
    @JvmField val equalizationDivider: View,
    @JvmField val equalizationLabel: TextView,
    @JvmField val equalizationLayout: View,
    @JvmField val equalizationValue: TextView,
    @JvmField val highlightsLayout: View,
    @JvmField val netBalanceDivider: View,
    @JvmField val netBalanceLabel: TextView,
    @JvmField val netBalanceValue: TextView,
    @JvmField val personalIncomeLabel: TextView,
    @JvmField val personalIncomeValue: TextView,
    @JvmField val positiveItemsHeader: View,
    @JvmField val positiveItemsLayout: View,
    @JvmField val positiveItemsRecycler: RecyclerView,
    @JvmField val positiveTotalLabel: TextView,
    @JvmField val positiveTotalValue: TextView,
    @JvmField val refundedItemsLabel: TextView,
    @JvmField val refundedItemsRecycler: RecyclerView,
    @JvmField val refundedToggleLayout: ToggleBinding,
    @JvmField val sectionFourContent: View,
    @JvmField val sectionFourHeader: TextView,
    @JvmField val sectionThreeContent: View,
    @JvmField val sectionThreeHeader: TextView,
    @JvmField val sectionTwoContent: View,
    @JvmField val sectionTwoHeader: TextView,
    @JvmField val taxBalanceReasonLabel: TextView,
    @JvmField val taxBalanceReasonValue: TextView,
    @JvmField val totalIncomeLabel: TextView,
    @JvmField val totalIncomeValue: TextView,
    @JvmField val zeroItemsHeader: View,
    @JvmField val zeroItemsLayout: View,
    @JvmField val zeroItemsRecycler: RecyclerView,
    @JvmField val zeroTotalLabel: TextView,
    @JvmField val zeroTotalValue: TextView
) {
    /** The show/hide control of the refunded items. */
    class ToggleBinding(@JvmField val root: View) {
        /**
         * Searched for inside the toggle layout, not the whole tab, so the id need only be unique
         * within that layout. A missing id throws IllegalArgumentException when the binding is
         * built.
         */
        @JvmField val toggleButton: TextView = root.requireViewById(R.id.toggleButton)
    }

    // bind is marked @JvmStatic, so Java code calls FragmentTaxInsightsBinding.bind(view) without
    // going through Companion.
    companion object {
        /**
         * The arguments are positional and many of them are TextViews. A swapped pair, say
         * netBalanceLabel and netBalanceValue, still compiles but binds the wrong view, so keep
         * this list in the constructor's order. requireViewById searches the given view and its
         * descendants, and throws IllegalArgumentException for any id it does not find. A layout
         * that lacks one of these ids therefore fails here, not later with a null.
         */
        @JvmStatic
        fun bind(view: View) = FragmentTaxInsightsBinding(
            view,
            view.requireViewById(R.id.contentLayout),
            view.requireViewById(R.id.effectiveTaxRateLabel),
            view.requireViewById(R.id.effectiveTaxRateLayout),
            view.requireViewById(R.id.effectiveTaxRateValue),
            view.requireViewById(R.id.employmentIncomeLabel),
            view.requireViewById(R.id.employmentIncomeValue),
            view.requireViewById(R.id.emptyStateView),
            view.requireViewById(R.id.equalizationDivider),
            view.requireViewById(R.id.equalizationLabel),
            view.requireViewById(R.id.equalizationLayout),
            view.requireViewById(R.id.equalizationValue),
            view.requireViewById(R.id.highlightsLayout),
            view.requireViewById(R.id.netBalanceDivider),
            view.requireViewById(R.id.netBalanceLabel),
            view.requireViewById(R.id.netBalanceValue),
            view.requireViewById(R.id.personalIncomeLabel),
            view.requireViewById(R.id.personalIncomeValue),
            view.requireViewById(R.id.positiveItemsHeader),
            view.requireViewById(R.id.positiveItemsLayout),
            view.requireViewById(R.id.positiveItemsRecycler),
            view.requireViewById(R.id.positiveTotalLabel),
            view.requireViewById(R.id.positiveTotalValue),
            view.requireViewById(R.id.refundedItemsLabel),
            view.requireViewById(R.id.refundedItemsRecycler),
            ToggleBinding(view.requireViewById(R.id.refundedToggleLayout)),
            view.requireViewById(R.id.sectionFourContent),
            view.requireViewById(R.id.sectionFourHeader),
            view.requireViewById(R.id.sectionThreeContent),
            view.requireViewById(R.id.sectionThreeHeader),
            view.requireViewById(R.id.sectionTwoContent),
            view.requireViewById(R.id.sectionTwoHeader),
            view.requireViewById(R.id.taxBalanceReasonLabel),
            view.requireViewById(R.id.taxBalanceReasonValue),
            view.requireViewById(R.id.totalIncomeLabel),
            view.requireViewById(R.id.totalIncomeValue),
            view.requireViewById(R.id.zeroItemsHeader),
            view.requireViewById(R.id.zeroItemsLayout),
            view.requireViewById(R.id.zeroItemsRecycler),
            view.requireViewById(R.id.zeroTotalLabel),
            view.requireViewById(R.id.zeroTotalValue)
        )
    }
}
