/*
 * Parcelable record of one tax filing summary: identifiers, filing and signing flags, a refund or
 * payment amount, links, dates, a tax authority list, milestone and voucher lists, and a filing
 * address. Values arrive through the full constructor, the mask-driven default constructor, or
 * setters, and equals, hashCode and toString cover all 27 fields. writeToParcel and
 * TaxSummaryCreator.createFromParcel must walk the fields in the same order with the same
 * encodings, because a Parcel carries no field names. Some fields have two accessor names that
 * share one backing field.
 */
package tax.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.collections.CollectionsKt;

import com.bridaren.networkinglayer.Status.ResponseModels.FilingAddress;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class TaxSummaryModel implements Parcelable {
    /**
     * Android's Parcelable machinery finds this static field by the name CREATOR to rebuild
     * instances; its createFromParcel reads back what writeToParcel wrote.
     */
    public static final Parcelable.Creator<TaxSummaryModel> CREATOR = new TaxSummaryCreator();
    private String acceptedDate;
    private String actionDueDate;
    private String consentMethod;
    private String countryCode;
    private String currency;
    private FilingAddress filingAddress;
    /**
     * filingID is a separate field from id; the getFilingId and setFilingId aliases read and write
     * filingID, not id.
     */
    private Integer filingID;
    private String filingMethod;
    private String filingStatus;
    /**
     * The five boolean flags are primitives, so they default to false and can never be null.
     */
    private boolean hasSigned;
    private boolean isJointEfile;
    private boolean isJointSigned;
    private boolean markAsFiled;
    /**
     * Dates are kept as plain strings. Nothing here parses or checks them, so equals compares
     * their exact text.
     */
    private String markAsFiledDate;
    private boolean markAsPaid;
    private String markAsPaidDate;
    /**
     * The links are plain strings and nothing here checks their form.
     */
    private String paymentLink;
    private String refundLink;
    /**
     * A primitive double, so a missing amount reads as 0.0 rather than null, unlike the Double in
     * TaxInsightsModel.
     */
    private double refundOrPaymentDue;
    private String refundOrPaymentDueOption;
    private String statusOfFiling;
    /**
     * Declared raw, but its getter and setter type it as ArrayList<String>. writeToParcel sends it
     * through writeStringList, so its elements must be strings for parcelling to succeed.
     */
    private ArrayList taxAuthorityList;
    private String taxAuthorityType;
    /**
     * taxYear, id and filingID are boxed so they can be null, and writeToParcel gives each one a
     * presence flag to keep that null.
     */
    private Integer taxYear;
    private Integer id;
    /**
     * Each element must implement Parcelable, because writeToParcel casts the list to
     * List<Parcelable> and writes the elements one by one.
     */
    private List wrMilestoneW;
    /**
     * Parcelled with writeStringList like taxAuthorityList, so its elements must be strings.
     */
    private List voucherFileIds;

    /**
     * Takes all 27 values in the order writeToParcel uses and stores each as given, with no
     * copying or null checks, so any lists passed in are shared with the caller.
     */
    public TaxSummaryModel(Integer id, String filingMethod, String actionDueDate, String refundLink, String statusOfFiling, boolean markAsFiled, boolean markAsPaid, boolean hasSigned, double refundOrPaymentDue, ArrayList taxAuthorityList, boolean isJointEfile, boolean isJointSigned, String currency, List wrMilestoneW, String refundOrPaymentDueOption, Integer filingID, String paymentLink, FilingAddress filingAddress, String markAsFiledDate, String markAsPaidDate, List voucherFileIds, String consentMethod, Integer taxYear, String countryCode, String filingStatus, String acceptedDate, String taxAuthorityType) {
        this.id = id;
        this.filingMethod = filingMethod;
        this.actionDueDate = actionDueDate;
        this.refundLink = refundLink;
        this.statusOfFiling = statusOfFiling;
        this.markAsFiled = markAsFiled;
        this.markAsPaid = markAsPaid;
        this.hasSigned = hasSigned;
        this.refundOrPaymentDue = refundOrPaymentDue;
        this.taxAuthorityList = taxAuthorityList;
        this.isJointEfile = isJointEfile;
        this.isJointSigned = isJointSigned;
        this.currency = currency;
        this.wrMilestoneW = wrMilestoneW;
        this.refundOrPaymentDueOption = refundOrPaymentDueOption;
        this.filingID = filingID;
        this.paymentLink = paymentLink;
        this.filingAddress = filingAddress;
        this.markAsFiledDate = markAsFiledDate;
        this.markAsPaidDate = markAsPaidDate;
        this.voucherFileIds = voucherFileIds;
        this.consentMethod = consentMethod;
        this.taxYear = taxYear;
        this.countryCode = countryCode;
        this.filingStatus = filingStatus;
        this.acceptedDate = acceptedDate;
        this.taxAuthorityType = taxAuthorityType;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public TaxSummaryModel(Integer id, String filingMethod, String actionDueDate, String refundLink, String statusOfFiling, boolean markAsFiled, boolean markAsPaid, boolean hasSigned, double refundOrPaymentDue, ArrayList taxAuthorityList, boolean isJointEfile, boolean isJointSigned, String currency, List wrMilestoneW, String refundOrPaymentDueOption, Integer filingID, String paymentLink, FilingAddress filingAddress, String markAsFiledDate, String markAsPaidDate, List voucherFileIds, String consentMethod, Integer taxYear, String countryCode, String filingStatus, String acceptedDate, String taxAuthorityType, int mask, DefaultConstructorMarker marker) {
        // The bits run from 1 (id) to 67108864 (taxAuthorityType) in parameter order. For example,
        // mask 512 + 4096 = 4608 resets only taxAuthorityList, to a new empty ArrayList, and
        // currency, to null, and keeps every other argument. Nullable references default to null,
        // booleans to false, the amount to 0.0, taxAuthorityList and voucherFileIds to new
        // ArrayLists, and wrMilestoneW to an empty list. The marker is never read.
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : filingMethod, (mask & 4) != 0 ? null : actionDueDate, (mask & 8) != 0 ? null : refundLink, (mask & 16) != 0 ? null : statusOfFiling, (mask & 32) != 0 ? false : markAsFiled, (mask & 64) != 0 ? false : markAsPaid, (mask & 128) != 0 ? false : hasSigned, (mask & 256) != 0 ? 0.0d : refundOrPaymentDue, (mask & 512) != 0 ? new ArrayList() : taxAuthorityList, (mask & 1024) != 0 ? false : isJointEfile, (mask & 2048) != 0 ? false : isJointSigned, (mask & 4096) != 0 ? null : currency, (mask & 8192) != 0 ? CollectionsKt.emptyList() : wrMilestoneW, (mask & 16384) != 0 ? null : refundOrPaymentDueOption, (mask & 32768) != 0 ? null : filingID, (mask & 65536) != 0 ? null : paymentLink, (mask & 131072) != 0 ? null : filingAddress, (mask & 262144) != 0 ? null : markAsFiledDate, (mask & 524288) != 0 ? null : markAsPaidDate, (mask & 1048576) != 0 ? new ArrayList() : voucherFileIds, (mask & 2097152) != 0 ? null : consentMethod, (mask & 4194304) != 0 ? null : taxYear, (mask & 8388608) != 0 ? null : countryCode, (mask & 16777216) != 0 ? null : filingStatus, (mask & 33554432) != 0 ? null : acceptedDate, (mask & 67108864) != 0 ? null : taxAuthorityType);
    }

    public TaxSummaryModel() {
        // Mask -1 has every bit set, so all 27 values passed here are replaced by defaults and the
        // three lists start empty, not null.
        this(null, null, null, null, null, false, false, false, 0.0d, null, false, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, -1, null);
    }

    // Kotlin callers' names: summaryId is id, filingId is filingID, jointEfile/jointSigned the flags.
    public final Integer getSummaryId() { return id; }
    public final void setSummaryId(Integer summaryId) { this.id = summaryId; }
    public final Integer getFilingId() { return filingID; }
    public final void setFilingId(Integer filingId) { this.filingID = filingId; }
    public final boolean getJointEfile() { return isJointEfile; }
    public final boolean getJointSigned() { return isJointSigned; }

    public final boolean isJointEfile() {
        return this.isJointEfile;
    }

    public final boolean isJointSigned() {
        return this.isJointSigned;
    }

    public final void setAcceptedDate(String acceptedDate) {
        this.acceptedDate = acceptedDate;
    }

    public final void setActionDueDate(String actionDueDate) {
        this.actionDueDate = actionDueDate;
    }

    public final void setConsentMethod(String consentMethod) {
        this.consentMethod = consentMethod;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final void setFilingAddress(FilingAddress filingAddress) {
        this.filingAddress = filingAddress;
    }

    public final void setFilingID(Integer filingID) {
        this.filingID = filingID;
    }

    public final void setFilingMethod(String filingMethod) {
        this.filingMethod = filingMethod;
    }

    public final void setFilingStatus(String filingStatus) {
        this.filingStatus = filingStatus;
    }

    public final void setHasSigned(boolean hasSigned) {
        this.hasSigned = hasSigned;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    /**
     * Sets the one field that both isJointEfile and getJointEfile read.
     */
    public final void setJointEfile(boolean isJointEfile) {
        this.isJointEfile = isJointEfile;
    }

    public final void setJointSigned(boolean isJointSigned) {
        this.isJointSigned = isJointSigned;
    }

    public final void setMarkAsFiled(boolean markAsFiled) {
        this.markAsFiled = markAsFiled;
    }

    public final void setMarkAsFiledDate(String markAsFiledDate) {
        this.markAsFiledDate = markAsFiledDate;
    }

    public final void setMarkAsPaid(boolean markAsPaid) {
        this.markAsPaid = markAsPaid;
    }

    public final void setMarkAsPaidDate(String markAsPaidDate) {
        this.markAsPaidDate = markAsPaidDate;
    }

    public final void setPaymentLink(String paymentLink) {
        this.paymentLink = paymentLink;
    }

    public final void setRefundLink(String refundLink) {
        this.refundLink = refundLink;
    }

    /**
     * Accepts any double, including negatives and NaN; no range is enforced here.
     */
    public final void setRefundOrPaymentDue(double refundOrPaymentDue) {
        this.refundOrPaymentDue = refundOrPaymentDue;
    }

    public final void setRefundOrPaymentDueOption(String refundOrPaymentDueOption) {
        this.refundOrPaymentDueOption = refundOrPaymentDueOption;
    }

    public final void setStatusOfFiling(String statusOfFiling) {
        this.statusOfFiling = statusOfFiling;
    }

    /**
     * Only this setter checks String elements at compile time. The list is stored, not copied, so
     * the caller's later changes show up in this model.
     */
    public final void setTaxAuthorityList(ArrayList<String> taxAuthorityList) {
        this.taxAuthorityList = taxAuthorityList;
    }

    public final void setTaxAuthorityType(String taxAuthorityType) {
        this.taxAuthorityType = taxAuthorityType;
    }

    public final String getAcceptedDate() {
        return this.acceptedDate;
    }

    public final void setTaxYear(Integer taxYear) {
        this.taxYear = taxYear;
    }

    public final String getActionDueDate() {
        return this.actionDueDate;
    }

    /**
     * Unlike setTaxAuthorityList, this takes a raw List, so the string-only elements that
     * writeStringList needs are not checked at compile time.
     */
    public final void setVoucherFileIds(List voucherFileIds) {
        this.voucherFileIds = voucherFileIds;
    }

    public final String getConsentMethod() {
        return this.consentMethod;
    }

    /**
     * Elements must be Parcelable for writeToParcel, and the raw List type does not check this.
     */
    public final void setWrMilestoneW(List wrMilestoneW) {
        this.wrMilestoneW = wrMilestoneW;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    /**
     * Returning 0 declares no special contents, such as file descriptors, in the parcelled form.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Compares all 27 fields in parameter order and stops at the first difference. Lists and
     * filingAddress use their own equals through Intrinsics.areEqual, which counts two nulls as
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaxSummaryModel)) {
            return false;
        }
        TaxSummaryModel taxSummaryModel = (TaxSummaryModel) obj;
        if (!Intrinsics.areEqual(this.id, taxSummaryModel.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.filingMethod, taxSummaryModel.filingMethod)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.actionDueDate, taxSummaryModel.actionDueDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.refundLink, taxSummaryModel.refundLink)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.statusOfFiling, taxSummaryModel.statusOfFiling)) {
            return false;
        }
        if (this.markAsFiled != taxSummaryModel.markAsFiled) {
            return false;
        }
        if (this.markAsPaid != taxSummaryModel.markAsPaid) {
            return false;
        }
        if (this.hasSigned != taxSummaryModel.hasSigned) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode, so equal objects hash alike.
        if (Double.compare(this.refundOrPaymentDue, taxSummaryModel.refundOrPaymentDue) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.taxAuthorityList, taxSummaryModel.taxAuthorityList)) {
            return false;
        }
        if (this.isJointEfile != taxSummaryModel.isJointEfile) {
            return false;
        }
        if (this.isJointSigned != taxSummaryModel.isJointSigned) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currency, taxSummaryModel.currency)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wrMilestoneW, taxSummaryModel.wrMilestoneW)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.refundOrPaymentDueOption, taxSummaryModel.refundOrPaymentDueOption)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.filingID, taxSummaryModel.filingID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paymentLink, taxSummaryModel.paymentLink)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.filingAddress, taxSummaryModel.filingAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.markAsFiledDate, taxSummaryModel.markAsFiledDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.markAsPaidDate, taxSummaryModel.markAsPaidDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.voucherFileIds, taxSummaryModel.voucherFileIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.consentMethod, taxSummaryModel.consentMethod)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.taxYear, taxSummaryModel.taxYear)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.countryCode, taxSummaryModel.countryCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.filingStatus, taxSummaryModel.filingStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.acceptedDate, taxSummaryModel.acceptedDate)) {
            return false;
        }
        return Intrinsics.areEqual(this.taxAuthorityType, taxSummaryModel.taxAuthorityType);
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final FilingAddress getFilingAddress() {
        return this.filingAddress;
    }

    /**
     * Folds the same 27 fields that equals compares: at each step the running value gets a field's
     * hash added and is multiplied by 31, and a null reference adds 0. For example, id 5 gives 5 *
     * 31 = 155, and a null filingMethod then gives (155 + 0) * 31 = 4805 before actionDueDate is
     * added.
     */
    @Override
    public int hashCode() {
        Integer id = this.id;
        int result = (id == null ? 0 : id.hashCode()) * 31;
        String filingMethod = this.filingMethod;
        result = (result + (filingMethod == null ? 0 : filingMethod.hashCode())) * 31;
        String actionDueDate = this.actionDueDate;
        result = (result + (actionDueDate == null ? 0 : actionDueDate.hashCode())) * 31;
        String refundLink = this.refundLink;
        result = (result + (refundLink == null ? 0 : refundLink.hashCode())) * 31;
        String statusOfFiling = this.statusOfFiling;
        // Booleans add 1231 for true and 1237 for false through Boolean.hashCode. The three lists
        // are dereferenced directly, so they must be non-null here.
        result = ((((((((result + (statusOfFiling == null ? 0 : statusOfFiling.hashCode())) * 31 + Boolean.hashCode(this.markAsFiled)) * 31
                + Boolean.hashCode(this.markAsPaid)) * 31 + Boolean.hashCode(this.hasSigned)) * 31 + Double.hashCode(this.refundOrPaymentDue)) * 31 + this.taxAuthorityList.hashCode())
                * 31 + Boolean.hashCode(this.isJointEfile)) * 31 + Boolean.hashCode(this.isJointSigned)) * 31;
        String currency = this.currency;
        result = ((result + (currency == null ? 0 : currency.hashCode())) * 31 + this.wrMilestoneW.hashCode()) * 31;
        String refundOrPaymentDueOption = this.refundOrPaymentDueOption;
        result = (result + (refundOrPaymentDueOption == null ? 0 : refundOrPaymentDueOption.hashCode())) * 31;
        Integer filingID = this.filingID;
        result = (result + (filingID == null ? 0 : filingID.hashCode())) * 31;
        String paymentLink = this.paymentLink;
        result = (result + (paymentLink == null ? 0 : paymentLink.hashCode())) * 31;
        FilingAddress filingAddress = this.filingAddress;
        result = (result + (filingAddress == null ? 0 : filingAddress.hashCode())) * 31;
        String markAsFiledDate = this.markAsFiledDate;
        result = (result + (markAsFiledDate == null ? 0 : markAsFiledDate.hashCode())) * 31;
        String markAsPaidDate = this.markAsPaidDate;
        result = ((result + (markAsPaidDate == null ? 0 : markAsPaidDate.hashCode())) * 31 + this.voucherFileIds.hashCode()) * 31;
        String consentMethod = this.consentMethod;
        result = (result + (consentMethod == null ? 0 : consentMethod.hashCode())) * 31;
        Integer taxYear = this.taxYear;
        result = (result + (taxYear == null ? 0 : taxYear.hashCode())) * 31;
        String countryCode = this.countryCode;
        result = (result + (countryCode == null ? 0 : countryCode.hashCode())) * 31;
        String filingStatus = this.filingStatus;
        result = (result + (filingStatus == null ? 0 : filingStatus.hashCode())) * 31;
        String acceptedDate = this.acceptedDate;
        result = (result + (acceptedDate == null ? 0 : acceptedDate.hashCode())) * 31;
        String taxAuthorityType = this.taxAuthorityType;
        return result + (taxAuthorityType != null ? taxAuthorityType.hashCode() : 0);
    }

    public final Integer getFilingID() {
        return this.filingID;
    }

    public final String getFilingMethod() {
        return this.filingMethod;
    }

    public final String getFilingStatus() {
        return this.filingStatus;
    }

    public final boolean getHasSigned() {
        return this.hasSigned;
    }

    public final Integer getId() {
        return this.id;
    }

    public final boolean getMarkAsFiled() {
        return this.markAsFiled;
    }

    public final String getMarkAsFiledDate() {
        return this.markAsFiledDate;
    }

    public final boolean getMarkAsPaid() {
        return this.markAsPaid;
    }

    public final String getMarkAsPaidDate() {
        return this.markAsPaidDate;
    }

    public final String getPaymentLink() {
        return this.paymentLink;
    }

    public final String getRefundLink() {
        return this.refundLink;
    }

    public final double getRefundOrPaymentDue() {
        return this.refundOrPaymentDue;
    }

    /**
     * Prints all 27 fields in parameter order; lists and filingAddress use their own toString, and
     * nulls print as null.
     */
    @Override
    public String toString() {
        Integer id = this.id;
        String filingMethod = this.filingMethod;
        String actionDueDate = this.actionDueDate;
        String refundLink = this.refundLink;
        String statusOfFiling = this.statusOfFiling;
        boolean markAsFiled = this.markAsFiled;
        boolean markAsPaid = this.markAsPaid;
        boolean hasSigned = this.hasSigned;
        double refundOrPaymentDue = this.refundOrPaymentDue;
        ArrayList taxAuthorityList = this.taxAuthorityList;
        boolean isJointEfile = this.isJointEfile;
        boolean isJointSigned = this.isJointSigned;
        String currency = this.currency;
        List wrMilestoneW = this.wrMilestoneW;
        String refundOrPaymentDueOption = this.refundOrPaymentDueOption;
        Integer filingID = this.filingID;
        String paymentLink = this.paymentLink;
        FilingAddress filingAddress = this.filingAddress;
        String markAsFiledDate = this.markAsFiledDate;
        String markAsPaidDate = this.markAsPaidDate;
        List voucherFileIds = this.voucherFileIds;
        String consentMethod = this.consentMethod;
        Integer taxYear = this.taxYear;
        String countryCode = this.countryCode;
        String filingStatus = this.filingStatus;
        String acceptedDate = this.acceptedDate;
        String taxAuthorityType = this.taxAuthorityType;
        return "TaxSummaryModel(id=" + id + ", filingMethod=" + filingMethod + ", actionDueDate=" + actionDueDate + ", refundLink=" + refundLink + ", statusOfFiling=" + statusOfFiling + ", markAsFiled=" + markAsFiled + ", markAsPaid=" + markAsPaid + ", hasSigned=" + hasSigned + ", refundOrPaymentDue=" + refundOrPaymentDue + ", taxAuthorityList=" + taxAuthorityList + ", isJointEfile=" + isJointEfile + ", isJointSigned=" + isJointSigned + ", currency=" + currency + ", wrMilestoneW=" + wrMilestoneW + ", refundOrPaymentDueOption=" + refundOrPaymentDueOption + ", filingID=" + filingID + ", paymentLink=" + paymentLink + ", filingAddress=" + filingAddress + ", markAsFiledDate=" + markAsFiledDate + ", markAsPaidDate=" + markAsPaidDate + ", voucherFileIds=" + voucherFileIds + ", consentMethod=" + consentMethod + ", taxYear=" + taxYear + ", countryCode=" + countryCode + ", filingStatus=" + filingStatus + ", acceptedDate=" + acceptedDate + ", taxAuthorityType=" + taxAuthorityType + ")";
    }

    public final String getRefundOrPaymentDueOption() {
        return this.refundOrPaymentDueOption;
    }

    public final String getStatusOfFiling() {
        return this.statusOfFiling;
    }

    /**
     * Returns the stored list itself, so changing it changes this model's equals, hashCode and
     * parcelled form.
     */
    public final ArrayList<String> getTaxAuthorityList() {
        return this.taxAuthorityList;
    }

    /**
     * Every write here must be matched by a read of the same type, in the same order, in
     * createFromParcel. Inserting or reordering one field shifts every later read.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Integer id = this.id;
        // Nullable Integers use a presence flag: id 42 is written as 1 then 42, and null as a
        // single 0 with no value after it.
        if (id != null) {
            parcel.writeInt(1);
            parcel.writeInt(id.intValue());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.filingMethod);
        parcel.writeString(this.actionDueDate);
        parcel.writeString(this.refundLink);
        parcel.writeString(this.statusOfFiling);
        // Booleans are written as ints, 1 for true and 0 for false.
        parcel.writeInt(this.markAsFiled ? 1 : 0);
        parcel.writeInt(this.markAsPaid ? 1 : 0);
        parcel.writeInt(this.hasSigned ? 1 : 0);
        parcel.writeDouble(this.refundOrPaymentDue);
        // writeStringList writes the strings in order, and createStringArrayList on the reading
        // side rebuilds them into a new ArrayList.
        parcel.writeStringList(this.taxAuthorityList);
        parcel.writeInt(this.isJointEfile ? 1 : 0);
        parcel.writeInt(this.isJointSigned ? 1 : 0);
        parcel.writeString(this.currency);
        // The milestone list is written as its size followed by each element through
        // writeParcelable, which records the element's class so readParcelable can rebuild it.
        // size() is called directly, so wrMilestoneW must be non-null here.
        List milestones = this.wrMilestoneW;
        parcel.writeInt(milestones.size());
        for (Parcelable parcelable : (List<Parcelable>) milestones) {
            parcel.writeParcelable(parcelable, flags);
        }
        parcel.writeString(this.refundOrPaymentDueOption);
        Integer filingID = this.filingID;
        if (filingID != null) {
            parcel.writeInt(1);
            parcel.writeInt(filingID.intValue());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.paymentLink);
        // filingAddress also goes through writeParcelable, so the FilingAddress class decides its
        // own encoding.
        parcel.writeParcelable(this.filingAddress, flags);
        parcel.writeString(this.markAsFiledDate);
        parcel.writeString(this.markAsPaidDate);
        parcel.writeStringList(this.voucherFileIds);
        parcel.writeString(this.consentMethod);
        Integer taxYear = this.taxYear;
        if (taxYear != null) {
            parcel.writeInt(1);
            parcel.writeInt(taxYear.intValue());
        } else {
            parcel.writeInt(0);
        }
        // The last four strings close the parcel, and createFromParcel reads them last in the same
        // order.
        parcel.writeString(this.countryCode);
        parcel.writeString(this.filingStatus);
        parcel.writeString(this.acceptedDate);
        parcel.writeString(this.taxAuthorityType);
    }

    public final String getTaxAuthorityType() {
        return this.taxAuthorityType;
    }

    public final Integer getTaxYear() {
        return this.taxYear;
    }

    public final List getVoucherFileIds() {
        return this.voucherFileIds;
    }

    /**
     * Rebuilds a model by reading the fields in exactly the order writeToParcel wrote them and
     * passing them to the full 27-argument constructor.
     */
    public static final class TaxSummaryCreator implements Parcelable.Creator {
        @Override
        public final TaxSummaryModel createFromParcel(Parcel parcel) {
            // A flag of 0 yields null without reading a value; any other flag makes the next int
            // the value, so the pair 1, 42 gives 42.
            Integer id = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            String filingMethod = parcel.readString();
            String actionDueDate = parcel.readString();
            String refundLink = parcel.readString();
            String statusOfFiling = parcel.readString();
            // Any nonzero int reads as true, so a written 1 comes back as true.
            boolean markAsFiled = parcel.readInt() != 0;
            boolean markAsPaid = parcel.readInt() != 0;
            boolean hasSigned = parcel.readInt() != 0;
            // readDouble returns exactly what writeDouble stored, so the amount, NaN included,
            // comes back unchanged.
            double refundOrPaymentDue = parcel.readDouble();
            ArrayList taxAuthorityList = parcel.createStringArrayList();
            boolean isJointEfile = parcel.readInt() != 0;
            boolean isJointSigned = parcel.readInt() != 0;
            String currency = parcel.readString();
            int milestoneCount = parcel.readInt();
            // The count read just before sizes the list, and the loop reads that many parcelables;
            // a count of 0 gives an empty list, not null.
            ArrayList wrMilestoneW = new ArrayList(milestoneCount);
            for (int index = 0; index != milestoneCount; index++) {
                // TaxSummaryModel's class loader loads each element's class by the name that
                // writeParcelable recorded.
                wrMilestoneW.add(parcel.readParcelable(TaxSummaryModel.class.getClassLoader()));
            }
            String refundOrPaymentDueOption = parcel.readString();
            // Decoded with the same presence flag as id.
            Integer filingID = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            String paymentLink = parcel.readString();
            // The cast expects the FilingAddress that writeToParcel wrote there; a null written in
            // that slot reads back as null.
            FilingAddress filingAddress = (FilingAddress) parcel.readParcelable(TaxSummaryModel.class.getClassLoader());
            String markAsFiledDate = parcel.readString();
            String markAsPaidDate = parcel.readString();
            ArrayList voucherFileIds = parcel.createStringArrayList();
            String consentMethod = parcel.readString();
            Integer taxYear = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            String countryCode = parcel.readString();
            String filingStatus = parcel.readString();
            String acceptedDate = parcel.readString();
            String taxAuthorityType = parcel.readString();
            // After rebuilding, the lists are new objects created on this side, not the sender's
            // list instances.
            return new TaxSummaryModel(id, filingMethod, actionDueDate, refundLink, statusOfFiling, markAsFiled, markAsPaid, hasSigned, refundOrPaymentDue, taxAuthorityList, isJointEfile, isJointSigned, currency, wrMilestoneW, refundOrPaymentDueOption, filingID, paymentLink, filingAddress, markAsFiledDate, markAsPaidDate, voucherFileIds, consentMethod, taxYear, countryCode, filingStatus, acceptedDate, taxAuthorityType);
        }

        @Override
        public final TaxSummaryModel[] newArray(int size) {
            // Returns an array of the given size whose slots start out null.
            return new TaxSummaryModel[size];
        }
    }
}
