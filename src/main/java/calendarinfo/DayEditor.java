package calendarinfo;

import app.melrerio.DaySummary;
import app.daytype.TrackSource;
import app.daytype.TripType;
import app.daytype.ValidationState;
import app.location.LocationCacheEntry;
import logging.Logger2;
import app.travel2.DayPlan;
import app.travel2.DayType;
import app.travel2.TravelLocation;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

import org.joda.time.LocalDateTime;

/**
 * Adjusts edit day view model data and creates day summary dbf models.
 */
public final class DayEditor {

  public static final DayEditor INSTANCE = new DayEditor();

  private DayEditor() {
  }

  /**
   * Marks the edited day as a multi day travel day and fills in or corrects its locations from
   * the given location.
   *
   * @param editDayViewModelData The edit day view model data to update
   * @param modified             Modified location uri and name
   */
  public void autofillEditDay(DayPlan editDayViewModelData,
      LocationCacheEntry modified) {
    Intrinsics.checkNotNullParameter(editDayViewModelData, "editDayViewModelData");
    DayType dayType = editDayViewModelData.getDayType();
    switch (dayType) {
      // A full travel day only needs its flags. Its locations are left as they are.
      case FULL_TRAVEL_DAY: {
        editDayViewModelData.setMultiDay(true);
        editDayViewModelData.setLocked(true);
        break;
      }
      case SHOW_ADD_TRAVEL: {
        editDayViewModelData.setMultiDay(true);
        editDayViewModelData.setLocked(true);

        String locationName;
        // A missing name or URI falls back to "NEVER_CHANGED", so the new location is never built
        // with nulls.
        if (modified == null || (locationName = modified.getLocationName()) == null) {
          locationName = "NEVER_CHANGED";
        }
        String locationUri;
        if (modified == null || (locationUri = modified.getLocationUri()) == null) {
          locationUri = "NEVER_CHANGED";
        }
        TravelLocation locationTwo = new TravelLocation(locationName,
            locationUri, null, null, 12, null);

        // The new location fills the first empty slot. With no secondary location the type stays
        // SHOW_ADD_TRAVEL. With no override it becomes FULL_TRAVEL_DAY. If both are filled, only
        // the multi-day and locked flags set above remain changed.
        if (editDayViewModelData.getSecondaryLocation() == null) {

          editDayViewModelData.setDayType(DayType.SHOW_ADD_TRAVEL);
          editDayViewModelData.setSecondaryLocation(locationTwo);
          break;

        } else if (editDayViewModelData.getOverrideLocation() == null) {

          editDayViewModelData.setDayType(DayType.FULL_TRAVEL_DAY);
          editDayViewModelData.setOverrideLocation(locationTwo);
          break;
        }

        // This state is invalid - when show add travel and today last loc not match tomorrow first loc, this is because
        // we would have to be opening an already edited day with multi location - and that state itself is invalid
        // because we should not have 2 locations entered on 'day 1' with 'day 2' having an entirely diffierent loc 1.
        var logger = Logger2.logger;
        logger.log("This state is invalid - when show add travel and today last loc not match tomorrow first loc, this is because we would have to be opening an already edited day with multi location - and that state itself is invalid because we should not have 2 locations entered on 'day 1' with 'day 2' having an entirely diffierent loc 1");
        return;
      }
      case LOCATION_1_ARRIVAL_TOMORROW: {
        // If we are here attempting to set in this method then today is invalid,
        var logger = Logger2.logger;
        logger.log("Today was determined to be of state " + DayType.LOCATION_1_ARRIVAL_TOMORROW
            + " which is an invalid state since we are attempting to autofill intransi part of today, correcting invalid today last location to match tomorrow first location.");

        // Only correct today when a modified location is available
        if (modified != null) {
          // Edit current day to be move day and correct the source to match the tomorrow loc
          editDayViewModelData.getDefaultLocation().setUri(modified.getLocationUri());
          // The default location is dereferenced twice here, so a LOCATION_1 day must already have
          // one.
          editDayViewModelData.getDefaultLocation().setName(modified.getLocationName());
          // Clearing tomorrow's activity and switching to SHOW_ADD_TRAVEL turns today into the
          // move day.
          editDayViewModelData.setTomorrowActivity(null);
          editDayViewModelData.setDayType(DayType.SHOW_ADD_TRAVEL);
          break;
        }
        // Without a modified location the day is left untouched apart from the log.
        return;
      }
      case LOCATION_2_ARRIVAL_TOMORROW: {
        // If we are here attempting to show add travel then today state is invalid! Correct it,
        var logger = Logger2.logger;
        logger.log("Today was determined to be of state " + DayType.LOCATION_2_ARRIVAL_TOMORROW
            + " which is an invalid state since we are attempting to autofill intransi part of today, correcting invalid today last location to match tomorrow first location.");

        // Only correct today when a modified location is available
        if (modified == null) {
          return;
        }

        // A missing secondary location is skipped, but tomorrow's activity and the day type are
        // still reset below.
        TravelLocation secondaryLocation = editDayViewModelData.getSecondaryLocation();
        if (secondaryLocation != null) {
          secondaryLocation.setUri(modified.getLocationUri());
        }
        secondaryLocation = editDayViewModelData.getSecondaryLocation();
        if (secondaryLocation != null) {
          secondaryLocation.setName(modified.getLocationName());
        }
        editDayViewModelData.setTomorrowActivity(null);
        editDayViewModelData.setDayType(DayType.SHOW_ADD_TRAVEL);
        break;
      }

      default: {
        // Reached only for a DayType constant not handled above.
        throw new NoWhenBranchMatchedException();
      }
    }

    return;
  }

  /**
   * New summaries start as Standard trips with Uninitialized validation and a MODIFIED source.
   */
  public DaySummary createDaySummary(LocalDateTime passedDateTime) {
    Intrinsics.checkNotNullParameter(passedDateTime, "passedDateTime");
    DaySummary dbfModel = new DaySummary(passedDateTime, TripType.Standard.ordinal(),
        ValidationState.Uninitialized.ordinal());
    dbfModel.setVersion(TrackSource.MODIFIED.ordinal());
    return dbfModel;
  }

  /**
   * True only for the two arrive-tomorrow types, the ones CalendarDayMapper marks in transit.
   */
  public boolean isInTransit(DayPlan editDayViewModelResource) {
    Intrinsics.checkNotNullParameter(editDayViewModelResource, "editDayViewModelResource");
    return editDayViewModelResource.getDayType() == DayType.LOCATION_1_ARRIVAL_TOMORROW
        || editDayViewModelResource.getDayType() == DayType.LOCATION_2_ARRIVAL_TOMORROW;
  }
}
