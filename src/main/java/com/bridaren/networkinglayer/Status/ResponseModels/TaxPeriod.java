/*
 * Holds a start and end date as strings. It parcels them in that order and bases equals, hashCode
 * and toString on both.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class TaxPeriod implements Parcelable {


    public static final Parcelable.Creator<TaxPeriod> CREATOR = new Parcelable.Creator<TaxPeriod>() {
        public final TaxPeriod createFromParcel(Parcel parcel) {
            // The first readString is the start date and the second the end, because arguments are
            // evaluated left to right. This matches writeToParcel.
            return new TaxPeriod(parcel.readString(), parcel.readString());
        }

        public final TaxPeriod[] newArray(int i) {
            return new TaxPeriod[i];
        }
    };

    @SerializedName("endDate")
    private final String endDate;

    @SerializedName("startDate")
    private final String startDate;


    public int describeContents() {
        return 0;
    }

    public final String getStartDate() {
        return this.startDate;
    }

    public TaxPeriod(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.startDate);
        parcel.writeString(this.endDate);
    }

    /**
     * Both dates are compared with null-safe equals, so two periods with null dates are equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaxPeriod)) {
            return false;
        }
        TaxPeriod taxPeriod = (TaxPeriod) obj;
        if (!Intrinsics.areEqual(this.startDate, taxPeriod.startDate)) {
            return false;
        }
        return Intrinsics.areEqual(this.endDate, taxPeriod.endDate);
    }

    /**
     * The result is 31 times the start date's hash plus the end date's hash, with null as 0. For
     * example, a null start gives just the end date's hash.
     */
    public int hashCode() {
        String startDate = this.startDate;
        int i = 0;
        int result = (startDate == null ? 0 : startDate.hashCode()) * 31;
        String endDate = this.endDate;
        if (endDate != null) {
            i = endDate.hashCode();
        }
        return result + i;
    }

    public String toString() {
        return "TaxPeriod(startDate=" + this.startDate + ", endDate=" + this.endDate + ")";
    }


}
