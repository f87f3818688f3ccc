/*
 * Immutable pair of nullable strings from JSON, successfulVerificationId and optOutReason, with
 * value equality and Parcel support. equals, hashCode and toString all cover both fields, so two
 * instances holding the same strings, including both null, compare equal and hash alike. The
 * Parcel layout is the two strings in constructor order.
 */
package com.bridaren.networkinglayer.EFile;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class ESignKBAResponse implements Parcelable {
    public static final Parcelable.Creator<ESignKBAResponse> CREATOR = new ESignKBAResponseCreator();
    @SerializedName("successfulVerificationId")
    private final String successfulVerificationId;


    @SerializedName("optOutReason")
    private final String optOutReason;

    public ESignKBAResponse(
            String successfulVerificationId,
            String optOutReason
    ) {
        this.successfulVerificationId = successfulVerificationId;
        this.optOutReason = optOutReason;
    }

    public final String getOptOutReason() {
        return this.optOutReason;
    }

    public final String getSuccessfulVerificationId() {
        return this.successfulVerificationId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither field holds a file descriptor.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ESignKBAResponse)) {
            return false;
        }
        ESignKBAResponse eSignKBAResponse = (ESignKBAResponse) obj;
        // Intrinsics.areEqual is null-safe: two nulls count as equal, and null never equals a
        // non-null value.
        if (!Intrinsics.areEqual(this.successfulVerificationId, eSignKBAResponse.successfulVerificationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.optOutReason, eSignKBAResponse.optOutReason)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.successfulVerificationId;
        int i = 0;
        // Combines the fields as 31 * hash(successfulVerificationId) + hash(optOutReason), with
        // null counting as 0. For example, ("a", null) gives 97 * 31 + 0 = 3007.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.optOutReason;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "ESignKBAResponse(successfulVerificationId=" + this.successfulVerificationId + ", optOutReason=" + this.optOutReason + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the creator, which reads the first string into
        // successfulVerificationId.
        parcel.writeString(this.successfulVerificationId);
        parcel.writeString(this.optOutReason);
    }

    public static final class ESignKBAResponseCreator implements Parcelable.Creator<ESignKBAResponse> {
        @Override
        public ESignKBAResponse createFromParcel(Parcel parcel) {
            // Arguments are evaluated left to right, so the first read fills
            // successfulVerificationId, the value written first.
            return new ESignKBAResponse(parcel.readString(),
                    parcel.readString());
        }

        @Override
        public ESignKBAResponse[] newArray(int i) {
            return new ESignKBAResponse[i];
        }
    }
}
