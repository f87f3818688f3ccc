/*
 * Holds a booked briefing's slot as four strings that Gson fills: the UTC date-time, the chosen
 * method, that method's details and the assignee's contact number. No parsing happens here, so the
 * date-time stays in the text form the response used. The parcel holds the four strings in
 * declaration order, and CREATOR passes them to the constructor in that order.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The booked slot of a briefing: its UTC time, the chosen method and its details, and the contact
 * number the assignee gave.
 */
public final class ScheduledInfo implements Parcelable {
    public static final Parcelable.Creator<ScheduledInfo> CREATOR = new Parcelable.Creator<ScheduledInfo>() {
        public ScheduledInfo createFromParcel(Parcel in) {
            // All four fields share the String type, so swapping two reads or two writes still
            // compiles but silently moves values between fields; the order here must match
            // writeToParcel.
            return new ScheduledInfo(in.readString(), in.readString(), in.readString(), in.readString());
        }

        public ScheduledInfo[] newArray(int size) {
            return new ScheduledInfo[size];
        }
    };

    @SerializedName("scheduledUTCDateTime")
    private final String scheduledUTCDateTime;
    @SerializedName("selectedBriefingMethod")
    private final String selectedBriefingMethod;
    @SerializedName("selectedBriefingMethodDetails")
    private final String selectedBriefingMethodDetails;
    @SerializedName("assigneeContactNumber")
    private final String assigneeContactNumber;

    public ScheduledInfo(String scheduledUTCDateTime, String selectedBriefingMethod, String selectedBriefingMethodDetails, String assigneeContactNumber) {
        this.scheduledUTCDateTime = scheduledUTCDateTime;
        this.selectedBriefingMethod = selectedBriefingMethod;
        this.selectedBriefingMethodDetails = selectedBriefingMethodDetails;
        this.assigneeContactNumber = assigneeContactNumber;
    }

    public String getScheduledUTCDateTime() {
        return scheduledUTCDateTime;
    }

    public String getSelectedBriefingMethod() {
        return selectedBriefingMethod;
    }

    public String getSelectedBriefingMethodDetails() {
        return selectedBriefingMethodDetails;
    }

    public String getAssigneeContactNumber() {
        return assigneeContactNumber;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * writeString keeps nulls, so an unset method detail comes back as null rather than as an
     * empty string.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scheduledUTCDateTime);
        dest.writeString(selectedBriefingMethod);
        dest.writeString(selectedBriefingMethodDetails);
        dest.writeString(assigneeContactNumber);
    }
}
