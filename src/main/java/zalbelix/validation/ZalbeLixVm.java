/*
 * Holds one day's travel entry: location, travel start and end, last departure, day type and
 * transit flags. ZalbelixValidator.validate reads it to decide whether the entry is acceptable.
 * Setters let the mutable fields change after construction. The second constructor applies
 * defaults selected by a bit mask before delegating to the first.
 */
package zalbelix.validation;

import app.daytype.DayActivity;
import app.location.LocationCacheEntry;
import app.travel2.BaseDay;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.joda.time.LocalDateTime;

/**
 * Mutable state for a speed-fill entry. The clock and extended-trip flags are final; dayId and
 * the first-location and today flags are set only at construction.
 */
public final class ZalbeLixVm extends BaseDay {
    /**
     * validate requires beganTravel and endTravel to be non-null, with end not earlier than begin.
     * The day id of beganTravel also fixes which previous day record is accepted.
     */
    private LocalDateTime beganTravel;
    private LocalDateTime endTravel;
    /**
     * When the previous day's primary location is in transit, validate requires this to be
     * non-null.
     */
    private LocalDateTime lastDepartureTime;
    private boolean isInTransit;
    /**
     * Holds the constructor's isYesterdayInTransit argument and is returned by
     * isYesterdayInTransit().
     */
    private boolean isYesterdayFlag;
    private DayActivity dayType;
    /**
     * A null location makes validate return TRAVEL_LOCATION_IS_NULL before any other check.
     */
    private LocationCacheEntry travelLocation;
    private final boolean twentyFourHourClock;
    private final boolean isExtendedTripFlag;
    private int dayId;
    private boolean isFirstLocFlag;
    private boolean isTodayFlag;

    public ZalbeLixVm(LocationCacheEntry travelLocation, boolean twentyFourHourClock, LocalDateTime beganTravel, LocalDateTime endTravel, DayActivity dayType, boolean isInTransit, boolean isExtendedTripFlag, LocalDateTime lastDepartureTime, boolean isYesterdayInTransit, int dayId, boolean isFirstLocFlag, boolean isTodayFlag) {
        super();
        this.travelLocation = travelLocation;
        this.twentyFourHourClock = twentyFourHourClock;
        this.beganTravel = beganTravel;
        this.endTravel = endTravel;
        this.dayType = dayType;
        this.isInTransit = isInTransit;
        this.isExtendedTripFlag = isExtendedTripFlag;
        this.lastDepartureTime = lastDepartureTime;
        this.isYesterdayFlag = isYesterdayInTransit;
        this.dayId = dayId;
        this.isFirstLocFlag = isFirstLocFlag;
        this.isTodayFlag = isTodayFlag;
    }

    // Default-argument constructor: each set bit in mask replaces the matching argument with its default.
    public ZalbeLixVm(LocationCacheEntry travelLocation, boolean twentyFourHourClock, LocalDateTime beganTravel, LocalDateTime endTravel, DayActivity dayType, boolean isInTransit, boolean isExtendedTripFlag, LocalDateTime lastDepartureTime, boolean isYesterdayInTransit, int dayId, boolean isFirstLocFlag, boolean isTodayFlag, int mask, DefaultConstructorMarker marker) {
        // Bits map as follows: 1 travelLocation, 4 beganTravel, 8 endTravel, 0x10 dayType, 0x20
        // isInTransit, 0x80 lastDepartureTime, 0x100 isYesterdayInTransit, 0x400 isFirstLocFlag,
        // 0x800 isTodayFlag. The clock flag, extended-trip flag and dayId have no default and
        // always pass through. For example, mask 0x0C nulls both travel times.
        this(((mask & 1) != 0 ? null : travelLocation), twentyFourHourClock, ((mask & 4) != 0 ? null : beganTravel), ((mask & 8) != 0 ? null : endTravel), ((mask & 0x10) != 0 ? null : dayType), ((mask & 0x20) != 0 ? false : isInTransit), isExtendedTripFlag, ((mask & 0x80) != 0 ? null : lastDepartureTime), ((mask & 0x100) != 0 ? false : isYesterdayInTransit), dayId, ((mask & 0x400) != 0 ? false : isFirstLocFlag), ((mask & 0x800) != 0 ? false : isTodayFlag));
    }

    /**
     * Whether times show on the 24-hour clock, as the device was set when the entry was built.
     */
    @Override
    public boolean isTwentyFourHourClock() {
        return this.twentyFourHourClock;
    }

    public final void setBeganTravel(LocalDateTime beganTravel) {
        this.beganTravel = beganTravel;
    }

    public final void setEndTravel(LocalDateTime endTravel) {
        this.endTravel = endTravel;
    }

    public final void setLastDepartureTime(LocalDateTime lastDepartureTime) {
        this.lastDepartureTime = lastDepartureTime;
    }

    public void setInTransit(boolean inTransit) {
        this.isInTransit = inTransit;
    }

    public void setYesterdayFlag(boolean yesterdayInTransit) {
        this.isYesterdayFlag = yesterdayInTransit;
    }

    public final void setDayType(DayActivity dayActivity) {
        this.dayType = dayActivity;
    }

    public final void setTravelLocation(LocationCacheEntry travelLocation) {
        this.travelLocation = travelLocation;
    }

    public final LocalDateTime getBeganTravel() {
        return this.beganTravel;
    }

    public final LocalDateTime getEndTravel() {
        return this.endTravel;
    }

    public final LocalDateTime getLastDepartureTime() {
        return this.lastDepartureTime;
    }

    public boolean isInTransitFlag() {
        return this.isInTransit;
    }

    public boolean isYesterdayInTransit() {
        return this.isYesterdayFlag;
    }

    public final DayActivity getDayType() {
        return this.dayType;
    }

    public final LocationCacheEntry getTravelLocation() {
        return this.travelLocation;
    }

    public boolean isExtendedTrip() {
        return this.isExtendedTripFlag;
    }

    public final int getDayId() {
        return this.dayId;
    }
}
