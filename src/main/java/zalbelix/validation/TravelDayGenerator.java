/*
 * Expands a range of day ids into one DayInfoModel per day for a single location. Each day gets
 * fixed trip, validation and source values. The activity is either the one given or derived from
 * the workday preferences. getDays wraps the generator and can stamp an arrival hour onto the
 * first day.
 */
package zalbelix.validation;

import app.analytics3.DateFormatter;
import app.daytype.DayActivity;
import app.daytype.TrackSource;
import app.daytype.TripType;
import app.daytype.ValidationState;
import app.melrerio.DayInfoModel;
import app.melrerio.DayItem;
import app.melrerio.DaySummary;
import app.melrerio.LocationsSet;
import app.model.WorkdayPref;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDateTime;

public final class TravelDayGenerator {
    /**
     * Stateless singleton: all behaviour is in methods that read only their arguments.
     */
    public static final TravelDayGenerator INSTANCE;

    static {
        INSTANCE = new TravelDayGenerator();
    }

    private TravelDayGenerator() {
    }

    // Builds one day record per day id in the inclusive range [fromDate, toDate].
    private final List generateDays(String locationId, double fromDate, double toDate, DayActivity dayActivity, int tripLengthDays, WorkdayPref workdayPref) {
        List day_info_travel_list = new ArrayList();
        // Fractional ids are truncated by the int cast. For example, 100.7 to 102.2 yields days
        // 100, 101 and 102. If from is after to, the list is empty.
        int from_date_int = (int)fromDate;
        int to_date_int = (int)toDate;
        if(from_date_int <= to_date_int) {
            while(true) {
                LocalDateTime local_date_time = DateFormatter.instance.dateAfterDays(from_date_int);
                double key = (double)from_date_int;
                int month_of_year = local_date_time.getMonthOfYear();
                int year = local_date_time.getYear();
                int trip_type = TripType.Standard.ordinal();
                int validation_state = ValidationState.VALID.ordinal();
                int track_source = TrackSource.MODIFIED.ordinal();
                // Every summary is Standard, VALID and MODIFIED and carries the caller's
                // tripLengthDays. The 1 and -1.0 are passed unchanged for every day.
                DaySummary day_summary = new DaySummary(key, month_of_year, year, trip_type, validation_state, 1, -1.0d, tripLengthDays, track_source);
                // The location entry holds only the location id. Its arrival and departure stay
                // null apart from the hour getDays may set.
                DayItem day_item = new DayItem(key, null, null, 0, -1.0d, locationId, 0);
                int day_activity_type;
                if(dayActivity == null) {
                    // Without an explicit activity, derive it from the user's workday preferences.
                    int day_of_week = local_date_time.getDayOfWeek();
                    // Joda numbers days 1 (Monday) to 7 (Sunday), and that value is passed to
                    // isWorkDay.
                    day_activity_type = workdayPref.isWorkDay(day_of_week) ? DayActivity.WORK_DAY.ordinal() : DayActivity.OFF_DAY.ordinal();
                }
                else {
                    day_activity_type = dayActivity.ordinal();
                }
                app.melrerio.DayActivity day_activity = new app.melrerio.DayActivity(key, day_activity_type);
                day_info_travel_list.add(new DayInfoModel(day_summary, new LocationsSet(day_item, null, null), day_activity, null));
                // The exit test comes before the increment, so a range ending at Integer.MAX_VALUE
                // stops without overflowing.
                if(from_date_int == to_date_int) {
                    break;
                }
                ++from_date_int;
            }
        }
        return day_info_travel_list;
    }

    /**
     * Requires a non-empty range whenever an arrival hour is to be set, since the first element is
     * read unconditionally in that case.
     */
    public final List getDays(String locationId, double fromDate, double toDate, DayActivity dayActivity, boolean updateArrivalTime, LocalDateTime arrivalTime, int tripLengthDays, WorkdayPref workdayPrefDbf) {
        Intrinsics.checkNotNullParameter(locationId, "locationId");
        Intrinsics.checkNotNullParameter(workdayPrefDbf, "workdayPrefDbf");
        List day_info_str_list = TravelDayGenerator.INSTANCE.generateDays(locationId, fromDate, toDate, dayActivity, tripLengthDays, workdayPrefDbf);
        // The arrival hour is written only when arrivalTime is non-null and updateArrivalTime is
        // true. It goes onto the first location of the first day, and the other days keep null
        // arrivals.
        if(arrivalTime != null && updateArrivalTime) {
            ((DayInfoModel)day_info_str_list.get(0)).getLocations().getFirst().setArrivalTime(arrivalTime.getHourOfDay());
        }
        return day_info_str_list;
    }
}
