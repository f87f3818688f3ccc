/*
 * Checks a speed-fill travel entry, optionally against the previous day's record, and turns each
 * result into a string resource id. validate runs the checks in a fixed order and returns the
 * first failure it finds. The first checks cover missing or reversed travel times; then
 * validateYesterday compares the previous day's day id, location, trip type, transit flag and
 * times. toMessageRes is independent and pairs each outcome with one message.
 */
package zalbelix.validation;

import app.analytics3.DateFormatter;
import app.daytype.TripType;
import app.melrerio.DayInfoModel;
import app.melrerio.DayItem;
import app.location.LocationCacheEntry;
import app.ui.StringIds;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDateTime;

public final class ZalbelixValidator {
    public static final ZalbelixValidator INSTANCE;

    static {
        INSTANCE = new ZalbelixValidator();
    }

    private ZalbelixValidator() {
    }

    /**
     * Each constant maps to its own StringIds entry. A null argument is rejected before the
     * switch, so the default branch is reached only by a constant outside this list.
     */
    public final int toMessageRes(ZalbelixValidationEnum zalbelixValidationEnum) {
        Intrinsics.checkNotNullParameter(zalbelixValidationEnum, "zalbelixValidationEnum");
        switch(zalbelixValidationEnum) {
            case SUCCESS: {
                return StringIds.successMessage;
            }
            case TRAVEL_LOCATION_IS_NULL: {
                return StringIds.travelLocationIsNullMessage;
            }
            case BEGAN_TRAVEL_IS_NULL: {
                return StringIds.beganTravelIsNullMessage;
            }
            case END_TRAVEL_IS_NULL: {
                return StringIds.endTravelIsNullMessage;
            }
            case END_IS_BEFORE_START: {
                return StringIds.endIsBeforeStartMessage;
            }
            case YESTERDAY_IS_NULL: {
                return StringIds.yesterdayIsNullMessage;
            }
            case YESTERDAY_WRONG_DAY_ID: {
                return StringIds.yesterdayWrongDayIdMessage;
            }
            case YESTERDAY_NOT_IN_TRANSIT_WHEN_SHOULD: {
                return StringIds.yesterdayNotInTransitMessage;
            }
            case YESTERDAY_IN_TRANSIT_WHEN_SHOULD_NOT: {
                return StringIds.yesterdayInTransitMessage;
            }
            case YESTERDAY_EXTENDED_TRIP_WHEN_SHOULD_NOT: {
                return StringIds.yesterdayExtendedTripMessage;
            }
            case YESTERDAY_STANDARD_WHEN_SHOULD_NOT: {
                return StringIds.yesterdayStandardMessage;
            }
            case YESTERDAY_LAST_LOCATION_DEP_TIME_NULL: {
                return StringIds.yesterdayLastLocationDepTimeNullMessage;
            }
            case YESTERDAY_LAST_LOCATION_DEP_BEFORE_ARR_TIME: {
                return StringIds.yesterdayLastLocationDepBeforeArrTimeMessage;
            }
            case TODAY_FIRST_LOC_ARR_TIME_NULL: {
                return StringIds.todayFirstLocArrTimeNullMessage;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
    }

    /**
     * Because checks return early, only the first failing rule is reported. For example, a null
     * location hides missing times.
     */
    public final ZalbelixValidationEnum validate(ZalbeLixVm zalbeLixVm, DayInfoModel dayInfo) {
        Intrinsics.checkNotNullParameter(zalbeLixVm, "zalbeLixVm");
        if(zalbeLixVm.getTravelLocation() == null) {
            return ZalbelixValidationEnum.TRAVEL_LOCATION_IS_NULL;
        }
        if(zalbeLixVm.getBeganTravel() == null) {
            return ZalbelixValidationEnum.BEGAN_TRAVEL_IS_NULL;
        }
        if(zalbeLixVm.getEndTravel() == null) {
            return ZalbelixValidationEnum.END_TRAVEL_IS_NULL;
        }
        if(zalbeLixVm.getEndTravel() != null) {
            // Equal start and end times pass; only a strictly earlier end fails.
            if(zalbeLixVm.getEndTravel().isBefore(zalbeLixVm.getBeganTravel())) {
                return ZalbelixValidationEnum.END_IS_BEFORE_START;
            }
        }
        // Reached only when the location and both times are present and ordered, so
        // validateYesterday can rely on a non-null beganTravel.
        ZalbelixValidationEnum result = this.validateYesterday(zalbeLixVm, dayInfo);
        ZalbelixValidationEnum enum_success = ZalbelixValidationEnum.SUCCESS;
        if(result == enum_success) {
            return enum_success;
        }
        return result;
    }

    // Checks the previous day's record for consistency with the travel being entered.
    private final ZalbelixValidationEnum validateYesterday(ZalbeLixVm zalbeLixVm, DayInfoModel dayInfo) {
        // Stays null and serves as the fallback when the departure time is not an Integer, so such
        // a value counts as missing.
        Integer dep_arr = null;
        if(dayInfo != null) {
            // The given day must be exactly one day before the day travel began.
            if((((double)dayInfo.getDaySummary().getDayId())) != ((((double)DateFormatter.instance.daysSinceBase((zalbeLixVm.getBeganTravel() == null ? new LocalDateTime(0x8000000000000000L) : zalbeLixVm.getBeganTravel())))) - 1.0d)) {
                return ZalbelixValidationEnum.YESTERDAY_WRONG_DAY_ID;
            }
            // When the entry's location equals the previous day's primary location, that day must
            // not be flagged in transit (value 1).
            if((zalbeLixVm.getTravelLocation() instanceof LocationCacheEntry ? zalbeLixVm.getTravelLocation().getLocationId() : null) != null) {
                String location_id = dayInfo.getPrimaryLocation() == null ? null : dayInfo.getPrimaryLocation().getLocationId();
                String location_id_current = zalbeLixVm.getTravelLocation() == null ? null : zalbeLixVm.getTravelLocation().getLocationId();
                if(Intrinsics.areEqual(location_id, location_id_current)) {
                    if((dayInfo.getPrimaryLocation() instanceof DayItem ? dayInfo.getPrimaryLocation().getInTransit() : 0) == 1) {
                        return ZalbelixValidationEnum.YESTERDAY_IN_TRANSIT_WHEN_SHOULD_NOT;
                    }
                }
            }
            // When the locations differ, the previous day's primary location must be in transit. A
            // value of 0 fails, while a missing primary location fails neither this check nor the
            // previous one.
            if((zalbeLixVm.getTravelLocation() instanceof LocationCacheEntry ? zalbeLixVm.getTravelLocation().getLocationId() : null) != null) {
                String location_id = dayInfo.getPrimaryLocation() == null ? null : dayInfo.getPrimaryLocation().getLocationId();
                String location_id_current = zalbeLixVm.getTravelLocation() == null ? null : zalbeLixVm.getTravelLocation().getLocationId();
                if(!Intrinsics.areEqual(location_id, location_id_current)) {
                    if(dayInfo.getPrimaryLocation() instanceof DayItem && dayInfo.getPrimaryLocation().getInTransit() == 0) {
                        return ZalbelixValidationEnum.YESTERDAY_NOT_IN_TRANSIT_WHEN_SHOULD;
                    }
                }
            }
            // A single-location day typed ExtendedTrip fails if its primary location is not in
            // transit. A non-DayItem primary defaults to 1 and passes.
            if(dayInfo.getLocations().countLocations() == 1) {
                if(dayInfo.getDaySummary().getDayType() == TripType.ExtendedTrip.ordinal()) {
                    if((dayInfo.getPrimaryLocation() instanceof DayItem ? dayInfo.getPrimaryLocation().getInTransit() : 1) == 0) {
                        return ZalbelixValidationEnum.YESTERDAY_EXTENDED_TRIP_WHEN_SHOULD_NOT;
                    }
                }
            }
            // A day with more than one location must not be typed Standard.
            if(dayInfo.getLocations().countLocations() > 1) {
                if(dayInfo.getDaySummary().getDayType() == TripType.Standard.ordinal()) {
                    return ZalbelixValidationEnum.YESTERDAY_STANDARD_WHEN_SHOULD_NOT;
                }
            }
            // An in-transit primary location must carry a departure time.
            if(dayInfo.getPrimaryLocation() instanceof DayItem && dayInfo.getPrimaryLocation().getInTransit() == 1) {
                Integer departure_time = dayInfo.getPrimaryLocation() == null ? null : dayInfo.getPrimaryLocation().getDepartureTime();
                if((((departure_time instanceof Integer ? departure_time : dep_arr)) == null)) {
                    return ZalbelixValidationEnum.YESTERDAY_LAST_LOCATION_DEP_TIME_NULL;
                }
            }
            // This runs after the departure check, so departure is known to be non-null here. With
            // several locations and an arrival set, a departure earlier than arrival fails; for
            // example, arrival 14 and departure 9 fails.
            if(dayInfo.getPrimaryLocation() instanceof DayItem && dayInfo.getPrimaryLocation().getInTransit() == 1) {
                if(dayInfo.getLocations().countLocations() > 1) {
                    Integer arrival_time = dayInfo.getPrimaryLocation() == null ? null : dayInfo.getPrimaryLocation().getArrivalTime();
                    if(arrival_time != null) {
                        if(dayInfo.getPrimaryLocation().getDepartureTime() < dayInfo.getPrimaryLocation().getArrivalTime()) {
                            return ZalbelixValidationEnum.YESTERDAY_LAST_LOCATION_DEP_BEFORE_ARR_TIME;
                        }
                    }
                }
            }
            // If the previous day ends in transit, the entry must supply its last departure time.
            if(dayInfo.getPrimaryLocation() instanceof DayItem && dayInfo.getPrimaryLocation().getInTransit() == 1) {
                if(zalbeLixVm.getLastDepartureTime() == null) {
                    return ZalbelixValidationEnum.TODAY_FIRST_LOC_ARR_TIME_NULL;
                }
            }
        }
        // Also returned when dayInfo is null, so an absent previous day is never an error here.
        return ZalbelixValidationEnum.SUCCESS;
    }
}
