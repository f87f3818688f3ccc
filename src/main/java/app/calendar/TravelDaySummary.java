/*
 * Holds a small per-day summary (distance, activity and location counts, trip type and a covid
 * flag) and moves it through Android Parcels. writeToParcel writes the five fields in a fixed
 * order, and TravelDaySummaryCreator reads them back in that same order. The trip type travels as
 * its enum name and the flag as an int.
 */
package app.calendar;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import app.melrerio.DaySummary;
import app.daytype.TripType;

public final class TravelDaySummary implements Parcelable {

    public static final Creator<TravelDaySummary> CREATOR = new TravelDaySummaryCreator();

    private double distance;
    private int activityCount;
    private int locationCount;
    private TripType dayType;
    private boolean covid;

    public TravelDaySummary(
            double distance, int activityCount, int locationsCount, TripType travelDayTypeEnum, boolean covid
    )
    {
        Intrinsics.checkNotNullParameter(travelDayTypeEnum, "travelDayTypeEnum");
        this.distance = distance;
        this.activityCount = activityCount;
        this.locationCount = locationsCount;
        this.dayType = travelDayTypeEnum;
        this.covid = covid;
    }

    public TravelDaySummary(DaySummary daySummary, boolean covid) {
        this(
                daySummary.getDayId(),
                daySummary.getMonth(),
                daySummary.getYear(),
                TripType.Companion.fromOrdinal(daySummary.getDayType()),
                covid
        );
    }

    public final double getDistance() {
        return distance;
    }

    public final int getActivityCount() {
        return activityCount;
    }

    public final TripType getDayType() {
        return dayType;
    }

    public final int getLocationCount() {
        return locationCount;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final boolean getCovid() {
        return covid;
    }

    @Override
    public final void writeToParcel(Parcel dest, int i) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeDouble(this.distance);
        dest.writeInt(this.activityCount);
        dest.writeInt(this.locationCount);
        // The type is written by name, so the reader's TripType.valueOf depends on the constant
        // names and not their order. Renaming a constant breaks reading any parcel written before
        // the rename.
        dest.writeString(this.dayType.name());
        // The boolean is written as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(this.covid ? 1 : 0);
    }

    public static final class TravelDaySummaryCreator implements Creator {
        @Override
        public final TravelDaySummary createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, which keeps the reads in the write order:
            // double, int, int, string, int.
            return new TravelDaySummary(
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readInt(),
                    TripType.valueOf(parcel.readString()),
                    parcel.readInt() != 0
            );
        }

        @Override
        public final TravelDaySummary[] newArray(int size) {
            return new TravelDaySummary[size];
        }
    }
}
