/*
 * Serves a milestone's name, progress status and done date through the getters that Milestone
 * declares, with Gson filling them from the keys name, status and doneDate. The parcel holds the
 * name, then a 0/1 flag followed by the status's constant name when a status is present, then the
 * done date.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridaren.wmodels.NeededByStatus.MilestoneProgressEnum;
import com.google.gson.annotations.SerializedName;

import models.Milestone;

/**
 * One milestone of a certificate-of-coverage service.
 */
public final class SocMilestone extends Milestone implements Parcelable {
    public static final Parcelable.Creator<SocMilestone> CREATOR = new Parcelable.Creator<SocMilestone>() {
        public SocMilestone createFromParcel(Parcel in) {
            String name = in.readString();
            // The status is read between the two strings because writeToParcel writes its flag and
            // name after the name and before the date. A 0 flag means a null status, and valueOf
            // throws on an unknown name.
            MilestoneProgressEnum status = in.readInt() == 0 ? null : MilestoneProgressEnum.valueOf(in.readString());
            return new SocMilestone(name, status, in.readString());
        }

        public SocMilestone[] newArray(int size) {
            return new SocMilestone[size];
        }
    };

    @SerializedName("name")
    private final String name;
    @SerializedName("status")
    private final MilestoneProgressEnum status;
    @SerializedName("doneDate")
    private final String doneDate;

    public SocMilestone(String name, MilestoneProgressEnum status, String doneDate) {
        this.name = name;
        this.status = status;
        this.doneDate = doneDate;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public MilestoneProgressEnum getStatus() {
        return status;
    }

    @Override
    public String getDoneDate() {
        return doneDate;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        if (status == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeString(status.name());
        }
        dest.writeString(doneDate);
    }
}
