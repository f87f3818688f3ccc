/*
 * Turns the current day's record, plus the next and previous days, into a DayPlan display state
 * wrapped in a Resource. buildDisplayState walks the current day's locations in order (first,
 * second, third) and resolves each through buildLocationVm, which looks the name and URI up in the
 * location cache and turns hour values into times on a given date. When a location is flagged in
 * transit, its arrival is taken from the next day's first location through buildTransitDay. A
 * missing required piece ends in an error Resource carrying an empty DayPlan; otherwise a success
 * Resource carries the day type chosen along the way.
 */
package app.travel;

import app.ui.Resource;

import app.travel2.DayPlan;
import app.travel2.DayType;
import app.travel2.TravelLocation;

import app.melrerio.DayInfoModel;
import app.melrerio.DayItem;
import app.melrerio.DaySummary;
import app.melrerio.LocationsSet;
import app.melrerio.Notes;

import app.daytype.DayActivity;

import app.location.LocationCacheEntry;

import app.location2.LocationCacheReader;

import logging.Logger2;

import android.text.format.DateFormat;

import com.bridaren.shared.MyMobility;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDateTime;

public final class TravelDayMapper {
    /**
     * Single shared instance; the class keeps no fields of its own besides this one.
     */
    public static final TravelDayMapper instance = new TravelDayMapper();

    private TravelDayMapper() {
    }

    /**
     * Builds the arrival of an in-transit stay from the next day's first location, dated on
     * tomorrowDateTime, and returns null after logging when there is no next day. The int argument
     * only reaches buildLocationVm as the day-part label in its log text.
     */
    private final TravelLocation buildTransitDay(
            DayInfoModel tomorrowDay,
            int primaryLocation,
            LocalDateTime tomorrowDateTime) {
        if (tomorrowDay == null) {
            Logger2.logger.logError("Error!, tomorrow day retrieved from dbCalendar day resource is null when it was an intransit day.");
            return null;
        }

        DaySummary tomorrowDaySummary = tomorrowDay.getDaySummary();
        LocationsSet tomorrowLocations = tomorrowDay.getLocations();
        return this.buildLocationVm(tomorrowDaySummary.getDayId(),
                tomorrowLocations.getFirst(), tomorrowDateTime, primaryLocation);
    }

    /**
     * Resolves a day item's location id to a display name and URI through the location cache, and
     * converts its departure and arrival hours into start and end times on avDateTime's date. It
     * returns null and logs the ids when the cache has no entry or lacks the name or the URI.
     * dayId and dayPart feed only the log text.
     */
    private final TravelLocation buildLocationVm(double dayId, DayItem primaryLocationItem,
                                                 LocalDateTime avDateTime, int dayPart) {
        String uri;
        String errMsg;
        // A null item is reported here; the checkNotNull below then throws, so a null item never
        // reaches the cache lookup.
        if (primaryLocationItem == null) {
            errMsg =
                    "Could not create dayLocationVm for day with day id " + dayId
                            + " and and day part " + dayPart + " because the day item was null.";
            Logger2.logger.logError(errMsg);
        }

        LocationCacheReader cacheReader = LocationCacheReader.INSTANCE;
        Intrinsics.checkNotNull(primaryLocationItem);
        LocationCacheEntry cacheEntry = cacheReader.findLocationById(primaryLocationItem.getLocationId());
        String displayName = cacheEntry != null ? cacheEntry.getLocationName() : null;
        uri = cacheEntry != null ? cacheEntry.getLocationUri() : null;
        // Departure becomes the start time and arrival the end time; either one is null when its
        // hour is absent.
        LocalDateTime startTime = this.toDateTime(primaryLocationItem.getDepartureTime(), avDateTime);
        LocalDateTime endTime = this.toDateTime(primaryLocationItem.getArrivalTime(), avDateTime);
        if (displayName != null && uri != null) {
            return new TravelLocation(displayName, uri, startTime, endTime);
        } else {
            String errMsg2 =
                    "Could not create dayLocationVm for day with day id " + dayId
                            + " and and day part " + dayPart + " and location id " + primaryLocationItem.getLocationId()
                            + ".";
            Logger2.logger.logError(errMsg2);
            return null;
        }
    }

    private final boolean hasTomorrowDay(DayInfoModel tomorrowDay) {
        return tomorrowDay != null;
    }

    /**
     * Logs the message and wraps it in an error Resource whose data is a DayPlan with a zero id
     * and no locations, so the failure still carries a DayPlan payload.
     */
    private final Resource errorResult(String errMsg) {
        Logger2.logger.logError(errMsg);
        return Resource.ResourceFactory.error(errMsg, new DayPlan(0.0D, null,
                false, null, null, null,
                null, null, null,
                null, null, 0, false,
                false, false, false,
                false, false, 262143, null));
    }

    /**
     * hasNotes can only be 1 or 0, so the text of present notes or an empty string is returned.
     */
    private final String nameOf(Notes notes) {
        int hasNotes = notes != null ? 1 : 0;
        String name;
        if (hasNotes == 1) {
            name = notes.getNoteText();
        } else {
            if (hasNotes != 0) {
                throw new NoWhenBranchMatchedException();
            }
            name = "";
        }
        return name;
    }

    /**
     * Resets the reference date to midnight and then sets the given hour, so 14 gives 14:00:00.000
     * on that date; a null hour gives null. Joda's withHourOfDay rejects hours outside 0 to 23
     * with an exception.
     */
    private final LocalDateTime toDateTime(Integer localTime, LocalDateTime tomorrowDateTime) {
        LocalDateTime tomorrowDepartTime = null;
        if (localTime != null) {
            tomorrowDepartTime =
                    (new LocalDateTime(tomorrowDateTime)).withTime(0,
                            0, 0, 0).withHourOfDay(localTime);
        }

        return tomorrowDepartTime;
    }

    /**
     * True when the previous day's primary location differs from today's first location, that
     * primary location is flagged in transit with a departure hour, and today's first location has
     * an arrival hour. A missing previous day gives false.
     */
    private final boolean isInTransit(DayInfoModel currentDay, DayInfoModel previousDay) {
        if (previousDay != null) {
            DayItem previousLocation = previousDay.getPrimaryLocation();
            // areEqual tolerates null, so a previous day without a primary location counts as a
            // different location.
            if (!Intrinsics.areEqual(previousLocation != null ? previousLocation.getLocationId() : null,
                    currentDay.getLocations().getFirst().getLocationId())) {
                previousLocation = previousDay.getPrimaryLocation();
                if (previousLocation != null && previousLocation.getInTransit() == 1) {
                    previousLocation = previousDay.getPrimaryLocation();
                    if ((previousLocation != null ? previousLocation.getDepartureTime() : null) != null && currentDay.getLocations().getFirst().getArrivalTime() != null) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Both date-times must be non-null, as the checks below enforce. The day type starts at
     * SHOW_ADD_TRAVEL and is replaced as later locations resolve: LOCATION_1_ARRIVAL_TOMORROW when
     * the first or second is in transit, FULL_TRAVEL_DAY once a third resolves, and
     * LOCATION_2_ARRIVAL_TOMORROW when that third is in transit.
     */
    public final Resource<DayPlan> buildDisplayState(Resource<DayInfoModel> resource, DayInfoModel tomorrowDay,
                                            LocalDateTime todayDateTime, LocalDateTime tomorrowDateTime,
                                            DayInfoModel previousDay) {
        Intrinsics.checkNotNullParameter(todayDateTime, "todayDateTime");
        Intrinsics.checkNotNullParameter(tomorrowDateTime, "tomorrowDateTime");
        // A null resource short-circuits to an error with an empty DayPlan before any part of the
        // current day is read.
        if (resource == null) {
            Logger2.logger.logError("Error!, current day retrieved from dbCalendar day resource is null.");
            String errMsg = "Error!, current day retrieved from dbCalendar day resource is null.";
            return Resource.ResourceFactory.error(errMsg, new DayPlan(0.0D, null,
                    false, null, null, null,
                    null, null, null, null, null, 0, false, false, false, false, false, false, 262143, null));
        } else {
            DayActivity newTomorrowType = null;
            TravelLocation firstLocation = null;
            TravelLocation secondLocation = null;
            TravelLocation thirdLocation = null;
            // The resource's data is the current day; its summary, locations, activity and notes
            // feed all the steps below.
            DayInfoModel currentDay = (DayInfoModel) resource.getData();
            DaySummary daySummary = currentDay.getDaySummary();
            LocationsSet locations = currentDay.getLocations();
            app.melrerio.DayActivity dayActivity = currentDay.getDayActivity();
            Notes notes = currentDay.getNotes();
            // SHOW_ADD_TRAVEL stays when nothing below replaces it, e.g. a day with one location
            // that is not in transit.
            DayType dayType = DayType.SHOW_ADD_TRAVEL;
            app.daytype.DayActivity todayActivity = DayActivity.Companion.fromOrdinal(dayActivity.getActivityEnumAsInt());
            // The current day's notes give one label. The notes variable is then reused for the
            // next day's notes, and a missing next day or missing notes gives "".
            String beganMyDayNameOrUri = this.nameOf(notes);
            notes = tomorrowDay != null ? tomorrowDay.getNotes() : null;
            String tomorrowNameOrUri = this.nameOf(notes);
            int numDayLocations = locations.countLocations();

            // The first location is required: without a cached name and URI the whole plan becomes
            // error (1). Day part 0 only labels log lines.
            firstLocation = this.buildLocationVm(daySummary.getDayId(),
                    locations.getFirst(), todayDateTime, 0);
            if (firstLocation == null) {
                return this.errorResult("(1)Could not derive began my day display name or uri.");
            } else {
                // When the first location is in transit, the arrival comes from tomorrow's first
                // location and the local second and third locations are never examined, so
                // thirdLocation stays null.
                if (locations.getFirst().getInTransit() == 1) {
                    if (!this.hasTomorrowDay(tomorrowDay)) {
                        // An in-transit first location needs a next day; without one the result is
                        // error (2.5).
                        return this.errorResult("(2.5)Tomorrow Day info was null when cur day was in transit day.");
                    }

                    Intrinsics.checkNotNull(tomorrowDay);
                    app.daytype.DayActivity tomorrowActivity =
                            DayActivity.Companion.fromOrdinal(tomorrowDay.getDayActivity().getActivityEnumAsInt());
                    secondLocation = this.buildTransitDay(tomorrowDay,
                            1, tomorrowDateTime);
                    newTomorrowType = tomorrowActivity;
                    // A failed arrival is only logged: the plan still succeeds with a null second
                    // location.
                    if (secondLocation == null) {
                        Logger2.logger.logError("(4)Could not derive in transit arrival model travel for travel to");
                    }

                    dayType = DayType.LOCATION_1_ARRIVAL_TOMORROW;
                } else {
                    // The second location is read only when the day has more than one location and
                    // the first has a departure hour; a first location without a departure hour
                    // leaves the plan at one location.
                    if (numDayLocations > 1 && firstLocation.getStartTime() != null) {
                        secondLocation = this.buildLocationVm(daySummary.getDayId(),
                                locations.getSecond(), todayDateTime, 1);
                        if (secondLocation == null) {
                            return this.errorResult("(3)Could not derive travel to day display name or uri.");
                        }

                        DayItem secondLocTom = locations.getSecond();
                        // An in-transit second location is replaced by the arrival from tomorrow's
                        // first location, and tomorrow's activity is recorded for the plan.
                        if (secondLocTom != null && secondLocTom.getInTransit() == 1) {
                            if (!this.hasTomorrowDay(tomorrowDay)) {
                                return this.errorResult("(4.5)Tomorrow Day info was null when cur day was in transit day.");
                            }

                            secondLocation = this.buildTransitDay(tomorrowDay,
                                    2, tomorrowDateTime);
                            if (secondLocation == null) {
                                Logger2.logger.logError("(4)Could not derive in transit arrival model travel for travel onto");
                            }

                            Intrinsics.checkNotNull(tomorrowDay);
                            newTomorrowType = DayActivity.Companion.fromOrdinal(tomorrowDay.getDayActivity().getActivityEnumAsInt());
                            dayType = DayType.LOCATION_1_ARRIVAL_TOMORROW;
                        }
                    }

                    // The third location depends on the second having a start time, which may now
                    // come from tomorrow's first location when the second was in transit.
                    if (numDayLocations > 2 && (secondLocation != null ? secondLocation.getStartTime() : null) != null) {
                        TravelLocation thirdDayLocation = this.buildLocationVm(daySummary.getDayId(),
                                locations.getThird(), todayDateTime, 2);
                        if (thirdDayLocation == null) {
                            return this.errorResult("(5)Could not derive travel onto day display name or uri.");
                        }

                        // Resolving the third location sets FULL_TRAVEL_DAY, which the in-transit
                        // case below then overrides.
                        dayType = DayType.FULL_TRAVEL_DAY;
                        DayItem thirdLocTom = locations.getThird();
                        // In transit, the third slot takes tomorrow's arrival instead, and the
                        // locally resolved third location is dropped.
                        if (thirdLocTom != null && thirdLocTom.getInTransit() == 1) {
                            if (!this.hasTomorrowDay(tomorrowDay)) {
                                return this.errorResult("(4.5)Tomorrow Day info was null when cur day was in transit day.");
                            }

                            thirdLocation = this.buildTransitDay(tomorrowDay,
                                    2, tomorrowDateTime);
                            if (thirdLocation == null) {
                                Logger2.logger.logError("(4)Could not derive in transit arrival model travel for travel onto");
                            }

                            Intrinsics.checkNotNull(tomorrowDay);
                            newTomorrowType = DayActivity.Companion.fromOrdinal(tomorrowDay.getDayActivity().getActivityEnumAsInt());
                            dayType = DayType.LOCATION_2_ARRIVAL_TOMORROW;
                        } else {
                            thirdLocation = thirdDayLocation;
                        }
                    } else {
                        thirdLocation = null;
                    }
                }

                Resource.ResourceMapper resFac = Resource.ResourceFactory;
                double dayId = daySummary.getDayId();
                // The 24-hour setting is read from the application context each time a plan is
                // built.
                boolean is24HourFormat = DateFormat.is24HourFormat(MyMobility.getInstance().getApplicationContext());
                boolean inTransit = this.isInTransit((DayInfoModel) resource.getData(), previousDay);
                boolean travelOnto = false;
                // travelOnto is set when the previous day had exactly three locations; a missing
                // previous day or location set leaves it false.
                if (previousDay != null) {
                    LocationsSet previousLocations = previousDay.getLocations();
                    if (previousLocations != null && previousLocations.countLocations() == 3) {
                        travelOnto = true;
                    }
                }

                int visitCount = ((DayInfoModel) resource.getData()).getDaySummary().getVisitCount();
                DayPlan dayPlan;
                // The plan is assembled from the values gathered above, and the remaining boolean
                // flags are passed as false.
                dayPlan = new DayPlan(dayId, todayDateTime, is24HourFormat, dayType,
                        firstLocation, secondLocation, thirdLocation, todayActivity, newTomorrowType,
                        beganMyDayNameOrUri, tomorrowNameOrUri, visitCount, false, inTransit,
                        travelOnto, false, false, false, 233472, null);
                Resource day = resFac.success(dayPlan);
                return day;

            }
        }
    }
}
