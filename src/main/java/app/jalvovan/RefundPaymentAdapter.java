/*
 * Shows each tax insight entry as a row with the tax authority, a formatted amount with its
 * currency, and a note tied to one refund option. onCreateViewHolder inflates the rows.
 * onBindViewHolder rebinds the holder's view and writes that binding into the shared field before
 * every read through getItemRefundPaymentBinding. As a result, each read during a bind refers to
 * the row being bound.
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

import app.text.TextUtilsKt;

import app.ui.binding2.ItemRefundPaymentBinding;

import app.res.LayoutIds;

import java.util.List;

import tax.model.TaxInsightsModel;

public final class RefundPaymentAdapter extends RecyclerView.Adapter<RefundPaymentAdapter.RefundPaymentViewHolder> {
    /**
     * Shared by all rows: it always holds the binding most recently set by onCreateViewHolder or
     * onBindViewHolder.
     */
    public ItemRefundPaymentBinding itemRefundPaymentBinding;
    private final List<TaxInsightsModel> taxInsightsModels;

    public RefundPaymentAdapter(List<TaxInsightsModel> taxInsightsModels) {
        this.taxInsightsModels = taxInsightsModels;
    }

    @Override
    public RefundPaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_refund_payment, parent, false);
        // The binding of the most recently inflated row is stored for getItemRefundPaymentBinding.
        setItemRefundPaymentBinding(ItemRefundPaymentBinding.bind(itemView));
        return new RefundPaymentViewHolder(itemView);
    }

    /**
     * Throws Kotlin's uninitialized-property exception if called before any row has been created
     * or bound.
     */
    public final ItemRefundPaymentBinding getItemRefundPaymentBinding() {
        ItemRefundPaymentBinding binding = this.itemRefundPaymentBinding;
        if (binding != null) {
            return binding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("itemRefundPaymentBinding");
        return null;
    }

    public final void setItemRefundPaymentBinding(ItemRefundPaymentBinding binding) {
        this.itemRefundPaymentBinding = binding;
    }

    @Override
    public void onBindViewHolder(RefundPaymentViewHolder holder, int position) {
        // position indexes the model list directly, so it must be below getItemCount().
        TaxInsightsModel taxInsightsModel = this.taxInsightsModels.get(position);
        // Overwriting the shared field first makes the getter calls below target this holder's
        // views; reading the getter before this line would write into whichever row was handled
        // last.
        setItemRefundPaymentBinding(ItemRefundPaymentBinding.bind(holder.itemView));
        getItemRefundPaymentBinding().taxAuthorityText.setText(taxInsightsModel.getTaxAuthority());
        TextView textView = getItemRefundPaymentBinding().amountText;
        Context context = holder.itemView.getContext();
        int i = StringIds.refund_payment_amount;
        Object[] objArr = new Object[2];
        Double refundOrPaymentDue = taxInsightsModel.getRefundOrPaymentDue();
        // refund_payment_amount takes two arguments: the formatted amount, or null when the amount
        // is missing, followed by the currency.
        objArr[0] = refundOrPaymentDue != null ? TextUtilsKt.formatDouble(refundOrPaymentDue.doubleValue()) : null;
        objArr[1] = taxInsightsModel.getCurrency();
        textView.setText(context.getString(i, objArr));
        // The note is visible only when the option equals the option_refund_credit text
        // exactly; otherwise it is gone.
        getItemRefundPaymentBinding().optionNote.setVisibility(Intrinsics.areEqual(taxInsightsModel.getRefundOrPaymentDueOption(), holder.itemView.getContext().getString(StringIds.option_refund_credit)) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return this.taxInsightsModels.size();
    }

    public final class RefundPaymentViewHolder extends RecyclerView.ViewHolder {
        public RefundPaymentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
