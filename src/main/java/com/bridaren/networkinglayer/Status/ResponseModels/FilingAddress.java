/*
 * Carries a tax authority's postal address as five optional text lines, which Gson fills from the
 * JSON keys addressLine1 to addressLine5 and which Android components pass between them as a
 * Parcelable. The parcel holds the five strings in line order, and CREATOR reads them back in that
 * same order, so the writer and the reader must be changed together.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Postal address of a tax authority for a paper filing, five free lines.
 */
public final class FilingAddress implements Parcelable {
    public static final Parcelable.Creator<FilingAddress> CREATOR = new Parcelable.Creator<FilingAddress>() {
        public FilingAddress createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the five reads map to lines one to five
            // in order; a null line stays null because writeString and readString keep nulls.
            return new FilingAddress(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        public FilingAddress[] newArray(int size) {
            return new FilingAddress[size];
        }
    };

    @SerializedName("addressLine1")
    private final String addressLine1;
    @SerializedName("addressLine2")
    private final String addressLine2;
    @SerializedName("addressLine3")
    private final String addressLine3;
    @SerializedName("addressLine4")
    private final String addressLine4;
    @SerializedName("addressLine5")
    private final String addressLine5;

    public FilingAddress(String addressLine1, String addressLine2, String addressLine3, String addressLine4, String addressLine5) {
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.addressLine3 = addressLine3;
        this.addressLine4 = addressLine4;
        this.addressLine5 = addressLine5;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getAddressLine3() {
        return addressLine3;
    }

    public String getAddressLine4() {
        return addressLine4;
    }

    public String getAddressLine5() {
        return addressLine5;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the five lines, in the order that the constructor arguments in CREATOR expect;
     * flags is unused.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        dest.writeString(addressLine3);
        dest.writeString(addressLine4);
        dest.writeString(addressLine5);
    }
}
