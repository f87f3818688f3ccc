/*
 * Carries one missing-information item between Android components as a Parcelable. writeToParcel
 * writes the ten fields in declaration order, and ParcelCreator.createFromParcel reads them back
 * in that same order. Adding or moving a field therefore means changing both methods together.
 * pending is the only field with a setter, and it takes part in equals and hashCode along with the
 * other nine fields.
 */
package app.briefing4;

import android.os.Parcel;
import android.os.Parcelable;

public final class MissingInfo implements Parcelable {

    /**
     * Android finds the Parcelable factory through this public static field named CREATOR, so the
     * name and modifiers must stay as they are.
     */
    public final static Parcelable.Creator<MissingInfo> CREATOR = (Parcelable.Creator) new ParcelCreator();
    private int wrId;
    private int practiceType;
    private String countryCode;
    private int yearId;
    private int id;
    private int pending;
    private int missingFrom;
    private float missingSince;
    private String description;
    private boolean isOtherCompliance;

    public MissingInfo(int wrId, int practiceType, String countryCode, int yearId, int id, int pending, int missingFrom, float missingSince, String description, boolean isOtherCompliance) {
        // countryCode and description must be non-null. This also holds for instances rebuilt from
        // a parcel.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(description, "description");
        this.wrId = wrId;
        this.practiceType = practiceType;
        this.countryCode = countryCode;
        this.yearId = yearId;
        this.id = id;
        this.pending = pending;
        this.missingFrom = missingFrom;
        this.missingSince = missingSince;
        this.description = description;
        this.isOtherCompliance = isOtherCompliance;
    }

    /**
     * pending feeds equals and hashCode. Changing it on an object already stored in a hash-based
     * set or map leaves the entry filed under its old hash.
     */
    public final void setPending(int pending) {
        this.pending = pending;
    }

    public final int getPending() {
        return this.pending;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        MissingInfo wrMissingInfo = this;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeInt(wrMissingInfo.wrId);
        parcel.writeInt(wrMissingInfo.practiceType);
        parcel.writeString(wrMissingInfo.countryCode);
        parcel.writeInt(wrMissingInfo.yearId);
        parcel.writeInt(wrMissingInfo.id);
        parcel.writeInt(wrMissingInfo.pending);
        parcel.writeInt(wrMissingInfo.missingFrom);
        // missingSince is a primitive float, so it can never be null, unlike the boxed Float dates
        // on the other classes.
        parcel.writeFloat(wrMissingInfo.missingSince);
        parcel.writeString(wrMissingInfo.description);
        // The flag is written as 1 or 0, and the reader maps any non-zero int back to true.
        parcel.writeInt(wrMissingInfo.isOtherCompliance ? 1 : 0);
    }

    @Override
    public int hashCode() {
        // Float.hashCode agrees with the Float.compare used in equals, so the hash stays
        // consistent for NaN and signed zeros.
        return (((((((((((((((((Integer.hashCode(this.wrId) * 31) + Integer.hashCode(this.practiceType)) * 31) + this.countryCode.hashCode()) * 31) + Integer.hashCode(this.yearId)) * 31) + Integer.hashCode(this.id)) * 31) + Integer.hashCode(this.pending)) * 31) + Integer.hashCode(this.missingFrom)) * 31) + Float.hashCode(this.missingSince)) * 31) + this.description.hashCode()) * 31) + Boolean.hashCode(this.isOtherCompliance);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MissingInfo)) {
            return false;
        }
        MissingInfo wrMissingInfo = (MissingInfo) obj;
        // Float.compare makes NaN equal to NaN and makes 0.0f differ from -0.0f, unlike the ==
        // operator.
        if (this.wrId != wrMissingInfo.wrId || this.practiceType != wrMissingInfo.practiceType || !kotlin.jvm.internal.Intrinsics.areEqual(this.countryCode, wrMissingInfo.countryCode) || this.yearId != wrMissingInfo.yearId || this.id != wrMissingInfo.id || this.pending != wrMissingInfo.pending || this.missingFrom != wrMissingInfo.missingFrom || Float.compare(this.missingSince, wrMissingInfo.missingSince) != 0 || !kotlin.jvm.internal.Intrinsics.areEqual(this.description, wrMissingInfo.description) || this.isOtherCompliance != wrMissingInfo.isOtherCompliance) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "WrMissingInfo(wrId=" + this.wrId + ", precticeType=" + this.practiceType + ", countryCode=" + this.countryCode + ", yearId=" + this.yearId + ", id=" + this.id + ", pending=" + this.pending + ", missingFrom=" + this.missingFrom + ", missingSince=" + this.missingSince + ", description=" + this.description + ", isOtherCompliance=" + this.isOtherCompliance + ')';
    }

    public final boolean isOtherCompliance() {
        return this.isOtherCompliance;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final int getId() {
        return this.id;
    }

    public final int getMissingFrom() {
        return this.missingFrom;
    }

    public final float getMissingSince() {
        return this.missingSince;
    }

    public final int getPracticeType() {
        return this.practiceType;
    }

    public final int getWrId() {
        return this.wrId;
    }

    public final int getYearId() {
        return this.yearId;
    }

    public final static class ParcelCreator implements Parcelable.Creator {
        @Override
        public final MissingInfo createFromParcel(Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, which lines each read up with the write
            // order: wrId, practiceType, countryCode, yearId, id, pending, missingFrom,
            // missingSince, description, then the flag. A null from either readString fails the
            // constructor's non-null checks.
            return new MissingInfo(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readFloat(), parcel.readString(), parcel.readInt() != 0);
        }

        @Override
        public final MissingInfo[] newArray(int size) {
            // The framework calls this to size arrays of this type; every slot starts as null.
            return new MissingInfo[size];
        }
    }
}
