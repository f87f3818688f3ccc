/*
 * Holds an optional tax equalization amount and a list of file ids. It parcels them in that order
 * and bases equals, hashCode and toString on the same two fields.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class TaxEqualization implements Parcelable {

    public static final Creator<TaxEqualization> CREATOR = new Creator<TaxEqualization>() {
        @Override
        public TaxEqualization createFromParcel(Parcel parcel) {
            // A leading 0 means the amount was null; otherwise a float follows.
            // createStringArrayList reads the list written by writeStringList, and a null list
            // comes back as null.
            return new TaxEqualization(parcel.readInt() == 0 ? null : parcel.readFloat(), parcel.createStringArrayList());
        }

        @Override
        public TaxEqualization[] newArray(int size) {
            return new TaxEqualization[size];
        }
    };
    @SerializedName("fileIds")
    private final List<String> fileIds;
    @SerializedName("taxEqualizationAmount")
    private final Float taxEqualizationAmount;

    public TaxEqualization(Float taxEqualizationAmount, List<String> fileIds) {
        this.taxEqualizationAmount = taxEqualizationAmount;
        this.fileIds = fileIds;
    }

    public final Float getTaxEqualizationAmount() {
        return this.taxEqualizationAmount;
    }

    public final List<String> getFileIds() {
        return this.fileIds;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order, a presence int plus float and then the string list, must match
     * createFromParcel.
     */
    public void writeToParcel(Parcel parcel, int index) {
        Float taxEqualizationAmount = this.taxEqualizationAmount;
        if (taxEqualizationAmount == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(taxEqualizationAmount);
        }

        parcel.writeStringList(this.fileIds);
    }

    /**
     * Intrinsics.areEqual is null-safe and calls equals. Float.equals compares bit patterns, so
     * two NaN amounts are equal while 0.0f and -0.0f are not.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof TaxEqualization)) {
            return false;
        } else {
            TaxEqualization taxEqualization = (TaxEqualization)obj;
            if (!Intrinsics.areEqual(this.taxEqualizationAmount, taxEqualization.taxEqualizationAmount)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.fileIds, taxEqualization.fileIds);
            }
        }
    }

    /**
     * The result is 31 times the amount's hash plus the list's hash, with null counting as 0. For
     * example, both null gives 0, and a null amount with a list gives just the list's hash.
     */
    public int hashCode() {
        Float taxEquilization = this.taxEqualizationAmount;
        int result = 0;

        if (taxEquilization != null) {
            result = taxEquilization.hashCode();
        }

        int another = result * 31;
        List<String> obj = this.fileIds;

        result = 0;
        if (obj != null) {
            result = obj.hashCode();
        }

        return another + result;
    }

    public String toString() {
        Float taxEquilization = this.taxEqualizationAmount;
        List<String> obj = this.fileIds;
        return "TaxEqualization(taxEqualizationAmount=" + taxEquilization + ", fileIds=" + obj + ")";
    }
}
