/*
 * Validates a day plan being edited and returns the first failing ValidationResult, or SUCCESS.
 * validate picks one check per day type. Those checks test location names, required times and time
 * order through shared helpers; the two "tomorrow" variants reuse validateLeg1 or
 * validateFullTravel and add a next-day date test. When the plan is flagged as notified,
 * validateYesterday then checks the previous day's record. getMessageRes turns any result into a
 * string resource for display.
 */
package calendar.editor;

import app.daytype.TripType;
import app.melrerio.DayInfoModel;
import app.melrerio.DayItem;
import app.travel2.DayPlan;
import app.travel2.DayType;
import app.travel2.TravelLocation;
import app.ui.StringIds;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

import org.joda.time.LocalDateTime;
import org.joda.time.base.AbstractPartial;

import logging.Logger2;

public final class DayEditValidator {

    /**
     * The class keeps no state, so one shared instance serves every caller; the private
     * constructor blocks any other.
     */
    public static final DayEditValidator instance = new DayEditValidator();

    private DayEditValidator() {
    }

    /**
     * These three predicates classify a plan by which of its secondary and override locations are
     * set; override without secondary matches none of them.
     */
    private final boolean hasNoTravel(DayPlan dayPlan) {
        return dayPlan.getSecondaryLocation() == null && dayPlan.getOverrideLocation() == null;
    }

    private final boolean hasTravelToOnly(DayPlan dayPlan) {
        return dayPlan.getSecondaryLocation() != null && dayPlan.getOverrideLocation() == null;
    }

    private final boolean hasBothTravel(DayPlan dayPlan) {
        return dayPlan.getSecondaryLocation() != null && dayPlan.getOverrideLocation() != null;
    }

    /**
     * A location fails when its name or its uri still equals the sentinel "NEVER_CHANGED"; a null
     * name or uri passes. The location itself must be non-null, since its getters are called
     * directly.
     */
    private final boolean hasLocationNames(TravelLocation location) {
        if (Intrinsics.areEqual(location.getName(), "NEVER_CHANGED")) {
            Logger2.INSTANCE.log("Location name was never changed");
            return false;
        }
        if (Intrinsics.areEqual(location.getUri(), "NEVER_CHANGED")) {
            Logger2.INSTANCE.log("Location name was never changed");
            return false;
        }
        return true;
    }

    private final boolean isNextDayActivityMissing(DayPlan dayPlan) {
        return dayPlan.getTomorrowActivity() == null;
    }

    private final boolean isMissing(LocalDateTime localDateTime) {
        return localDateTime == null;
    }

    /**
     * True only for equal, non-null names that are not the sentinel: "A"/"A" gives true, null/null
     * gives false, and the sentinel twice gives false.
     */
    private final boolean sameLocation(String name, String otherName) {
        return Intrinsics.areEqual(name, otherName) && !Intrinsics.areEqual(name, "NEVER_CHANGED") && name != null;
    }

    /**
     * Compares year, month and day only, so 23:00 and 01:00 on the same day match. Two nulls
     * compare equal field by field, so sameDate(null, null) is true, while a single null is false.
     */
    private final boolean sameDate(LocalDateTime first, LocalDateTime second) {
        return Intrinsics.areEqual(first != null ? Integer.valueOf(first.getYear()) : null, second != null ? Integer.valueOf(second.getYear()) : null) && Intrinsics.areEqual(first != null ? Integer.valueOf(first.getMonthOfYear()) : null, second != null ? Integer.valueOf(second.getMonthOfYear()) : null) && Intrinsics.areEqual(first != null ? Integer.valueOf(first.getDayOfMonth()) : null, second != null ? Integer.valueOf(second.getDayOfMonth()) : null);
    }

    /**
     * With no travel only the default location's names are checked; with travel-to only, leg 1 is
     * validated. Any plan with an override location gets SHOW_ADD_TRAVEL_INVALID_STATE.
     */
    private final ValidationResult validateAddTravel(DayPlan dayPlan) {
        if (hasNoTravel(dayPlan)) {
            if (!hasLocationNames(dayPlan.getDefaultLocation())) {
                return ValidationResult.MISSING_BEGAN_MY_DAY;
            }
            return ValidationResult.SUCCESS;
        }
        if (!hasTravelToOnly(dayPlan)) {
            return ValidationResult.SHOW_ADD_TRAVEL_INVALID_STATE;
        }
        ValidationResult leg1Result = validateLeg1(dayPlan);
        if (leg1Result != ValidationResult.SUCCESS) {
            return leg1Result;
        }
        return ValidationResult.SUCCESS;
    }

    /**
     * The secondary location must be set, or checkNotNull throws. The check order fixes which
     * message the user sees: names first, then the two times, then the same-place test.
     */
    private final ValidationResult validateLeg1(DayPlan dayPlan) {
        if (!hasLocationNames(dayPlan.getDefaultLocation())) {
            return ValidationResult.MISSING_BEGAN_MY_DAY;
        }
        TravelLocation it = dayPlan.getSecondaryLocation();
        Intrinsics.checkNotNull(it);
        if (!hasLocationNames(it)) {
            return ValidationResult.MISSING_TRAVELLED_TO;
        }
        if (isMissing(dayPlan.getDefaultLocation().getStartTime())) {
            return ValidationResult.MISSING_BEGAN_MY_DAY_DEPARTURE;
        }
        TravelLocation it2 = dayPlan.getSecondaryLocation();
        if (isMissing(it2 != null ? it2.getEndTime() : null)) {
            return ValidationResult.MISSING_TRAVEL_TO_ARRIVAL;
        }
        String locationName = dayPlan.getDefaultLocation().getName();
        TravelLocation it3 = dayPlan.getSecondaryLocation();
        // Rejects leg 1 when the start and the destination carry the same real name.
        if (sameLocation(locationName, it3 != null ? it3.getName() : null)) {
            return ValidationResult.LEG_1_SAME_LOCATION_TRAVEL;
        }
        return ValidationResult.SUCCESS;
    }

    /**
     * Both the secondary and the override location must be set, or checkNotNull throws. It checks
     * three sets of names, then four required times, then the time order at the secondary
     * location, then leg 2's endpoints. The default location's arrival and the override's
     * departure are not checked here.
     */
    private final ValidationResult validateFullTravel(DayPlan dayPlan) {
        if (!hasLocationNames(dayPlan.getDefaultLocation())) {
            return ValidationResult.MISSING_BEGAN_MY_DAY;
        }
        TravelLocation it = dayPlan.getSecondaryLocation();
        Intrinsics.checkNotNull(it);
        if (!hasLocationNames(it)) {
            return ValidationResult.MISSING_TRAVELLED_TO;
        }
        TravelLocation it2 = dayPlan.getOverrideLocation();
        Intrinsics.checkNotNull(it2);
        if (!hasLocationNames(it2)) {
            return ValidationResult.MISSING_TRAVEL_ONTO;
        }
        if (isMissing(dayPlan.getDefaultLocation().getStartTime())) {
            return ValidationResult.MISSING_BEGAN_MY_DAY_DEPARTURE;
        }
        TravelLocation it3 = dayPlan.getSecondaryLocation();
        if (isMissing(it3 != null ? it3.getEndTime() : null)) {
            return ValidationResult.MISSING_TRAVEL_TO_ARRIVAL;
        }
        TravelLocation it4 = dayPlan.getSecondaryLocation();
        if (isMissing(it4 != null ? it4.getStartTime() : null)) {
            return ValidationResult.MISSING_TRAVEL_TO_DEPARTURE;
        }
        TravelLocation it5 = dayPlan.getOverrideLocation();
        if (isMissing(it5 != null ? it5.getEndTime() : null)) {
            return ValidationResult.MISSING_TRAVEL_ONTO_ARRIVAL;
        }
        // The earlier presence checks already guarantee that these values are non-null.
        TravelLocation it6 = dayPlan.getSecondaryLocation();
        Intrinsics.checkNotNull(it6);
        AbstractPartial abstractPartial = it6.getStartTime();
        Intrinsics.checkNotNull(abstractPartial);
        TravelLocation it7 = dayPlan.getSecondaryLocation();
        Intrinsics.checkNotNull(it7);
        // isBefore is strict, so equal arrival and departure times pass; arriving at 14:00 and
        // leaving at 13:30 fails.
        if (abstractPartial.isBefore(it7.getEndTime())) {
            return ValidationResult.LOC2_ARRIVAL_DEPARTURE_NOT_CASCADED;
        }
        String locationName = dayPlan.getSecondaryLocation() != null ? dayPlan.getSecondaryLocation().getName() : null;
        TravelLocation it8 = dayPlan.getOverrideLocation();
        if (sameLocation(locationName, it8 != null ? it8.getName() : null)) {
            return ValidationResult.LEG_2_SAME_LOCATION_TRAVEL;
        }
        return ValidationResult.SUCCESS;
    }

    /**
     * The shape check runs first, so a plan missing either travel location gets
     * FULL_TRAVEL_DAY_INVALID_STATE before validateFullTravel would throw on it.
     */
    private final ValidationResult validateFullTravelDay(DayPlan dayPlan) {
        if (hasBothTravel(dayPlan)) {
            ValidationResult fullResult = validateFullTravel(dayPlan);
            if (fullResult != ValidationResult.SUCCESS) {
                return fullResult;
            }
            return ValidationResult.SUCCESS;
        }
        return ValidationResult.FULL_TRAVEL_DAY_INVALID_STATE;
    }

    /**
     * Only the secondary location is required here; an override location may or may not be set.
     * Leg 1 must pass before the date test.
     */
    private final ValidationResult validateLocation1Tomorrow(DayPlan dayPlan) {
        if (dayPlan.getSecondaryLocation() == null) {
            return ValidationResult.LOCATION_1_ARRIVAL_TOMORROW_INVALID_STATE;
        }
        ValidationResult leg1Result = validateLeg1(dayPlan);
        if (leg1Result != ValidationResult.SUCCESS) {
            return leg1Result;
        }
        TravelLocation it = dayPlan.getSecondaryLocation();
        LocalDateTime localDateTime = it != null ? it.getEndTime() : null;
        LocalDateTime startDateTime = dayPlan.getDefaultLocation().getStartTime();
        // plusDays(1) keeps the time, but only the date is compared. Leaving at 22:00 and arriving
        // at 06:00 the next day passes; arriving at 23:30 the same day fails. If both sides are
        // null, sameDate counts them equal.
        if (!sameDate(localDateTime, startDateTime != null ? startDateTime.plusDays(1) : null)) {
            return ValidationResult.INVALID_LOC1_IN_TRANSIT_TRAVEL;
        }
        // A next-day arrival needs the following day's activity filled in.
        if (isNextDayActivityMissing(dayPlan)) {
            return ValidationResult.NEXT_DAY_ACTTIVITY_INVALID;
        }
        return ValidationResult.SUCCESS;
    }

    /**
     * Both travel locations must be set. The full travel checks run first; then arrival at the
     * override location must fall on the day after departure from the secondary location.
     */
    private final ValidationResult validateLocation2Tomorrow(DayPlan dayPlan) {
        if (!hasBothTravel(dayPlan)) {
            return ValidationResult.LOCATION_2_ARRIVAL_TOMORROW_INVALID_STATE;
        }
        ValidationResult result2 = validateFullTravel(dayPlan);
        if (result2 != ValidationResult.SUCCESS) {
            return result2;
        }
        TravelLocation it = dayPlan.getOverrideLocation();
        LocalDateTime localDateTime = it != null ? it.getEndTime() : null;
        TravelLocation it2 = dayPlan.getSecondaryLocation();
        LocalDateTime startDateTime = it2 != null ? it2.getStartTime() : null;
        if (!sameDate(localDateTime, startDateTime != null ? startDateTime.plusDays(1) : null)) {
            return ValidationResult.INVALID_LOC2_IN_TRANSIT_TRAVEL;
        }
        if (isNextDayActivityMissing(dayPlan)) {
            return ValidationResult.NEXT_DAY_ACTTIVITY_INVALID;
        }
        return ValidationResult.SUCCESS;
    }

    /**
     * The checks run in a fixed order: the default location's arrival comes first, before
     * yesterday is even looked at. Yesterday must exist, have the ExtendedTrip day type (compared
     * by ordinal against the stored int), have a primary location with a departure, and be flagged
     * in transit with the value 1.
     */
    private final ValidationResult validateYesterday(DayPlan dayPlan, DayInfoModel dayInfoModel) {
        if (dayPlan.getDefaultLocation().getEndTime() == null) {
            return ValidationResult.MISSING_BEGAN_MY_DAY_ARRIVAL;
        }
        if (dayInfoModel == null) {
            return ValidationResult.YESTERDAY_IS_NULL;
        }
        if (dayInfoModel.getDaySummary().getDayType() != TripType.ExtendedTrip.ordinal()) {
            return ValidationResult.YESTERDAY_DAY_TYPE_INVALID;
        }
        DayItem lastLocation = dayInfoModel.getPrimaryLocation();
        if ((lastLocation != null ? lastLocation.getDepartureTime() : null) == null) {
            return ValidationResult.YESTERDAY_DEPARTURE_IS_NULL;
        }
        if (1 != lastLocation.getInTransit()) {
            return ValidationResult.YESTERDAY_LAST_LOC_IN_TRANSIT_STATUS_SHOULD_BE_TRUE;
        }
        // Only when a travel-to location exists, the default location's arrival must not come
        // after its departure; a missing departure also fails. Arriving at 08:00 and leaving at
        // 07:00 fails, while equal times pass.
        if (dayPlan.getSecondaryLocation() != null) {
            AbstractPartial dep1 = dayPlan.getDefaultLocation().getStartTime();
            Boolean bool2 = dep1 != null ? Boolean.valueOf(dep1.isBefore(dayPlan.getDefaultLocation().getEndTime())) : null;
            if (bool2 == null || bool2.booleanValue()) {
                return ValidationResult.BEGAN_MY_DAY_ARRIVAL_SHOULD_BE_BEFORE_DEP;
            }
        }
        // Yesterday's times are compared as integers: a departure of 900 with an arrival of 1000
        // fails, and equal values pass. A missing arrival fails only when yesterday holds more
        // than one location.
        Number yesterdaySecondaryArrival = lastLocation.getArrivalTime();
        if (yesterdaySecondaryArrival != null) {
            int arrivalTime = yesterdaySecondaryArrival.intValue();
            Integer num = lastLocation.getDepartureTime();
            Intrinsics.checkNotNull(num);
            if (num.intValue() < arrivalTime) {
                return ValidationResult.YESTERDAY_LAST_LOC_ARRIVAL_SHOULD_BE_BEFORE_DEP;
            }
        } else if (dayInfoModel.getLocations().countLocations() > 1) {
            return ValidationResult.YESTERDAY_LAST_LOC_ARRIVAL_IS_NULL;
        }
        return ValidationResult.SUCCESS;
    }

    /**
     * Every ValidationResult constant has a case, so the default branch is reached only if a
     * constant is added without a mapping. A null argument throws when the switch runs.
     */
    public final int getMessageRes(ValidationResult resultCode) {
        switch (resultCode) {
            case SUCCESS:
                return StringIds.validationSuccess;
            case MISSING_BEGAN_MY_DAY:
                return StringIds.missingBeganMyDay;
            case MISSING_BEGAN_MY_DAY_DEPARTURE:
                return StringIds.missingBeganMyDayDeparture;
            case MISSING_BEGAN_MY_DAY_ARRIVAL:
                return StringIds.missingBeganMyDayArrival;
            case MISSING_TRAVELLED_TO:
                return StringIds.missingTravelledTo;
            case MISSING_TRAVEL_TO_ARRIVAL:
                return StringIds.missingTravelToArrival;
            case MISSING_TRAVEL_TO_DEPARTURE:
                return StringIds.missingTravelToDeparture;
            case MISSING_TRAVEL_ONTO:
                return StringIds.missingTravelOnto;
            case MISSING_TRAVEL_ONTO_ARRIVAL:
                return StringIds.missingTravelOntoArrival;
            case MISSING_SCHEDULE_TYPE:
                return StringIds.missingScheduleType;
            case ACTIVITY_ENUM_INVALID:
                return StringIds.activityEnumInvalid;
            case SHOW_ADD_TRAVEL_INVALID_STATE:
                return StringIds.showAddTravelInvalidState;
            case FULL_TRAVEL_DAY_INVALID_STATE:
                return StringIds.fullTravelDayInvalidState;
            case LOCATION_1_ARRIVAL_TOMORROW_INVALID_STATE:
                return StringIds.location1ArrivalTomorrowInvalidState;
            case LOCATION_2_ARRIVAL_TOMORROW_INVALID_STATE:
                return StringIds.location2ArrivalTomorrowInvalidState;
            case INVALID_LOC1_IN_TRANSIT_TRAVEL:
                return StringIds.invalidLoc1InTransitTravel;
            case INVALID_LOC2_IN_TRANSIT_TRAVEL:
                return StringIds.invalidLoc2InTransitTravel;
            case LOC2_ARRIVAL_DEPARTURE_NOT_CASCADED:
                return StringIds.loc2ArrivalDepartureNotCascaded;
            case LEG_1_SAME_LOCATION_TRAVEL:
                return StringIds.leg1SameLocationTravel;
            case LEG_2_SAME_LOCATION_TRAVEL:
                return StringIds.leg2SameLocationTravel;
            case NEXT_DAY_ACTTIVITY_INVALID:
                return StringIds.nextDayActivityInvalid;
            case YESTERDAY_IS_NULL:
                return StringIds.yesterdayIsNull;
            case YESTERDAY_DEPARTURE_IS_NULL:
                return StringIds.yesterdayDepartureIsNull;
            case YESTERDAY_DAY_TYPE_INVALID:
                return StringIds.yesterdayDayTypeInvalid;
            case YESTERDAY_LAST_LOC_IN_TRANSIT_STATUS_SHOULD_BE_TRUE:
                return StringIds.yesterdayLastLocInTransitStatusShouldBeTrue;
            case BEGAN_MY_DAY_ARRIVAL_SHOULD_BE_BEFORE_DEP:
                return StringIds.beganMyDayArrivalShouldBeBeforeDep;
            case YESTERDAY_LAST_LOC_ARRIVAL_IS_NULL:
                return StringIds.yesterdayLastLocArrivalIsNull;
            case YESTERDAY_LAST_LOC_ARRIVAL_SHOULD_BE_BEFORE_DEP:
                return StringIds.yesterdayLastLocArrivalShouldBeBeforeDep;
            case LAST_LOCATION_IS_NOT_THE_SAME_AS_TOMORROWS_FIRST:
                return StringIds.lastLocationNotSameAsTomorrowsFirst;
            case FAILURE:
                return StringIds.validationFailure;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * The day-type check runs first and its failure is returned at once. Day types outside the
     * four listed throw.
     */
    public final ValidationResult validate(DayPlan dayPlan, DayInfoModel yesterday, boolean isInTransit, DayInfoModel tomorrow) {
        DayType dayType = dayPlan.getDayType();
        switch (dayType) {
            case SHOW_ADD_TRAVEL:
                ValidationResult travelResult = validateAddTravel(dayPlan);
                if (travelResult != ValidationResult.SUCCESS) {
                    return travelResult;
                }
                break;
            case FULL_TRAVEL_DAY:
                ValidationResult fullTravelResult = validateFullTravelDay(dayPlan);
                if (fullTravelResult != ValidationResult.SUCCESS) {
                    return fullTravelResult;
                }
                break;
            case LOCATION_1_ARRIVAL_TOMORROW:
                ValidationResult tomorrowResult = validateLocation1Tomorrow(dayPlan);
                if (tomorrowResult != ValidationResult.SUCCESS) {
                    return tomorrowResult;
                }
                break;
            case LOCATION_2_ARRIVAL_TOMORROW:
                ValidationResult nextDayResult = validateLocation2Tomorrow(dayPlan);
                if (nextDayResult != ValidationResult.SUCCESS) {
                    return nextDayResult;
                }
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Yesterday is checked only for notified plans and only after the day-type check passed; a
        // null yesterday then yields YESTERDAY_IS_NULL, unless the default location's arrival is
        // missing.
        if (dayPlan.getNotified()) {
            ValidationResult yesterdayResult = validateYesterday(dayPlan, yesterday);
            if (yesterdayResult != ValidationResult.SUCCESS) {
                return yesterdayResult;
            }
        }
        return ValidationResult.SUCCESS;
    }
}
