/*
 * Describes one location entry for a day: a day id, optional arrival and departure times, a travel
 * day part, a second day id, a location id and an in-transit flag. Instances come from the full
 * constructor, the bitmask default constructor, the date constructor, or copy and
 * copyWithDefaults. The setters mutate the entry in place, which changes equals and hashCode
 * results. Parcel writing marks each nullable time with a presence int, and DayItemCreator reads
 * the same sequence back.
 */
package app.melrerio;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import app.analytics3.DateFormatter;

import org.joda.time.LocalDateTime;

public final class DayItem implements Parcelable {
    public static final Parcelable.Creator<DayItem> CREATOR = new DayItemCreator();
    private double dayId;
    private Integer arrivalTime;
    private Integer departureTime;
    private int travelDayPart;
    private double unusedTravelDayId;
    private String locationId;
    private int inTransit;

    public DayItem(double dayId, Integer arrivalTime, Integer deptTime, int dayPartNum, double dayIdOfLaterDayPart, String locationId, int inTransit) {
        Intrinsics.checkNotNullParameter(locationId, "locationId");
        this.dayId = dayId;
        this.arrivalTime = arrivalTime;
        this.departureTime = deptTime;
        this.travelDayPart = dayPartNum;
        this.unusedTravelDayId = dayIdOfLaterDayPart;
        this.locationId = locationId;
        this.inTransit = inTransit;
    }

    // Default-argument constructor: each set bit in mask replaces the matching argument with its default
    public DayItem(double dayId, Integer arrivalTime, Integer departureTime, int travelDayPart, double unusedTravelDayId, String locationId, int inTransit, int mask, DefaultConstructorMarker marker) {
        // With mask 127 all seven bits are set, which yields 0.0, null, null, 0, 0.0, "" and 0,
        // exactly the state isEmpty tests for. A null locationId is acceptable only when bit 32
        // replaces it with "".
        this(
                (mask & 1) != 0 ? 0.0D : dayId,
                (mask & 2) != 0 ? null : arrivalTime,
                (mask & 4) == 0 ? departureTime : null,
                (mask & 8) != 0 ? 0 : travelDayPart,
                (mask & 16) == 0 ? unusedTravelDayId : 0.0D,
                (mask & 32) != 0 ? "" : locationId,
                (mask & 64) == 0 ? inTransit : 0);

    }

    public DayItem(LocalDateTime dateTime) {
        // Produces a dated placeholder: day id from daysSinceBase, no times, and -1 for the travel
        // day part, the second day id and the in-transit flag, so isEmpty is false for it.
        this(DateFormatter.instance.daysSinceBase(requireDateTime(dateTime)), null, null, -1, -1.0D, "", -1);
    }

    /**
     * The this(...) call must come first in a constructor, so the null check runs inside this
     * helper before daysSinceBase receives the value.
     */
    private static LocalDateTime requireDateTime(LocalDateTime dateTime) {
         Intrinsics.checkNotNullParameter(dateTime, "dateTime");
         return dateTime;
    }

    // Copy helper: each set bit in mask keeps the matching value of dayItem instead of the argument
    public static DayItem copyWithDefaults(
            DayItem dayItem, double dayId, Integer arrivalTime, Integer departureTime, int travelDayPart, double unusedTravelDayId, String locationId, int inTransit, int mask, Object marker)
    {
        // For example, mask 33 (bits 1 and 32) keeps dayItem's dayId and locationId and takes the
        // other five values from the arguments; the marker is ignored.
        dayId = (mask & 1) != 0 ? dayItem.dayId : dayId;
        arrivalTime = (mask & 2) != 0 ? dayItem.arrivalTime : arrivalTime;
        departureTime = (mask & 4) != 0 ? dayItem.departureTime : departureTime;
        travelDayPart = (mask & 8) != 0 ? dayItem.travelDayPart : travelDayPart;
        unusedTravelDayId = (mask & 16) != 0 ? dayItem.unusedTravelDayId : unusedTravelDayId;
        locationId = (mask & 32) != 0 ? dayItem.locationId : locationId;
        inTransit = (mask & 64) != 0 ? dayItem.inTransit : inTransit;
        return dayItem.copy(dayId, arrivalTime, departureTime, travelDayPart, unusedTravelDayId, locationId, inTransit);
    }

    public final DayItem copy(double dayId, Integer arrivalTime, Integer departureTime, int travelDayPart, double unusedTravelDayId, String locationId, int inTransit) {
        Intrinsics.checkNotNullParameter(locationId, "locationId");
        // Always returns a new instance, leaving the receiver unchanged.
        return new DayItem(dayId, arrivalTime, departureTime, travelDayPart, unusedTravelDayId, locationId, inTransit);
    }

    public final double getDayId() {
        return this.dayId;
    }

    public final Integer getArrivalTime() {
        return this.arrivalTime;
    }


    @Override
    public final int describeContents() {
        return 0;
    }

    public final Integer getDepartureTime() {
        return this.departureTime;
    }

    public final int getTravelDayPart() {
        return this.travelDayPart;
    }

    public final String getLocationId() {
        return this.locationId;
    }

    public final int getInTransit() {
        return this.inTransit;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof DayItem)) {
            return false;
        } else {
            DayItem other = (DayItem)o;
            // Both doubles use Double.compare to stay consistent with Double.hashCode, and the
            // Integer times use areEqual so two nulls match.
            if (Double.compare(this.dayId, other.dayId) != 0) {
                return false;
            } else if (!Intrinsics.areEqual(this.arrivalTime, other.arrivalTime)) {
                return false;
            } else if (!Intrinsics.areEqual(this.departureTime, other.departureTime)) {
                return false;
            } else if (this.travelDayPart != other.travelDayPart) {
                return false;
            } else if (Double.compare(this.unusedTravelDayId, other.unusedTravelDayId) != 0) {
                return false;
            } else if (!Intrinsics.areEqual(this.locationId, other.locationId)) {
                return false;
            } else {
                return this.inTransit == other.inTransit;
            }
        }
    }

    public int hashCode() {
        int result = Double.hashCode(this.dayId);
        // Null times contribute 0, matching equals, which treats two null times as equal.
        result = result * 31 + (this.arrivalTime == null ? 0 : this.arrivalTime.hashCode());
        result = result * 31 + (this.departureTime != null ? this.departureTime.hashCode() : 0);
        result = result * 31 + Integer.hashCode(this.travelDayPart);
        result = result * 31 + Double.hashCode(this.unusedTravelDayId);
        result = result * 31 + this.locationId.hashCode();
        return result * 31 + Integer.hashCode(this.inTransit);
    }

   /**
    * Changing a field after the item is stored in a hash-based collection changes its hash code,
    * so the item may no longer be found there.
    */
   public final void setArrivalTime(Integer arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public final void setDepartureTime(Integer departureTime) {
        this.departureTime = departureTime;
    }

    public final void setInTransit(int inTransit) {
        this.inTransit = inTransit;
    }

    public final void setLocationId(String locationId) {
        // Rejects null so that locationId stays non-null for hashCode, isEmpty and writeToParcel.
        Intrinsics.checkNotNullParameter(locationId, "<set-?>");
        this.locationId = locationId;
    }

    public final void setTravelDayPart(int travelDayPart) {
        this.travelDayPart = travelDayPart;
    }

    public String toString() {
        double dayId = this.dayId;
        Integer arrivalTime = this.arrivalTime;
        Integer departureTime = this.departureTime;
        int travelDayPart = this.travelDayPart;
        double unusedTravelDayId = this.unusedTravelDayId;
        String locationId = this.locationId;
        int inTransit = this.inTransit;
        return "DayItem(dayId=" + dayId + ", arrivalTime=" + arrivalTime + ", departureTime=" + departureTime + ", travelDayPart=" + travelDayPart + ", NOT_USED_travelDayId=" + unusedTravelDayId + ", locationId=" + locationId + ", inTransitBool=" + inTransit + ")";
    }

    public final boolean isEmpty() {
        // Uses == on the doubles, so -0.0 also counts as zero here, although equals would separate
        // it from 0.0.
        return this.dayId == 0.0D && this.arrivalTime == null && this.departureTime == null && this.travelDayPart == 0 && this.unusedTravelDayId == 0.0D && Intrinsics.areEqual(this.locationId, "") && this.inTransit == 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeDouble(this.dayId);
        // Each nullable time is written as a presence int, 0 for null or 1 followed by the value,
        // so a null time takes one int and a set time takes two.
        if (this.arrivalTime == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(this.arrivalTime);
        }

        if (this.departureTime == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(this.departureTime);
        }

        // The remaining fields follow in a fixed order that createFromParcel repeats exactly.
        dest.writeInt(this.travelDayPart);
        dest.writeDouble(this.unusedTravelDayId);
        dest.writeString(this.locationId);
        dest.writeInt(this.inTransit);
    }

    public static final class DayItemCreator implements Parcelable.Creator {
        @Override
        public DayItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            double dayId = parcel.readDouble();
            Integer arrival;
            // Any nonzero presence int means a value follows; this read must happen before the
            // value read.
            boolean hasArrivalTime = parcel.readInt() != 0;
            if (hasArrivalTime) {
                arrival = parcel.readInt();
            } else {
               arrival = null;
            }

            Integer departure;
            boolean hasDepartureTime = parcel.readInt() != 0;
            if (hasDepartureTime) {
                departure = parcel.readInt();
            } else {
                departure = null;
            }

            int travelDayPart = parcel.readInt();
            double unusedTravelDayId = parcel.readDouble();
            // writeToParcel never writes a null locationId, so the constructor's null check passes
            // for parcels it produced.
            String locationId = parcel.readString();
            int inTransitBool = parcel.readInt();
            return new DayItem(dayId, arrival, departure, travelDayPart, unusedTravelDayId, locationId, inTransitBool);
        }

        @Override
        public DayItem[] newArray(int size) {
            return new DayItem[size];
        }

    }

}
