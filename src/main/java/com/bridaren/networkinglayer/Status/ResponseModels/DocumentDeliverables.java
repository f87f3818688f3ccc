/*
 * A Parcelable, Gson-mapped holder for one nullable status enum, whose parcel form is a presence
 * flag followed by the enum name.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Download state of the documents a tax service delivers to the assignee.
 */
public final class DocumentDeliverables implements Parcelable {
    public static final Parcelable.Creator<DocumentDeliverables> CREATOR = new Parcelable.Creator<DocumentDeliverables>() {
        public DocumentDeliverables createFromParcel(Parcel in) {
            // A flag of 0 means the status was null. Any other flag is followed by the enum name,
            // which valueOf turns back into the constant.
            return new DocumentDeliverables(in.readInt() == 0 ? null : DocumentDeliverableStatus.valueOf(in.readString()));
        }

        public DocumentDeliverables[] newArray(int size) {
            return new DocumentDeliverables[size];
        }
    };

    @SerializedName("status")
    private final DocumentDeliverableStatus status;

    public DocumentDeliverables(DocumentDeliverableStatus status) {
        this.status = status;
    }

    public DocumentDeliverableStatus getStatus() {
        return status;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The flag has to be written even for null, because createFromParcel always reads it
        // first.
        dest.writeInt(status == null ? 0 : 1);
        if (status != null) dest.writeString(status.name());
    }
}
