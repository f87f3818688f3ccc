/*
 * Shows each tax insight entry as a single line of text whose wording depends on the entry's
 * refund-or-payment option. onCreateViewHolder inflates the row layout and stores its binding on
 * the adapter. onBindViewHolder binds the holder's own view again and chooses a summary string by
 * matching the option against localized option texts. It then fills that summary with the amount,
 * currency and tax authority. The list given to the constructor is kept as given and is read
 * directly for both the count and each row.
 */
package app.jalvovan;

import app.ui.StringIds;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;

import java.util.List;

import app.ui.binding2.TaxReturnNoImpactBinding;

import tax.model.TaxInsightsModel;

import app.text.TextUtilsKt;

public final class NoImpactAdapter extends RecyclerView.Adapter<NoImpactAdapter.NoImpactViewHolder> {
    /**
     * Holds the binding of whichever row was inflated last, not the binding of the row being
     * bound; onBindViewHolder never reads it.
     */
    public TaxReturnNoImpactBinding itemTaxReturnNoImpactBinding;
    private final List<TaxInsightsModel> taxInsightsModels;

    public NoImpactAdapter(List<TaxInsightsModel> taxInsightsModels) {
        this.taxInsightsModels = taxInsightsModels;
    }

    @Override
    public NoImpactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_tax_return_no_impact, parent, false);
        // The binding of the most recently inflated row is stored for getItemTaxReturnNoImpactBinding.
        setItemTaxReturnNoImpactBinding(TaxReturnNoImpactBinding.bind(itemView));
        return new NoImpactViewHolder(itemView);
    }

    /**
     * Throws Kotlin's uninitialized-property exception if no row has been inflated yet; the return
     * after that call is never reached.
     */
    public final TaxReturnNoImpactBinding getItemTaxReturnNoImpactBinding() {
        TaxReturnNoImpactBinding taxReturnNoImpactBinding = this.itemTaxReturnNoImpactBinding;
        if (taxReturnNoImpactBinding != null) {
            return taxReturnNoImpactBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("itemTaxReturnNoImpactBinding");
        return null;
    }

    public final void setItemTaxReturnNoImpactBinding(TaxReturnNoImpactBinding taxReturnNoImpactBinding) {
        this.itemTaxReturnNoImpactBinding = taxReturnNoImpactBinding;
    }

    @Override
    public void onBindViewHolder(NoImpactViewHolder holder, int position) {
        CharSequence string;
        // position indexes the model list directly, so it must lie between 0 and getItemCount()
        // minus one.
        TaxInsightsModel taxInsightsModel = this.taxInsightsModels.get(position);
        // Binding the holder's own itemView gives the text view of the row being bound, whatever
        // the stored field refers to.
        TextView textView = TaxReturnNoImpactBinding.bind(holder.itemView).noImpactText;
        String refundOrPaymentDueOption = taxInsightsModel.getRefundOrPaymentDueOption();
        // The option is compared null-safely and exactly with the localized resource text, so a
        // null or unmatched option falls through to the empty text.
        if (Intrinsics.areEqual(refundOrPaymentDueOption, holder.itemView.getContext().getString(StringIds.option_no_change))) {
            Context context = holder.itemView.getContext();
            int i = StringIds.no_change_summary;
            Object[] objArr = new Object[3];
            Double refundOrPaymentDue = taxInsightsModel.getRefundOrPaymentDue();
            // A missing amount passes null as the first format argument. For an option equal to
            // option_no_change, the row shows no_change_summary filled with formatDouble of the
            // amount, then the currency, then the tax authority.
            objArr[0] = refundOrPaymentDue != null ? TextUtilsKt.formatDouble(refundOrPaymentDue.doubleValue()) : null;
            objArr[1] = taxInsightsModel.getCurrency();
            objArr[2] = taxInsightsModel.getTaxAuthority();
            string = context.getString(i, objArr);
        } else if (Intrinsics.areEqual(refundOrPaymentDueOption, holder.itemView.getContext().getString(StringIds.option_no_balance))) {
            Context context2 = holder.itemView.getContext();
            int i2 = StringIds.no_balance_summary;
            Object[] objArr2 = new Object[3];
            Double refundOrPaymentDue2 = taxInsightsModel.getRefundOrPaymentDue();
            objArr2[0] = refundOrPaymentDue2 != null ? TextUtilsKt.formatDouble(refundOrPaymentDue2.doubleValue()) : null;
            objArr2[1] = taxInsightsModel.getCurrency();
            objArr2[2] = taxInsightsModel.getTaxAuthority();
            string = context2.getString(i2, objArr2);
        } else if (Intrinsics.areEqual(refundOrPaymentDueOption, holder.itemView.getContext().getString(StringIds.option_payment_plan))) {
            Context context3 = holder.itemView.getContext();
            int i3 = StringIds.payment_plan_summary;
            Object[] objArr3 = new Object[3];
            Double refundOrPaymentDue3 = taxInsightsModel.getRefundOrPaymentDue();
            objArr3[0] = refundOrPaymentDue3 != null ? TextUtilsKt.formatDouble(refundOrPaymentDue3.doubleValue()) : null;
            objArr3[1] = taxInsightsModel.getCurrency();
            objArr3[2] = taxInsightsModel.getTaxAuthority();
            string = context3.getString(i3, objArr3);
        } else {
            // Setting empty text also clears text left by an earlier model when this view is
            // recycled.
            string = "";
        }
        textView.setText(string);
    }

    @Override
    public int getItemCount() {
        return this.taxInsightsModels.size();
    }

    public final class NoImpactViewHolder extends RecyclerView.ViewHolder {
        public NoImpactViewHolder(View itemView) {
            super(itemView);
        }
    }
}
