/*
 * Holds one filing record of twenty-two fields: two ints, fourteen strings, three Floats and three
 * Integers. The constructor stores each argument as given, with no null checks, so every reference
 * field may be null. equals, hashCode and toString all walk the fields in declaration order, and
 * equals and hashCode must keep covering the same fields for hashed collections to work. Only
 * eight fields have getters; the rest are reachable only through equality, hashing and the string
 * form.
 */
package app.briefing4;

public final class TaxReturnInfoFilingDetails {
    private int id = 0;
    private int filingId = 0;
    private String taxAuthority = null;
    private String filingStatus = null;
    private String filingMethod = null;
    private String consentMethod = null;
    /**
     * Boxed Float, so null is distinct from 0.0f in equals and hashCode.
     */
    private Float refundOrPayment = null;
    /**
     * Kept as a nullable Integer; equality compares the boxed value, so null differs from 0.
     */
    private Integer hasRefund = null;
    private Float actualDueDate = null;
    private String filingAddressLine1 = null;
    private String filingAddressLine2 = null;
    private String filingAddressLine3 = null;
    private String filingAddressLine4 = null;
    private String filingAddressLine5 = null;
    private String refundUrl = null;
    private String paymentUrl = null;
    private String taxAuthorityType = null;
    private String eFileId = null;
    /**
     * filingStatus and statusOfFiling are separate fields compared and hashed independently; only
     * statusOfFiling has a getter.
     */
    private String statusOfFiling = null;
    private Float acceptedDate = null;
    /**
     * markAsFiled and markAsPaid are nullable Integers returned as-is by their getters, so callers
     * must handle null before unboxing.
     */
    private Integer markAsFiled = null;
    private Integer markAsPaid = null;

    /**
     * The first parameter, i, becomes id; arguments are stored positionally, so swapping two
     * same-typed neighbours such as the address lines compiles silently.
     */
    public TaxReturnInfoFilingDetails(int i, int filingId, String taxAuthority, String filingStatus,
            String filingMethod, String consentMethod, Float refundOrPayment, Integer hasRefund,
            Float actualDueDate, String filingAddressLine1, String filingAddressLine2, String filingAddressLine3,
            String filingAddressLine4, String filingAddressLine5, String refundUrl, String paymentUrl,
            String taxAuthorityType, String eFileId, String statusOfFiling, Float acceptedDate, Integer markAsFiled,
            Integer markAsPaid) {
        id = i;
        this.filingId = filingId;
        this.taxAuthority = taxAuthority;
        this.filingStatus = filingStatus;
        this.filingMethod = filingMethod;
        this.consentMethod = consentMethod;
        this.refundOrPayment = refundOrPayment;
        this.hasRefund = hasRefund;
        this.actualDueDate = actualDueDate;
        this.filingAddressLine1 = filingAddressLine1;
        this.filingAddressLine2 = filingAddressLine2;
        this.filingAddressLine3 = filingAddressLine3;
        this.filingAddressLine4 = filingAddressLine4;
        this.filingAddressLine5 = filingAddressLine5;
        this.refundUrl = refundUrl;
        this.paymentUrl = paymentUrl;
        this.taxAuthorityType = taxAuthorityType;
        this.eFileId = eFileId;
        this.statusOfFiling = statusOfFiling;
        this.acceptedDate = acceptedDate;
        this.markAsFiled = markAsFiled;
        this.markAsPaid = markAsPaid;
    }

    public final String getConsentMethod() {
        return consentMethod;
    }

    public final String getFilingMethod() {
        return filingMethod;
    }

    public final int getId() {
        return id;
    }

    public final Integer getMarkAsFiled() {
        return markAsFiled;
    }

    public final Integer getMarkAsPaid() {
        return markAsPaid;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance short-circuits to true; a null or other-type argument fails the
        // instanceof test and returns false.
        if (this == other)
            return true;
        if (!(other instanceof TaxReturnInfoFilingDetails))
            return false;
        TaxReturnInfoFilingDetails o = (TaxReturnInfoFilingDetails) other;
        // Primitive ids are compared with != first, then each reference field through
        // Intrinsics.areEqual, which treats two nulls as equal and otherwise calls equals on the
        // left value.
        if (id != o.id)
            return false;
        if (filingId != o.filingId)
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(taxAuthority, o.taxAuthority))
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(filingStatus, o.filingStatus))
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(filingMethod, o.filingMethod))
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(consentMethod, o.consentMethod))
            return false;
        // Float.equals compares bit patterns, so NaN equals NaN while 0.0f and -0.0f are unequal,
        // unlike the == operator on floats.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(refundOrPayment, o.refundOrPayment))
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(hasRefund, o.hasRefund))
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(actualDueDate, o.actualDueDate))
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(filingAddressLine1, o.filingAddressLine1))
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(filingAddressLine2, o.filingAddressLine2))
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(filingAddressLine3, o.filingAddressLine3))
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(filingAddressLine4, o.filingAddressLine4))
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(filingAddressLine5, o.filingAddressLine5))
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(refundUrl, o.refundUrl))
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(paymentUrl, o.paymentUrl))
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(taxAuthorityType, o.taxAuthorityType))
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(eFileId, o.eFileId))
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(statusOfFiling, o.statusOfFiling))
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(acceptedDate, o.acceptedDate))
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(markAsFiled, o.markAsFiled))
            return false;
        // markAsPaid is the last field compared; any earlier mismatch has already returned false
        // without checking the rest.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(markAsPaid, o.markAsPaid))
            return false;
        return true;
    }

    /**
     * Returns the boxed value; unboxing a null result into a float throws NullPointerException.
     */
    public final Float getRefundOrPayment() {
        return refundOrPayment;
    }

    public final String getStatusOfFiling() {
        return statusOfFiling;
    }

    public final String getTaxAuthorityType() {
        return taxAuthorityType;
    }

    @Override
    public int hashCode() {
        // Folds each field as t = t * 31 + fieldHash with null as 0; for id 1 and filingId 2 the
        // first steps give 1 * 31 + 2 = 33, and the twenty remaining fields each multiply and add
        // again, wrapping on int overflow.
        int t = Integer.hashCode(id);
        t *= 31;
        t += Integer.hashCode(filingId);
        t *= 31;
        t += taxAuthority == null ? 0 : taxAuthority.hashCode();
        t *= 31;
        t += filingStatus == null ? 0 : filingStatus.hashCode();
        t *= 31;
        t += filingMethod == null ? 0 : filingMethod.hashCode();
        t *= 31;
        t += consentMethod == null ? 0 : consentMethod.hashCode();
        t *= 31;
        // Float.hashCode is derived from the bit pattern, matching Float.equals, so 0.0f and -0.0f
        // hash differently.
        t += refundOrPayment == null ? 0 : refundOrPayment.hashCode();
        t *= 31;
        t += hasRefund == null ? 0 : hasRefund.hashCode();
        t *= 31;
        t += actualDueDate == null ? 0 : actualDueDate.hashCode();
        t *= 31;
        t += filingAddressLine1 == null ? 0 : filingAddressLine1.hashCode();
        t *= 31;
        t += filingAddressLine2 == null ? 0 : filingAddressLine2.hashCode();
        t *= 31;
        t += filingAddressLine3 == null ? 0 : filingAddressLine3.hashCode();
        t *= 31;
        t += filingAddressLine4 == null ? 0 : filingAddressLine4.hashCode();
        t *= 31;
        t += filingAddressLine5 == null ? 0 : filingAddressLine5.hashCode();
        t *= 31;
        t += refundUrl == null ? 0 : refundUrl.hashCode();
        t *= 31;
        t += paymentUrl == null ? 0 : paymentUrl.hashCode();
        t *= 31;
        t += taxAuthorityType == null ? 0 : taxAuthorityType.hashCode();
        t *= 31;
        t += eFileId == null ? 0 : eFileId.hashCode();
        t *= 31;
        t += statusOfFiling == null ? 0 : statusOfFiling.hashCode();
        t *= 31;
        t += acceptedDate == null ? 0 : acceptedDate.hashCode();
        t *= 31;
        t += markAsFiled == null ? 0 : markAsFiled.hashCode();
        t *= 31;
        // Any field folded here must also be compared in equals, or two equal objects could hash
        // differently.
        t += markAsPaid == null ? 0 : markAsPaid.hashCode();
        return t;
    }

    @Override
    public String toString() {
        // Labels the output with the Wr-prefixed name rather than the class name and prints null
        // fields as the text null.
        return "WrTaxReturnInfoFilingDetails(id=" + id + ", filingId=" + filingId + ", taxAuthority=" + taxAuthority
                + ", filingStatus=" + filingStatus + ", filingMethod=" + filingMethod + ", consentMethod="
                + consentMethod + ", refundOrPayment=" + refundOrPayment + ", hasRefund=" + hasRefund
                + ", actualDueDate=" + actualDueDate + ", filingAddressLine1=" + filingAddressLine1
                + ", filingAddressLine2=" + filingAddressLine2 + ", filingAddressLine3=" + filingAddressLine3
                + ", filingAddressLine4=" + filingAddressLine4 + ", filingAddressLine5=" + filingAddressLine5
                + ", refundUrl=" + refundUrl + ", paymentUrl=" + paymentUrl + ", taxAuthorityType=" + taxAuthorityType
                + ", eFileId=" + eFileId + ", statusOfFiling=" + statusOfFiling + ", acceptedDate=" + acceptedDate
                + ", markAsFiled=" + markAsFiled + ", markAsPaid=" + markAsPaid + ")";
    }
}
