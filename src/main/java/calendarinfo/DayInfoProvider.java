/*
 * Assembles the DayInfoModel for one dayId out of a bundle of lists loaded together, using
 * DayRecordFilter to pick each record type by dayId. getDayInfo wraps the result in a Resource. It
 * reports success when a summary, at least one location and an activity are found; a note is
 * optional. Otherwise, or when any exception is thrown, it reports an error that carries a
 * placeholder model built from the WORK_DAY ordinal.
 */
package calendarinfo;

import kotlin.collections.CollectionsKt;

import app.calendar.DayDataBundle;
import dayfilter.DayRecordFilter;
import app.melrerio.DayActivity;
import app.melrerio.DayInfoModel;
import app.melrerio.DayItem;
import app.melrerio.DaySummary;
import app.melrerio.LocationsSet;
import app.melrerio.Notes;
import logging.Logger2;
import app.ui.Resource;

import kotlin.coroutines.Continuation;

import java.util.Collection;
import java.util.List;

public final class DayInfoProvider {

  /**
   * @param dayId the dayId of the day whose locations are being returned
   */
  private LocationsSet buildDayLocations(double dayId, List dayLocations) {
    // Keeps the first three matches in list order and ignores any beyond them. For a single match,
    // slots two and three become null.
    List<DayItem> dayItems = DayRecordFilter.INSTANCE.findDayItems(dayId, dayLocations);
    // A null or empty result means the day has no location, so the caller treats it as an error.
    if (dayItems == null || ((Collection) dayItems).isEmpty()) {
      var logger = Logger2.logger;
      logger.log(
          "The DayItems List retrieved from the database for calendarDayPreview with dayId " + dayId
              + " returned either more than 3 locations or less than 1 locations.");
      return null;
    }
    DayItem firstLocation = (DayItem) dayItems.get(0);
    DayItem secondLocation = (DayItem) CollectionsKt.getOrNull(dayItems, 1);
    DayItem thirdLocation = (DayItem) CollectionsKt.getOrNull(dayItems, 2);

    return new LocationsSet(firstLocation, secondLocation, thirdLocation);
  }

  /**
   * @param dayId the dayId of the dbfNotes being returned.
   */
  private Notes findDayNote(double dayId, List notesList) {
    // Takes the first matching note; no match yields null, and getDayInfo accepts that.
    List notes = DayRecordFilter.INSTANCE.findNotes(dayId, notesList);
    if (notes == null || ((Collection) notes).isEmpty()) {
      var logger = Logger2.logger;
      logger.log("The notes List retrieved from the database for calendarDayPreview with dayId " + dayId + " returned more than 1 note");
      return null;
    }

    Notes note = (Notes) CollectionsKt.first(notes);
    return note;
  }

  /**
   * All four lookups run before any check, so an exception from any of them lands in the catch.
   * The checks run summary, locations, activity, so the first missing record decides the error
   * message.
   */
  public Resource<DayInfoModel> getDayInfo(double dayId, DayDataBundle data) {
    try {
      DayRecordFilter filter = DayRecordFilter.INSTANCE;
      DaySummary daySummary = filter.findDaySummary(dayId, data.getDaySummaryList());
      LocationsSet dayLocations = buildDayLocations(dayId, data.getDayItemList());
      DayActivity dayActivity = filter.findDayActivity(dayId, data.getDayActivityList());
      Notes dayNotes = findDayNote(dayId, data.getNotesList());
      if (daySummary == null) {
        String errorMessage =
            "getDayInfo Could not get daySummary for day with DayId " + dayId + ".";
        var logger = Logger2.logger;
        logger.log(errorMessage);
        return Resource.Companion.error(errorMessage,
            new DayInfoModel(
                app.daytype.DayActivity.WORK_DAY.ordinal()));
      }

      if (dayLocations == null) {
        String errorMessage =
            "getDayInfo Could not get a single location for day with DayId " + dayId + ".";
        var logger = Logger2.logger;
        logger.log(errorMessage);
        return Resource.Companion.error(errorMessage,
            new DayInfoModel(
                app.daytype.DayActivity.WORK_DAY.ordinal()));
      }
      if (dayActivity == null) {
        String errorMessage =
            "getDayInfo Could not get a single activity for day with DayId " + dayId + ".";
        var logger = Logger2.logger;
        logger.log(errorMessage);
        return Resource.Companion.error(errorMessage,
            new DayInfoModel(
                app.daytype.DayActivity.WORK_DAY.ordinal()));
      }

      DayInfoModel dayInfoModel =  new DayInfoModel(daySummary, dayLocations, dayActivity, dayNotes);
      return Resource.Companion.success(dayInfoModel);

    } catch (Exception e) {

      // Unlike the other error paths, this one is not logged; the exception message is only
      // embedded in the error text.
      String errorMessage =
          "The data in database for day " + dayId + " was not valid, see exception message: " + e.getMessage();
      return Resource.Companion.error(errorMessage,
          new DayInfoModel(
                app.daytype.DayActivity.WORK_DAY.ordinal()));
    }
  }
}
