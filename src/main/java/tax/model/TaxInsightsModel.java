/*
 * Value holder for a tax authority with its refund-or-payment amount, currency and option. Its
 * equals, hashCode and toString cover all four fields. Only taxAuthority is final, and the class
 * has no setters, so values are fixed when the object is built.
 */
package tax.model;

import kotlin.jvm.internal.Intrinsics;

public final class TaxInsightsModel {
    private String currency;
    private Double refundOrPaymentDue;
    private String refundOrPaymentDueOption;
    private final String taxAuthority;

    /**
     * The arguments come in a different order from the field declarations (taxAuthority, amount,
     * currency, option), and equals, hashCode and toString follow this argument order.
     */
    public TaxInsightsModel(String taxAuthority, Double refundOrPaymentDue, String currency, String refundOrPaymentDueOption) {
        this.taxAuthority = taxAuthority;
        this.refundOrPaymentDue = refundOrPaymentDue;
        this.currency = currency;
        this.refundOrPaymentDueOption = refundOrPaymentDueOption;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final Double getRefundOrPaymentDue() {
        return this.refundOrPaymentDue;
    }

    public final String getRefundOrPaymentDueOption() {
        return this.refundOrPaymentDueOption;
    }

    public final String getTaxAuthority() {
        return this.taxAuthority;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaxInsightsModel)) {
            return false;
        }
        TaxInsightsModel taxInsightsModel = (TaxInsightsModel) obj;
        if (!Intrinsics.areEqual(this.taxAuthority, taxInsightsModel.taxAuthority)) {
            return false;
        }
        // Intrinsics.areEqual delegates to Double.equals, so two NaN amounts compare equal while
        // 0.0 and -0.0 do not.
        if (!Intrinsics.areEqual(this.refundOrPaymentDue, taxInsightsModel.refundOrPaymentDue)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currency, taxInsightsModel.currency)) {
            return false;
        }
        return Intrinsics.areEqual(this.refundOrPaymentDueOption, taxInsightsModel.refundOrPaymentDueOption);
    }

    @Override
    public int hashCode() {
        // Each step adds a field's hash and multiplies by 31. With the three nullable fields null,
        // the result is taxAuthority.hashCode() * 29791, which is 31 cubed.
        int result = this.taxAuthority.hashCode() * 31;
        Double refundOrPaymentDue = this.refundOrPaymentDue;
        result = (result + (refundOrPaymentDue == null ? 0 : refundOrPaymentDue.hashCode())) * 31;
        String currency = this.currency;
        result = (result + (currency == null ? 0 : currency.hashCode())) * 31;
        String refundOrPaymentDueOption = this.refundOrPaymentDueOption;
        return result + (refundOrPaymentDueOption != null ? refundOrPaymentDueOption.hashCode() : 0);
    }

    @Override
    public String toString() {
        String taxAuthority = this.taxAuthority;
        Double refundOrPaymentDue = this.refundOrPaymentDue;
        String currency = this.currency;
        String refundOrPaymentDueOption = this.refundOrPaymentDueOption;
        // Null fields print as the text null.
        return "TaxInsightsModel(taxAuthority=" + taxAuthority + ", refundOrPaymentDue=" + refundOrPaymentDue + ", currency=" + currency + ", refundOrPaymentDueOption=" + refundOrPaymentDueOption + ")";
    }
}
