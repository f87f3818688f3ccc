/*
 * Turns an edited day plan and its stored day summary into a DayInfoModel for either today or
 * tomorrow. toDayInfoModel drives the work: it rebuilds the summary with a trip type, then asks
 * one helper per slot for up to three location items, the activity and the note, each helper
 * switching on RelativeDay. Location items are built by createLocationDayInfo, which resolves the
 * plan location's uri to a cached location id. A missing first location or missing activity aborts
 * the whole conversion with a logged message and a null result.
 */
package calendarinfo;

import app.melrerio.DayActivity;
import app.melrerio.DayInfoModel;
import app.melrerio.DayItem;
import app.melrerio.DaySummary;
import app.melrerio.LocationsSet;
import app.melrerio.Notes;
import app.daytype.TrackSource;
import app.daytype.TripType;
import app.location.LocationCacheEntry;
import app.location2.LocationCacheReader;
import logging.Logger2;
import app.travel2.DayPlan;
import app.travel2.DayType;
import app.travel2.TravelLocation;

import relativeday.RelativeDay;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

public final class CalendarDayMapper {

  /**
   * Single shared instance; the private constructor keeps it the only one, and it holds no state.
   */
  public static final CalendarDayMapper INSTANCE = new CalendarDayMapper();

  private CalendarDayMapper() {
  }

  /**
   * Returns null when the plan location is null or its uri is not in the location cache. Otherwise
   * passes the end time's hour ahead of the start time's hour (each null when that time is
   * absent), the slot number from the caller (0, 1 or 2), a fixed -1.0, the cached location id and
   * inTransit as 1 or 0.
   */
  private DayItem createLocationDayInfo(double dayId, TravelLocation travelLocation, int part,
      boolean inTransit) {
    if (travelLocation == null) {
      return null;
    }
    LocationCacheEntry location = LocationCacheReader.INSTANCE.findLocationByUri(
        travelLocation.getUri());
    if (location == null) {
      Logger2.logger.log("Retrieval of location id for location uri failed and returned null.");
      return null;
    }

    return new DayItem(dayId,
        travelLocation.getEndTime() != null ? travelLocation.getEndTime().getHourOfDay()
            : null,
        travelLocation.getStartTime() != null ? travelLocation.getStartTime().getHourOfDay() : null,
        part, -1.0d, location.getLocationId(), inTransit ? 1 : 0);
  }

  /**
   * TOMORROW yields null when the plan has no tomorrow activity; TODAY always builds one from
   * today's activity. The activity is stored by enum ordinal, so reordering that enum changes what
   * stored values mean.
   */
  private DayActivity createNextDayActivity(double dayId, DayPlan day, RelativeDay when) {
    switch (when) {
      case TOMORROW: {
        if (day.getTomorrowActivity() == null) {
          return null;
        }
        app.daytype.DayActivity activity = day.getTomorrowActivity();
        Intrinsics.checkNotNull(activity);
        return new DayActivity(dayId, activity.ordinal());
      }
      case TODAY: {
        return new DayActivity(dayId, day.getTodayActivity().ordinal());
      }
    }
    // Reached only for a RelativeDay constant the switch does not handle.
    throw new NoWhenBranchMatchedException();
  }

  /**
   * TOMORROW is always Standard; TODAY becomes ExtendedTrip as soon as a secondary location is
   * set, e.g. a plan with a second stop.
   */
  private TripType createDayType(DayPlan day, RelativeDay when) {
    switch (when) {
      case TOMORROW:
        return TripType.Standard;
      case TODAY: {
        if (day.getSecondaryLocation() == null) {
          return TripType.Standard;
        }
        return TripType.ExtendedTrip;
      }
    }
    throw new NoWhenBranchMatchedException();
  }

  /**
   * Slot 0. For TOMORROW the arrival location comes first: the secondary location for
   * LOCATION_1_ARRIVAL_TOMORROW and the override location for LOCATION_2_ARRIVAL_TOMORROW; any
   * other day type is logged and gives null. For TODAY it is the default location, marked in
   * transit only for LOCATION_1_ARRIVAL_TOMORROW.
   */
  private DayItem createLocationOneDbf(double dayId, DayPlan day, RelativeDay when) {
    switch (when) {
      case TOMORROW: {
        TravelLocation tomorrowLocation;
        switch (day.getDayType()) {
          case LOCATION_1_ARRIVAL_TOMORROW:
            tomorrowLocation = day.getSecondaryLocation();
            break;
          case LOCATION_2_ARRIVAL_TOMORROW:
            tomorrowLocation = day.getOverrideLocation();
            break;
          default: {
            var logger = Logger2.logger;
            logger.log("Tried to convert to tomorrowDbf but show add travel was not type LOCATION_1_ARRIVAL_TOMORROW or LOCATION_2_ARRIVAL_TOMORROW ");
            return null;
          }
        }

        if (tomorrowLocation == null) {
          var logger2 = Logger2.logger;
          logger2.log("Tried to convert to tomorrowDbf but location two or three was null when showAddtravel state indicated otherwise.");
          return null;
        }
        return createLocationDayInfo(dayId, tomorrowLocation, 0, false);
      }
      case TODAY: {
        TravelLocation todaysDefaultLocation = day.getDefaultLocation();
        DayType dayType = day.getDayType();
        return createLocationDayInfo(dayId, todaysDefaultLocation, 0,
            dayType == DayType.LOCATION_1_ARRIVAL_TOMORROW);
      }
    }
    throw new NoWhenBranchMatchedException();
  }

  /**
   * Slot 2, today only. It is skipped for LOCATION_2_ARRIVAL_TOMORROW because createLocationOneDbf
   * uses the override location as tomorrow's first location for that type.
   */
  private DayItem createLocationTwoDbf(double dayId, DayPlan day, RelativeDay when) {
    switch (when) {
      case TOMORROW: {
        return null;
      }
      case TODAY: {
        DayType typeCheck = day.getDayType();
        if (typeCheck == DayType.LOCATION_2_ARRIVAL_TOMORROW) {
          return null;
        }
        return createLocationDayInfo(dayId, day.getOverrideLocation(), 2, false);
      }
    }
    throw new NoWhenBranchMatchedException();
  }

  /**
   * Slot 1, today only, taken from the secondary location. It is skipped for
   * LOCATION_1_ARRIVAL_TOMORROW, where that location is tomorrow's first, and marked in transit
   * for LOCATION_2_ARRIVAL_TOMORROW.
   */
  private DayItem createLocationThreeDbf(double dayId, DayPlan day, RelativeDay when) {
    switch (when) {
      case TOMORROW: {
        return null;
      }
      case TODAY: {
        DayType typeCheck = day.getDayType();
        if (typeCheck == DayType.LOCATION_1_ARRIVAL_TOMORROW) {
          return null;
        }
        if (typeCheck == DayType.LOCATION_2_ARRIVAL_TOMORROW) {
          return createLocationDayInfo(dayId, day.getSecondaryLocation(), 1, true);
        }
        return createLocationDayInfo(dayId, day.getSecondaryLocation(), 1, false);

      }
    }
    throw new NoWhenBranchMatchedException();
  }

  /**
   * Builds a new summary and leaves the input untouched. Id, month, year, state and visit count
   * are copied; the type becomes the trip type ordinal, a fixed 1 and -1.0 are passed, and the
   * version is set to the MODIFIED ordinal.
   */
  private DaySummary withDayType(DaySummary summary, TripType dayType) {
    return new DaySummary(summary.getDayId(), summary.getMonth(), summary.getYear(),
        dayType.ordinal(), summary.getState(), 1, -1.0d, summary.getVisitCount(),
        TrackSource.MODIFIED.ordinal());

  }

  /**
   * Signals failure by returning null rather than throwing. The null checks below do throw if any
   * argument is null.
   */
  public DayInfoModel toDayInfoModel(DayPlan calendarDayEditViewModel, DaySummary daySummary,
      RelativeDay todayEnum) {
    DaySummary editedDaySummary;
    DayItem locationOneDbf;
    DayItem locationThreeDbf;
    DayActivity activityDbf;
    Notes tomorrowNotesDbf;
    Intrinsics.checkNotNullParameter(calendarDayEditViewModel, "calendarDayEditViewModel");
    Intrinsics.checkNotNullParameter(daySummary, "daySummary");
    Intrinsics.checkNotNullParameter(todayEnum, "todayEnum");
    double daySummaryId = daySummary.getDayId();
    editedDaySummary = withDayType(daySummary, createDayType(calendarDayEditViewModel, todayEnum));
    locationOneDbf = createLocationOneDbf(daySummaryId, calendarDayEditViewModel, todayEnum);

    // Slot 0 is the only required location; slots 1 and 2 may legitimately be null.
    if (locationOneDbf == null) {
      var logger = Logger2.logger;
      logger.log("When converting calendarDayEditViewModel to DayInfoModel location One dbf was created as null this is an error.");
      return null;
    }

    locationThreeDbf = createLocationThreeDbf(daySummaryId, calendarDayEditViewModel, todayEnum);
    DayItem locationTwoDbf = createLocationTwoDbf(daySummaryId, calendarDayEditViewModel,
        todayEnum);
    // Only TOMORROW can make this null, when the plan carries no tomorrow activity.
    activityDbf = createNextDayActivity(daySummaryId, calendarDayEditViewModel, todayEnum);

    if (activityDbf == null) {
      var logger = Logger2.logger;
      logger.log("Next day activity was null when converting nextday model to dbf info.");
      return null;
    }
    // TODAY takes the plan's note and TOMORROW its tomorrow note.
    switch (todayEnum) {
      case TODAY: {
        tomorrowNotesDbf = new Notes(daySummaryId, calendarDayEditViewModel.getNote());
        break;
      }
      case TOMORROW: {
        tomorrowNotesDbf = new Notes(daySummaryId, calendarDayEditViewModel.getTomorrowNote());
        break;
      }
      default:
        throw new NoWhenBranchMatchedException();
    }

    // The set receives items in slot order 0, 1, 2, which is why location three is passed before
    // location two.
    return new DayInfoModel(editedDaySummary,
        new LocationsSet(locationOneDbf, locationThreeDbf, locationTwoDbf), activityDbf,
        tomorrowNotesDbf);
  }
}
