/*
 * Holds one file entry, an ID and a first-download value, as nullable strings that Gson fills from
 * the JSON keys in the annotations, and carries it across Android Parcels. writeToParcel and
 * TaxReturnFileCreator must agree on order, fileId first, while equals and hashCode use the same
 * two fields so equal objects hash alike.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class TaxReturnFile implements Parcelable {
    /**
     * Android reads this static field to rebuild instances, and TaxReturnInfo also calls it
     * directly to read each element of its files list.
     */
    public static final Parcelable.Creator<TaxReturnFile> CREATOR = new TaxReturnFileCreator();

    @SerializedName("fileId")
    private final String fileId;
    @SerializedName("firstDownloadAt")
    private final String firstDownloadAt;

    public TaxReturnFile(String fileId, String firstDownloadAt) {
        this.fileId = fileId;
        this.firstDownloadAt = firstDownloadAt;
    }

    public final String getFileId() {
        return this.fileId;
    }

    public final String getFirstDownloadAt() {
        return this.firstDownloadAt;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TaxReturnFile)) {
            return false;
        } else {
            TaxReturnFile otherFile = (TaxReturnFile)other;
            // areEqual counts two nulls as equal, so two files with null IDs still go on to
            // compare firstDownloadAt.
            if (!Intrinsics.areEqual(this.fileId, otherFile.fileId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.firstDownloadAt, otherFile.firstDownloadAt);
            }
        }
    }

    @Override
    public int hashCode() {
        String fileId = this.fileId;
        int firstDownloadAtHash = 0;
        // A null field counts as 0; for fileId "a" (hash 97) and a null firstDownloadAt the result
        // is 97 * 31 + 0 = 3007.
        int result = (fileId != null ? fileId.hashCode() : 0) * 31;
        String firstDownloadAt = this.firstDownloadAt;
        if (firstDownloadAt != null) {
            firstDownloadAtHash = firstDownloadAt.hashCode();
        }

        return result + firstDownloadAtHash;
    }

    @Override
    public String toString() {
        return "TaxReturnFile(fileId=" + this.fileId + ", firstDownloadAt=" + this.firstDownloadAt + ")";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");

        // writeString accepts null, and createFromParcel reads these two strings back in this same
        // order.
        dest.writeString(this.fileId);
        dest.writeString(this.firstDownloadAt);
    }

    public static final class TaxReturnFileCreator implements Parcelable.Creator {
        @Override
        public final TaxReturnFile createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the first readString fills fileId and the
            // second fills firstDownloadAt, matching the write order.
            return new TaxReturnFile(parcel.readString(), parcel.readString());
        }

        @Override
        public final TaxReturnFile[] newArray(int size) {
            return new TaxReturnFile[size];
        }
    }
}
