/*
 * Represents one tax milestone: a name, an optional progress status and a done date. It overrides
 * the Milestone getters. Parcels use the order name, status flag with the status name, then done
 * date. equals and hashCode use all three fields.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import models.Milestone;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridaren.wmodels.NeededByStatus.MilestoneProgressEnum;

import com.google.gson.annotations.SerializedName;

public final class TaxMilestone extends Milestone implements Parcelable {


    public static final Parcelable.Creator<TaxMilestone> CREATOR = new Parcelable.Creator<TaxMilestone>() {
        public final TaxMilestone createFromParcel(Parcel parcel) {
            // Arguments are evaluated left to right: the name, then the flag and status name, then
            // the done date, matching writeToParcel.
            return new TaxMilestone(parcel.readString(), parcel.readInt() == 0 ? null : MilestoneProgressEnum.valueOf(parcel.readString()), parcel.readString());
        }

        public final TaxMilestone[] newArray(int i) {
            return new TaxMilestone[i];
        }
    };

    @SerializedName("doneDate")
    private final String doneDate;

    @SerializedName("name")
    private final String name;

    @SerializedName("status")
    private final MilestoneProgressEnum status;


    public int describeContents() {
        return 0;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public MilestoneProgressEnum getStatus() {
        return this.status;
    }

    @Override
    public String getDoneDate() {
        return this.doneDate;
    }

    public TaxMilestone(String name, MilestoneProgressEnum status, String doneDate) {
        this.name = name;
        this.status = status;
        this.doneDate = doneDate;
    }

    /**
     * The status is written by name(), behind a 0/1 flag, so a null status reads back as null.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        MilestoneProgressEnum status = this.status;
        if (status == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeString(status.name());
        }
        parcel.writeString(this.doneDate);
    }

    /**
     * The status is compared by reference, which for enum constants is the same as equality. The
     * two strings use null-safe equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaxMilestone)) {
            return false;
        }
        TaxMilestone taxMilestone = (TaxMilestone) obj;
        if (!Intrinsics.areEqual(this.name, taxMilestone.name)) {
            return false;
        }
        if (this.status != taxMilestone.status) {
            return false;
        }
        return Intrinsics.areEqual(this.doneDate, taxMilestone.doneDate);
    }

    /**
     * The result is (h(name)*31 + h(status))*31 + h(doneDate), with nulls as 0. All three null
     * gives 0.
     */
    public int hashCode() {
        String name = this.name;
        int i = 0;
        int result = (name == null ? 0 : name.hashCode()) * 31;
        MilestoneProgressEnum status = this.status;
        int result2 = (result + (status == null ? 0 : status.hashCode())) * 31;
        String doneDate = this.doneDate;
        if (doneDate != null) {
            i = doneDate.hashCode();
        }
        return result2 + i;
    }

    public String toString() {
        String name = this.name;
        MilestoneProgressEnum status = this.status;
        String doneDate = this.doneDate;
        return "TaxMilestone(name=" + name + ", status=" + status + ", doneDate=" + doneDate + ")";
    }


}
