/*
 * Holds a schedule response made of time-slot strings and briefing methods. Gson fills it from
 * JSON through the @SerializedName keys, and Android components pass it along as a Parcelable.
 * writeToParcel and the nested creator must use the same field order: the string list, a 0/1
 * presence flag for the methods, then their count and each element. Either list may be null, and
 * equals, hashCode and the parcel format all accept that.
 */
package com.bridaren.networkinglayer.Briefing;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class AvailableScheduleResponse implements Parcelable {

    /**
     * Parcelable requires this public static CREATOR field for unparcelling.
     */
    public static final Parcelable.Creator<AvailableScheduleResponse> CREATOR = new ScheduleResponseCreator();

    @SerializedName(value = "timeSlots")
    private final List<String> timeSlots;

    @SerializedName(value = "availableBriefingMethods")
    private final List<BriefingMethods> availableBriefingMethods;

    public AvailableScheduleResponse(List<String> timeSlots, List<? extends BriefingMethods> availableBriefingMethods) {
        this.timeSlots = timeSlots;
        this.availableBriefingMethods = (List<BriefingMethods>) availableBriefingMethods;
    }

    public final List<BriefingMethods> getAvailableBriefingMethods() {
        return this.availableBriefingMethods;
    }

    public final List<String> getTimeSlots() {
        return this.timeSlots;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AvailableScheduleResponse)) {
            return false;
        }
        AvailableScheduleResponse availableScheduleResponse = (AvailableScheduleResponse) obj;
        // Compares both lists null-safely, using element-wise List equality.
        if (!Intrinsics.areEqual(this.timeSlots, availableScheduleResponse.timeSlots)) {
            return false;
        }
        return Intrinsics.areEqual(this.availableBriefingMethods, availableScheduleResponse.availableBriefingMethods);
    }

    public int hashCode() {
        List<String> list = this.timeSlots;
        // Combines as 31 × hash(timeSlots) + hash(methods), counting a null list as 0.
        int hashCode = (list == null ? 0 : list.hashCode()) * 31;
        List<BriefingMethods> list2 = this.availableBriefingMethods;
        return hashCode + (list2 != null ? list2.hashCode() : 0);
    }

    public String toString() {
        return "AvailableScheduleResponse(timeSlots=" + this.timeSlots + ", availableBriefingMethods=" + this.availableBriefingMethods + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeStringList(this.timeSlots);
        List<BriefingMethods> list = this.availableBriefingMethods;
        // Flag 0 marks a null methods list, so the reader restores null instead of an empty list.
        if (list == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(list.size());
        for (BriefingMethods briefingMethods : list) {
            // Each enum writes its own name, which BriefingMethods.CREATOR reads back in
            // createFromParcel.
            briefingMethods.writeToParcel(parcel, flags);
        }
    }

    public static final class ScheduleResponseCreator implements Parcelable.Creator<AvailableScheduleResponse> {
        @Override
        public AvailableScheduleResponse createFromParcel(Parcel parcel) {
            ArrayList methods;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            ArrayList timeSlots = parcel.createStringArrayList();
            // Mirrors the flag from writeToParcel; any nonzero value means a count and elements
            // follow.
            if (parcel.readInt() == 0) {
                methods = null;
            } else {
                int count = parcel.readInt();
                ArrayList list = new ArrayList(count);
                // Reads exactly count elements into a list presized to that count.
                for (int i = 0; i != count; i++) {
                    list.add(BriefingMethods.CREATOR.createFromParcel(parcel));
                }
                methods = list;
            }
            return new AvailableScheduleResponse(timeSlots, methods);
        }

        @Override
        public AvailableScheduleResponse[] newArray(int size) {
            return new AvailableScheduleResponse[size];
        }
    }
}
