/*
 * Holds the per-day summary: day id, month, year, day type, state, a default flag, a ratio, a
 * visit count and a version, with setters only for day type, state and version. It builds from
 * explicit values, from a bitmask of defaults, or from a date plus type and state. It does not
 * override equals or hashCode, so instances compare by identity. Parceling writes the nine fields
 * in one fixed order that DaySummaryCreator reads back.
 */
package app.melrerio;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import app.analytics3.DateFormatter;

import org.joda.time.LocalDateTime;

public final class DaySummary implements Parcelable {
    public static final Parcelable.Creator<DaySummary> CREATOR = new DaySummaryCreator();

    private double dayId;

    private int month;
    private int year;

    private int dayType;

    private int state;
    private int defaultFlag;

    private double ratio;
    private int visitCount;

    private int version;

    public DaySummary(double dayId, int month, int year, int dayType, int state, int defaultFlag, double ratio, int visitCount, int version) {
        this.dayId = dayId;
        this.month = month;
        this.year = year;
        this.dayType = dayType;
        this.state = state;
        this.defaultFlag = defaultFlag;
        this.ratio = ratio;
        this.visitCount = visitCount;
        this.version = version;
    }

    // Default-argument constructor: each set bit in mask replaces the matching argument with its default
    public DaySummary(double dayId, int month, int year, int dayType, int state, int defaultFlag, double ratio, int visitCount, int version, int mask, DefaultConstructorMarker marker) {
        // The defaults are 0.0 for the day id, -1 for month, year, day type, state and default
        // flag, 0.0 for the ratio, and 0 for the visit count and version. For example, mask 6 sets
        // only month and year to -1.
        this(
                (mask & 1) != 0 ? 0.0D : dayId,
                (mask & 2) != 0 ? -1 : month,
                (mask & 4) != 0 ? -1 : year,
                (mask & 8) != 0 ? -1 : dayType,
                (mask & 16) != 0 ? -1 : state,
                (mask & 32) == 0 ? defaultFlag : -1,
                (mask & 64) == 0 ? ratio : 0.0D,
                (mask & 128) != 0 ? 0 : visitCount,
                (mask & 256) == 0 ? version : 0
        );
    }

    public DaySummary(LocalDateTime dateTime, int dayType, int state) {
        // Month and year come from the date, Joda's month running 1 to 12; the default flag
        // becomes 1, the ratio -1.0, the visit count 0 and the version -1.
        this(DateFormatter.instance.daysSinceBase(requireDateTime(dateTime)),
                dateTime.getMonthOfYear(),
                dateTime.getYear(),
                dayType,
                state,
                1,
                -1.0D,
                0,
                -1);
    }

    /**
     * The null check must run inside the this(...) argument list, before daysSinceBase and the
     * date getters use the value.
     */
    private static LocalDateTime requireDateTime(LocalDateTime dateTime) {
        Intrinsics.checkNotNullParameter(dateTime, "dateTime");
        return dateTime;
    }

    public final double getDayId() {
        return this.dayId;
    }

    public final int getVisitCount() {
        return this.visitCount;
    }

    public final int getMonth() {
        return this.month;
    }

    public final int getDayType() {
        return this.dayType;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final int getState() {
        return this.state;
    }

    public final int getYear() {
        return this.year;
    }

    public final void setVersion(int v) {
        this.version = v;
    }

    public final void setDayType(int dType) {
        this.dayType = dType;
    }

    public final void setState(int newState) {
        this.state = newState;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // The write order is double, five ints, double, two ints; createFromParcel must keep this
        // order.
        parcel.writeDouble(this.dayId);
        parcel.writeInt(this.month);
        parcel.writeInt(this.year);
        parcel.writeInt(this.dayType);
        parcel.writeInt(this.state);
        parcel.writeInt(this.defaultFlag);
        parcel.writeDouble(this.ratio);
        parcel.writeInt(this.visitCount);
        parcel.writeInt(this.version);
    }

    public static final class DaySummaryCreator implements Parcelable.Creator {
        @Override
        public DaySummary createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so the nine reads happen in the written
            // order.
            return new DaySummary(parcel.readDouble(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readDouble(), parcel.readInt(), parcel.readInt());
        }

        @Override
        public DaySummary[] newArray(int size) {
            return new DaySummary[size];
        }
    }
}
