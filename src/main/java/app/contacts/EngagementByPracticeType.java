/*
 * Parcelable value holding a practice type name, an engagement id and a year, so it can be passed
 * between Android components. writeToParcel and the nested ParcelCreator must use the same field
 * order.
 */
package app.contacts;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class EngagementByPracticeType implements Parcelable {
    /**
     * Android looks up this static CREATOR field by name when unparceling.
     */
    public static final Parcelable.Creator<EngagementByPracticeType> CREATOR = new ParcelCreator();

    private final String practiceType;

    private final long engagementId;

    /**
     * Part of equality and hashing, so two entries for the same engagement and practice type
     * differ when their years differ.
     */
    private final long year;

    public EngagementByPracticeType(String practiceType, long engagementId, long year) {
        Intrinsics.checkNotNullParameter(practiceType, "practiceType");
        this.practiceType = practiceType;
        this.engagementId = engagementId;
        this.year = year;
    }

    public static final class ParcelCreator implements Parcelable.Creator<EngagementByPracticeType> {
        @Override
        public final EngagementByPracticeType createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the fields back in the order they were written: the string, then the
            // engagement id, then the year. If readString returns null, the constructor's null
            // check throws.
            return new EngagementByPracticeType(parcel.readString(), parcel.readLong(), parcel.readLong());
        }

        @Override
        public final EngagementByPracticeType[] newArray(int size) {
            return new EngagementByPracticeType[size];
        }
    }

    public final long getEngagementId() {
        return this.engagementId;
    }

    public final String getPracticeType() {
        return this.practiceType;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EngagementByPracticeType)) {
            return false;
        }
        EngagementByPracticeType engagementByPracticeType = (EngagementByPracticeType) other;
        if (!Intrinsics.areEqual(this.practiceType, engagementByPracticeType.practiceType)) {
            return false;
        }
        if (this.engagementId != engagementByPracticeType.engagementId) {
            return false;
        }
        return this.year == engagementByPracticeType.year;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, using the 31 multiplier.
        return (((this.practiceType.hashCode() * 31) + Long.hashCode(this.engagementId)) * 31) + Long.hashCode(this.year);
    }

    @Override
    public String toString() {
        String practiceType = this.practiceType;
        long engagementId = this.engagementId;
        long year = this.year;
        return "EngagementByPracticeType(practiceType=" + practiceType + ", engagementID=" + engagementId + ", year=" + year + ")";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.practiceType);
        dest.writeLong(this.engagementId);
        dest.writeLong(this.year);
    }
}
