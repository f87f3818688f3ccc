/*
 * Models a tax return status payload: Gson fills the fields from the JSON keys named in the
 * annotations, and the object can be passed between Android components as a Parcel. writeToParcel
 * emits the thirteen fields in declaration order and TaxReturnInfoCreator.createFromParcel reads
 * them back in that exact order, so adding, removing or reordering a field means changing both
 * methods together. Nested objects and list elements are written by their own writeToParcel and
 * read by their own CREATOR, so their layouts form part of this record. equals, hashCode and
 * toString cover all thirteen fields, and each allows null.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class TaxReturnInfo implements Parcelable {
    /**
     * A parcel produced by writeToParcel has no field names or version, so it can only be decoded
     * by this creator reading in the same order.
     */
    public static final Parcelable.Creator<TaxReturnInfo> CREATOR = new TaxReturnInfoCreator();

    /**
     * Every field is final and may be null; every method below checks for null before touching a
     * field's value.
     */
    @SerializedName("files")
    private final List<TaxReturnFile> files;
    @SerializedName("efile")
    private final EFile efile;
    @SerializedName("hasRejectedConsents")
    private final Boolean hasRejectedConsents;
    @SerializedName("estimatedCompletionDate")
    private final String estimatedCompletionDate;
    @SerializedName("efileJurisdictions")
    private final List<String> efileJurisdictions;
    @SerializedName("latestTaxReturnFileId")
    private final String latestTaxReturnFileId;
    @SerializedName("hasFilingItem")
    private final Boolean hasFilingItem;
    @SerializedName("isDashboardPublished")
    private final Boolean isDashboardPublished;
    @SerializedName("filingDetails")
    private final List<FilingDetails> filingDetails;
    @SerializedName("taxEqualization")
    private final TaxEqualization taxEqualization;
    @SerializedName("taxHighlights")
    private final TaxHighlights taxHighlights;
    @SerializedName("voucherFileIds")
    private final List<String> voucherFileIds;
    @SerializedName("workRecordOtherFileIds")
    private final List<String> workRecordOtherFileIds;

    /**
     * References are stored as given and lists are not copied, so later changes to a passed list
     * show through the getters and affect equals and hashCode.
     */
    public TaxReturnInfo(List<TaxReturnFile> files, EFile efile, Boolean hasRejectedConsents, String estimatedCompletionDate, List<String> efileJurisdictions, String latestTaxReturnFileId, Boolean hasFilingItem, Boolean isDashboardPublished, List<FilingDetails> filingDetails, TaxEqualization taxEqualization, TaxHighlights taxHighlights, List<String> voucherFileIds, List<String> workRecordOtherFileIds) {
        this.files = files;
        this.efile = efile;
        this.hasRejectedConsents = hasRejectedConsents;
        this.estimatedCompletionDate = estimatedCompletionDate;
        this.efileJurisdictions = efileJurisdictions;
        this.latestTaxReturnFileId = latestTaxReturnFileId;
        this.hasFilingItem = hasFilingItem;
        this.isDashboardPublished = isDashboardPublished;
        this.filingDetails = filingDetails;
        this.taxEqualization = taxEqualization;
        this.taxHighlights = taxHighlights;
        this.voucherFileIds = voucherFileIds;
        this.workRecordOtherFileIds = workRecordOtherFileIds;
    }

    public final EFile getEfile() {
        return this.efile;
    }

    public final List<String> getEfileJurisdictions() {
        return this.efileJurisdictions;
    }

    public final List<TaxReturnFile> getFiles() {
        return this.files;
    }

    public final List<FilingDetails> getFilingDetails() {
        return this.filingDetails;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TaxReturnInfo)) {
            return false;
        } else {
            TaxReturnInfo otherInfo = (TaxReturnInfo)other;
            // The chain stops at the first mismatch; lists compare element by element through
            // their own equals, so TaxReturnFile.equals decides whether two files lists match.
            if (!Intrinsics.areEqual(this.files, otherInfo.files)) {
                return false;
            } else if (!Intrinsics.areEqual(this.efile, otherInfo.efile)) {
                return false;
            } else if (!Intrinsics.areEqual(this.hasRejectedConsents, otherInfo.hasRejectedConsents)) {
                return false;
            } else if (!Intrinsics.areEqual(this.estimatedCompletionDate, otherInfo.estimatedCompletionDate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.efileJurisdictions, otherInfo.efileJurisdictions)) {
                return false;
            } else if (!Intrinsics.areEqual(this.latestTaxReturnFileId, otherInfo.latestTaxReturnFileId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.hasFilingItem, otherInfo.hasFilingItem)) {
                return false;
            } else if (!Intrinsics.areEqual(this.isDashboardPublished, otherInfo.isDashboardPublished)) {
                return false;
            } else if (!Intrinsics.areEqual(this.filingDetails, otherInfo.filingDetails)) {
                return false;
            } else if (!Intrinsics.areEqual(this.taxEqualization, otherInfo.taxEqualization)) {
                return false;
            } else if (!Intrinsics.areEqual(this.taxHighlights, otherInfo.taxHighlights)) {
                return false;
            } else if (!Intrinsics.areEqual(this.voucherFileIds, otherInfo.voucherFileIds)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.workRecordOtherFileIds, otherInfo.workRecordOtherFileIds);
            }
        }
    }

    public final Boolean getHasFilingItem() {
        return this.hasFilingItem;
    }

    public final Boolean getHasRejectedConsents() {
        return this.hasRejectedConsents;
    }

    @Override
    public int hashCode() {
        // Each field's hash, 0 for null, is added and the sum multiplied by 31 before the next
        // field, so field order changes the result. If files is null and efile hashes to 5, the
        // first two steps give 0 * 31 = 0 and then (0 + 5) * 31 = 155, and each later field
        // repeats the add-then-multiply.
        int result = (files == null ? 0 : files.hashCode()) * 31;
        result = (result + (efile == null ? 0 : efile.hashCode())) * 31;
        result = (result + (hasRejectedConsents == null ? 0 : hasRejectedConsents.hashCode())) * 31;
        result = (result + (estimatedCompletionDate == null ? 0 : estimatedCompletionDate.hashCode())) * 31;
        result = (result + (efileJurisdictions == null ? 0 : efileJurisdictions.hashCode())) * 31;
        result = (result + (latestTaxReturnFileId == null ? 0 : latestTaxReturnFileId.hashCode())) * 31;
        result = (result + (hasFilingItem == null ? 0 : hasFilingItem.hashCode())) * 31;
        result = (result + (isDashboardPublished == null ? 0 : isDashboardPublished.hashCode())) * 31;
        result = (result + (filingDetails == null ? 0 : filingDetails.hashCode())) * 31;
        result = (result + (taxEqualization == null ? 0 : taxEqualization.hashCode())) * 31;
        result = (result + (taxHighlights == null ? 0 : taxHighlights.hashCode())) * 31;
        result = (result + (voucherFileIds == null ? 0 : voucherFileIds.hashCode())) * 31;
        return result + (workRecordOtherFileIds == null ? 0 : workRecordOtherFileIds.hashCode());
    }

    public final String getLatestTaxReturnFileId() {
        return this.latestTaxReturnFileId;
    }

    public final TaxEqualization getTaxEqualization() {
        return this.taxEqualization;
    }

    public final TaxHighlights getTaxHighlights() {
        return this.taxHighlights;
    }

    public final List getVoucherFileIds() {
        return this.voucherFileIds;
    }

    public final List getWorkRecordOtherFileIds() {
        return this.workRecordOtherFileIds;
    }

    public final Boolean getIsDashboardPublished() {
        return this.isDashboardPublished;
    }

    @Override
    public String toString() {
        return "TaxReturnInfo(files=" + this.files + ", efile=" + this.efile + ", hasRejectedConsents=" + this.hasRejectedConsents + ", estimatedCompletionDate=" + this.estimatedCompletionDate + ", efileJurisdictions=" + this.efileJurisdictions + ", latestTaxReturnFileId=" + this.latestTaxReturnFileId + ", hasFilingItem=" + this.hasFilingItem + ", isDashboardPublished=" + this.isDashboardPublished + ", filingDetails=" + this.filingDetails + ", taxEqualization=" + this.taxEqualization + ", taxHighlights=" + this.taxHighlights + ", voucherFileIds=" + this.voucherFileIds + ", workRecordOtherFileIds=" + this.workRecordOtherFileIds + ")";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // A nullable list of Parcelables is a 0 flag for null, otherwise 1, the size and then each
        // element's own record. Two files write 1, 2 and then two fileId/firstDownloadAt string
        // pairs; an empty list writes 1, 0 and nothing more, so empty and null stay distinct after
        // the round trip.
        List<TaxReturnFile> files = this.files;
        if (files == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(files.size());
            for (TaxReturnFile file : files) {
                file.writeToParcel(dest, flags);
            }
        }

        // A nested object is a presence flag followed by EFile's own fields inline, with no length
        // prefix, so the reader relies on EFile.CREATOR consuming exactly what EFile.writeToParcel
        // wrote.
        EFile efile = this.efile;
        if (efile == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            efile.writeToParcel(dest, flags);
        }

        // A Boolean takes one or two ints: null writes 0, true writes 1 then 1, and false writes 1
        // then 0.
        Boolean hasRejectedConsents = this.hasRejectedConsents;
        if (hasRejectedConsents == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(hasRejectedConsents.booleanValue() ? 1 : 0);
        }

        // These need no flag, because writeString and writeStringList record null themselves and
        // readString and createStringArrayList return null for it.
        dest.writeString(this.estimatedCompletionDate);
        dest.writeStringList(this.efileJurisdictions);
        dest.writeString(this.latestTaxReturnFileId);
        Boolean hasFilingItem = this.hasFilingItem;
        if (hasFilingItem == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(hasFilingItem.booleanValue() ? 1 : 0);
        }

        Boolean isDashboardPublished = this.isDashboardPublished;
        if (isDashboardPublished == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(isDashboardPublished.booleanValue() ? 1 : 0);
        }

        // Same flag, size and elements layout as files, with each FilingDetails writing its own
        // record.
        List<FilingDetails> filingDetails = this.filingDetails;
        if (filingDetails == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(filingDetails.size());
            for (FilingDetails details : filingDetails) {
                details.writeToParcel(dest, flags);
            }
        }

        // Presence flag then nested record, as for efile; taxHighlights follows the same pattern.
        TaxEqualization taxEqualization = this.taxEqualization;
        if (taxEqualization == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            taxEqualization.writeToParcel(dest, flags);
        }

        TaxHighlights taxHighlights = this.taxHighlights;
        if (taxHighlights == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            taxHighlights.writeToParcel(dest, flags);
        }

        // These two string lists close the record; createFromParcel reads them last, inside its
        // constructor call.
        dest.writeStringList(this.voucherFileIds);
        dest.writeStringList(this.workRecordOtherFileIds);
    }

    public static final class TaxReturnInfoCreator implements Parcelable.Creator {
        @Override
        public final TaxReturnInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            ArrayList<TaxReturnFile> files;
            // A 0 flag means files was null; any other value means a count and that many
            // TaxReturnFile records follow.
            if (parcel.readInt() == 0) {
                files = null;
            } else {
                int fileCount = parcel.readInt();
                // Sized to the count read so the list does not grow while the records are added.
                files = new ArrayList<>(fileCount);

                for (int index = 0; index != fileCount; ++index) {
                    files.add(TaxReturnFile.CREATOR.createFromParcel(parcel));
                }
            }

            EFile efile;
            if (parcel.readInt() == 0) {
                efile = null;
            } else {
                efile = EFile.CREATOR.createFromParcel(parcel);
            }

            Boolean hasRejectedConsents;
            if (parcel.readInt() == 0) {
                hasRejectedConsents = null;
            } else {
                // The second int carries the value: 0 gives false and any non-zero value gives
                // true.
                hasRejectedConsents = parcel.readInt() != 0;
            }

            // No flag precedes these three values, matching the write side, where they follow
            // hasRejectedConsents directly.
            String estimatedCompletionDate = parcel.readString();
            List<String> efileJurisdictions = parcel.createStringArrayList();
            String latestTaxReturnFileId = parcel.readString();
            Boolean hasFilingItem;
            if (parcel.readInt() == 0) {
                hasFilingItem = null;
            } else {
                hasFilingItem = parcel.readInt() != 0;
            }

            Boolean isDashboardPublished;
            if (parcel.readInt() == 0) {
                isDashboardPublished = null;
            } else {
                isDashboardPublished = parcel.readInt() != 0;
            }

            ArrayList<FilingDetails> filingDetails;
            if (parcel.readInt() == 0) {
                filingDetails = null;
            } else {
                // Read the same way as files, with FilingDetails.CREATOR decoding each element.
                int detailsCount = parcel.readInt();
                filingDetails = new ArrayList<>(detailsCount);

                for (int index = 0; index != detailsCount; ++index) {
                    filingDetails.add(FilingDetails.CREATOR.createFromParcel(parcel));
                }
            }

            TaxEqualization taxEqualization;
            // Flag then nested record, in the same order as writeToParcel, with taxHighlights read
            // after taxEqualization.
            if (parcel.readInt() == 0) {
                taxEqualization = null;
            } else {
                taxEqualization = TaxEqualization.CREATOR.createFromParcel(parcel);
            }

            TaxHighlights taxHighlights;
            if (parcel.readInt() == 0) {
                taxHighlights = null;
            } else {
                taxHighlights = TaxHighlights.CREATOR.createFromParcel(parcel);
            }

            // Arguments are evaluated left to right, so voucherFileIds is read before
            // workRecordOtherFileIds, as writeToParcel wrote them; swapping these two calls would
            // swap the two lists.
            return new TaxReturnInfo(files, efile, hasRejectedConsents, estimatedCompletionDate, efileJurisdictions, latestTaxReturnFileId, hasFilingItem, isDashboardPublished, filingDetails, taxEqualization, taxHighlights, parcel.createStringArrayList(), parcel.createStringArrayList());
        }

        @Override
        public final TaxReturnInfo[] newArray(int size) {
            return new TaxReturnInfo[size];
        }
    }
}
