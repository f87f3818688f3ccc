/*
 * Immutable value holding a briefing's id, five text fields and a ScheduleStatus, able to travel
 * in an Android Parcel. writeToParcel and BriefingDataCreator.createFromParcel form a pair that
 * must handle fields in the same order, with the status carried as its enum constant name. equals
 * and hashCode both use all seven fields, comparing strings null-tolerantly and the status by
 * reference.
 */
package app.briefing5;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import schedule.ScheduleStatus;

/**
 * Parcelable holder for the data of a briefing, so that it can be kept in the saved instance state.
 */
public final class BriefingData implements Parcelable {

    private final int wrId;
    private final String otherBriefingMethodName;
    private final String pwcOfficeAddress;
    private final String countries;
    private final String practiceType;
    private final String title;
    /**
     * Must be non-null: writeToParcel calls name() on it and hashCode calls hashCode().
     */
    private final ScheduleStatus scheduledStatus;

    public BriefingData(int wrId, String otherBriefingMethodName, String pwcOfficeAddress, String countries, String practiceType, String title, ScheduleStatus scheduledStatus) {
        this.wrId = wrId;
        this.otherBriefingMethodName = otherBriefingMethodName;
        this.pwcOfficeAddress = pwcOfficeAddress;
        this.countries = countries;
        this.practiceType = practiceType;
        this.title = title;
        this.scheduledStatus = scheduledStatus;
    }

    public int getWrId() {
        return wrId;
    }

    public String getOtherBriefingMethodName() {
        return otherBriefingMethodName;
    }

    public String getPwcOfficeAddress() {
        return pwcOfficeAddress;
    }

    public String getCountries() {
        return countries;
    }

    public String getPracticeType() {
        return practiceType;
    }

    public String getTitle() {
        return title;
    }

    public ScheduleStatus getScheduledStatus() {
        return scheduledStatus;
    }


    @Override
    public int describeContents() {
        // Zero flags that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<BriefingData> CREATOR = new BriefingDataCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reads in createFromParcel follow this exact order; inserting a field here without the
        // matching read shifts every later string into the wrong field.
        dest.writeInt(wrId);
        dest.writeString(otherBriefingMethodName);
        dest.writeString(pwcOfficeAddress);
        dest.writeString(countries);
        dest.writeString(practiceType);
        dest.writeString(title);
        // The constant name, not the ordinal, is written; a null status throws
        // NullPointerException here.
        dest.writeString(scheduledStatus.name());
    }

    public static final class BriefingDataCreator implements Parcelable.Creator<BriefingData> {
        @Override
        public BriefingData createFromParcel(Parcel in) {
            // Constructor arguments are evaluated left to right, so the reads consume the parcel
            // in the order written.
            return new BriefingData(
                    in.readInt(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    ScheduleStatus.valueOf(in.readString())
            );
        }

        @Override
        public BriefingData[] newArray(int size) {
            // Gives Android a typed array of null slots for reading lists of this class.
            return new BriefingData[size];
        }

    }

    public String toString() {
        return "BriefingData(wrId=" + wrId + ", otherBriefingMethodName=" + otherBriefingMethodName + ", pwcOfficeAddress=" + pwcOfficeAddress + ", countries=" + countries + ", practiceType=" + practiceType + ", title=" + title + ", scheduledStatus=" + scheduledStatus + ")";
    }


    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof BriefingData)) {
            return false;
        }

        BriefingData other = (BriefingData) obj;
        if (this.wrId != other.wrId) {
            return false;
        }

        if (!Intrinsics.areEqual(this.otherBriefingMethodName, other.otherBriefingMethodName)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.pwcOfficeAddress, other.pwcOfficeAddress)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.countries, other.countries)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.practiceType, other.practiceType)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }

        // Enum constants are singletons, so reference comparison is value comparison.
        if (this.scheduledStatus != other.scheduledStatus) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself. With wrId 7 and the next two strings null, the
        // result goes 7, then 7*31+0 = 217, then 217*31+0 = 6727.
        int result = Integer.hashCode(this.wrId);
        // A null string field hashes as 0. The status must be non-null here, or hashCode throws
        // NullPointerException.
        result = result * 31 + (this.otherBriefingMethodName == null ? 0 : this.otherBriefingMethodName.hashCode());
        result = result * 31 + (this.pwcOfficeAddress == null ? 0 : this.pwcOfficeAddress.hashCode());
        result = result * 31 + (this.countries == null ? 0 : this.countries.hashCode());
        result = result * 31 + (this.practiceType == null ? 0 : this.practiceType.hashCode());
        result = result * 31 + (this.title == null ? 0 : this.title.hashCode());
        result = result * 31 + this.scheduledStatus.hashCode();
        return result;
    }

}
