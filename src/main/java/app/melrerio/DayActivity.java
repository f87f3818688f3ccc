/*
 * Pairs a day id, stored as a double, with an integer activity code, and makes the pair a value
 * object that Android can carry in a Parcel. writeToParcel writes the double and then the int, and
 * DayActivityCreator reads them back in that same order, so both sides must change together.
 * Equality and hashing both combine the double's bit-level comparison with the int.
 */
package app.melrerio;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class DayActivity implements Parcelable {
    /**
     * Android calls this creator to rebuild a DayActivity from a Parcel and to allocate typed
     * arrays of it.
     */
    public static final Parcelable.Creator<DayActivity> CREATOR = new DayActivityCreator();
    private double dayId;
    private int activityEnumAsInt;

    public DayActivity(double dayId, int activityEnumAsInt) {
        this.dayId = dayId;
        this.activityEnumAsInt = activityEnumAsInt;
    }

    public final int getActivityEnumAsInt() {
        return this.activityEnumAsInt;
    }

    public final double getDayId() {
        return this.dayId;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DayActivity)) {
            return false;
        } else {
            DayActivity that = (DayActivity)other;
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
            // matches Double.hashCode, so equal objects always hash alike.
            if (Double.compare(this.dayId, that.dayId) != 0) {
                return false;
            } else {
                return this.activityEnumAsInt == that.activityEnumAsInt;
            }
        }
    }

    public int hashCode() {
        int result = Double.hashCode(this.dayId);
        result = result * 31 + Integer.hashCode(this.activityEnumAsInt);
        return result;
    }

    public String toString() {
        return "DayActivity(dayId=" + this.dayId + ", activityEnumAsInt=" + this.activityEnumAsInt + ")";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // The field order here, double then int, is the wire format that createFromParcel must
        // read back.
        dest.writeDouble(this.dayId);
        dest.writeInt(this.activityEnumAsInt);
    }

    public static final class DayActivityCreator implements Parcelable.Creator {
        @Override
        public DayActivity createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so readDouble runs before readInt, mirroring
            // the write order.
            return new DayActivity(parcel.readDouble(), parcel.readInt());
        }

        @Override
        public DayActivity[] newArray(int size) {
            return new DayActivity[size];
        }
    }
}
