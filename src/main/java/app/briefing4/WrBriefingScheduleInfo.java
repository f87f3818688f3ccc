/*
 * Carries one scheduled briefing: an id, a required date string and three optional strings. It can
 * be flattened into an Android Parcel and rebuilt from one. writeToParcel writes the int and then
 * the four strings in field order, and CREATOR rebuilds an instance by reading them back in that
 * same order through the main constructor. equals, hashCode and toString each cover all five
 * fields.
 */
package app.briefing4;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class WrBriefingScheduleInfo implements Parcelable {
    /**
     * Android looks up a public static field named CREATOR on Parcelable classes to rebuild them
     * from a Parcel, so this field must keep its name and modifiers.
     */
    public static final Parcelable.Creator<WrBriefingScheduleInfo> CREATOR = new ParcelCreator();
    private int id;
    private String scheduledDate;
    private String briefingMethodName;
    private String briefingMethodDetails;
    private String assigneeContactInfo;

    public static final class ParcelCreator implements android.os.Parcelable.Creator<WrBriefingScheduleInfo> {

        @Override
        public final WrBriefingScheduleInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the four readString calls return the
            // strings in the order writeToParcel wrote them. A null second string fails the
            // constructor's scheduledDate check.
            return new WrBriefingScheduleInfo(parcel.readInt(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString());
        }

        @Override
        public final WrBriefingScheduleInfo[] newArray(int size) {
            // Returns an array of the given size with every entry null.
            return new WrBriefingScheduleInfo[size];
        }
    }

    /**
     * Only scheduledDate is passed to Intrinsics.checkNotNullParameter. The other three strings may be null.
     */
    public WrBriefingScheduleInfo(int id, String scheduledDate, String briefingMethodName, String briefingMethodDetails,
            String assigneeContactInfo) {
        Intrinsics.checkNotNullParameter(scheduledDate, "scheduledDate");
        this.id = id;
        this.scheduledDate = scheduledDate;
        this.briefingMethodName = briefingMethodName;
        this.briefingMethodDetails = briefingMethodDetails;
        this.assigneeContactInfo = assigneeContactInfo;
    }

    public final String getAssigneeContactInfo() {
        return this.assigneeContactInfo;
    }

    public final String getBriefingMethodDetails() {
        return this.briefingMethodDetails;
    }

    public final String getBriefingMethodName() {
        return this.briefingMethodName;
    }

    public final int getId() {
        return this.id;
    }

    public final String getScheduledDate() {
        return this.scheduledDate;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof WrBriefingScheduleInfo)) {
            return false;
        } else {
            WrBriefingScheduleInfo config = (WrBriefingScheduleInfo) object;
            if (this.id != config.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.scheduledDate, config.scheduledDate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.briefingMethodName, config.briefingMethodName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.briefingMethodDetails, config.briefingMethodDetails)) {
                return false;
            } else if (!Intrinsics.areEqual(this.assigneeContactInfo, config.assigneeContactInfo)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Folds the fields in order with multiplier 31. A null briefingMethodName is hashed as the
     * empty string, while a null briefingMethodDetails or assigneeContactInfo adds 0.
     * scheduledDate is never null, so its hashCode call cannot throw. Example: id 0 leaves (0*31 +
     * h)*31, where h is the date's hash.
     */
    public int hashCode() {
        int result = Integer.hashCode(this.id);
        int partial = (result * 31 + this.scheduledDate.hashCode()) * 31;
        String briefingMethodName1 = this.briefingMethodName;
        int contactHash = 0;
        if (briefingMethodName1 == null) {
            briefingMethodName1 = "";
        }

        partial = (partial + briefingMethodName1.hashCode()) * 31;
        partial = (partial + ((briefingMethodDetails == null) ? 0 : briefingMethodDetails.hashCode())) * 31;
        String assigneeContactInfo1 = this.assigneeContactInfo;
        if (assigneeContactInfo1 != null) {
            contactHash = assigneeContactInfo1.hashCode();
        }

        return partial + contactHash;
    }

    public String toString() {
        return "WrBriefingScheduleInfo(id=" + this.id + ", scheduledDate=" + this.scheduledDate + ", briefingMethodName=" + this.briefingMethodName + ", briefingMethodDetails=" + this.briefingMethodDetails + ", assigneeContactInfo=" + this.assigneeContactInfo + ")";
    }

    @Override
    public final int describeContents() {
        // No bit is set, since the parcel holds only an int and strings and no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flag) {
        // The flag argument is not read. Changing the order or count of writes here without the
        // same change in createFromParcel would shift every later field.
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(this.id);
        dest.writeString(this.scheduledDate);
        dest.writeString(this.briefingMethodName);
        dest.writeString(this.briefingMethodDetails);
        dest.writeString(this.assigneeContactInfo);
    }
}
