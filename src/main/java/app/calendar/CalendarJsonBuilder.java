/*
 * Serializes a list of day records, a list of removed days and weekly workday preferences into one
 * compact JSON string. buildJson drives the work: for each DayInfoModel it opens an object and
 * calls appendDayInfo, appendLocations and appendActivities in that order. It then writes the
 * work_day_pref array through appendWorkdayPrefs and the days_removed array through
 * appendTravelDates. Every helper writes into the single StringBuilder it is handed and places its
 * own commas, so each one relies on what the previous one has already written. Tabs and newlines
 * serve only as layout while building, and buildJson removes them all at the end.
 */
package app.calendar;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.analytics3.DateFormatter;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import app.melrerio.DayActivity;
import app.melrerio.DayAmount;
import app.melrerio.DayInfoModel;
import app.melrerio.DayItem;
import app.melrerio.DaySummary;
import app.melrerio.Notes;
import app.daytype.TripType;
import logging.Logger2;
import app.model.WorkdayPref;
import app.ui.StringIds;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import com.bridaren.networkinglayer.Calendar.WorkdayPrefImport;
import com.bridaren.shared.MyMobility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.List;

public final class CalendarJsonBuilder {

    /**
     * Shared instance. The constructor is private and the class has no instance fields, so this
     * one builder serves every caller.
     */
    public static final CalendarJsonBuilder instance = new CalendarJsonBuilder();

    private CalendarJsonBuilder() {}

    /**
     * Writes the activity_0 and activity_1 objects, taking their ids from the label pair that
     * DayActivity.Companion returns for the day's activity ordinal. Both objects open with a
     * leading comma because appendLocations has already closed at least location_0. activity_0
     * always gets percentages 1 and 0, and activity_1 gets the split chosen below.
     */
    private final void appendActivities(StringBuilder builder, DayInfoModel dayInfo) {
        int locationCount;
        int location0Perc;
        int location1Perc;

        app.daytype.DayActivity.Companion companion = app.daytype.DayActivity.Companion;
        DayActivity dayActivity = dayInfo.getDayActivity();
        app.daytype.DayActivity activity = companion.fromOrdinal(dayActivity.getActivityEnumAsInt());
        // The location count is used only to pick activity_1's split.
        locationCount = dayInfo.getLocations().countLocations();
        Pair labels = companion.getLabels(activity);
        String activity0Id = (String)labels.getFirst();
        String activity1Id = (String)labels.getSecond();
        builder.append("\t\t\t,");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        builder.append("\t\t\t\"activity_0\": {");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        builder.append("\t\t\t\t\"id\": \"" + activity0Id + "\",");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        builder.append("\t\t\t\t\"location0_perc\": " + 1 + ",");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        builder.append("\t\t\t\t\"location1_perc\": " + 0);
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        builder.append("\t\t\t}");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        // activity_1 points fully at location 0 when the day has at most one location or both
        // labels are equal, and otherwise at location 1. Example: two locations with labels that
        // differ give location0_perc 0 and location1_perc 1.
        if(locationCount <= 1 || Intrinsics.areEqual(activity0Id, activity1Id)) {
            location0Perc = 1;
            location1Perc = 0;
        }
        else {
            location1Perc = 1;
            location0Perc = 0;
        }

        builder.append("\t\t\t,");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        builder.append("\t\t\t\"activity_1\": {");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        builder.append("\t\t\t\t\"id\": \"" + activity1Id + "\",");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        builder.append("\t\t\t\t\"location0_perc\": " + location0Perc + ",");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        builder.append("\t\t\t\t\"location1_perc\": " + location1Perc);
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        builder.append("\t\t\t}");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
    }

    /**
     * A null location writes nothing at all, so an absent second or third stop adds neither a
     * field nor a comma.
     */
    private final void appendLocation(StringBuilder builder, String locationTag, DayItem location) {
        if(location != null) {
            appendLocationEntry(
                    builder,
                    locationTag,
                    location.getLocationId(),
                    location.getArrivalTime(),
                    location.getDepartureTime()
            );
        }
    }

    /**
     * Writes one named location object. location_0 directly follows the note line, which already
     * ends in a comma, so only the other tags get a leading comma.
     */
    private final void appendLocationEntry(
            StringBuilder builder, String locationTag, String locationId, Integer arrivalTime, Integer departureTime
    ) {
        if(!Intrinsics.areEqual(locationTag, "location_0")) {
            builder.append("\t\t\t,");
            Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
            builder.append('\n');
        }

        builder.append("\t\t\t\"" + locationTag + "\": {");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        // The id is copied verbatim between quotes, and no escaping is applied here.
        builder.append("\t\t\t\t\"id\": \"" + locationId + "\",");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        // Both a null time and the marker -1 come out as JSON null; a null Integer concatenates to
        // "null". Times are whole hours: 9 is written as "arrival_time": 9.
        String arrivalTimeStr = (arrivalTime == null || arrivalTime != -1) ?
                "\t\t\t\t\"arrival_time\": " + arrivalTime + ","
                : "\t\t\t\t\"arrival_time\": null,";

        builder.append(arrivalTimeStr);
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        // Same rule as arrival_time, but with no trailing comma, because departure_time is the
        // last field of the object.
        String departureTimeStr = (departureTime == null || departureTime != -1) ?
                "\t\t\t\t\"departure_time\": " + departureTime
                : "\t\t\t\t\"departure_time\": null";

        builder.append(departureTimeStr);
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        builder.append("\t\t\t}");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
    }

    /**
     * Writes each removed day as a travel_date object, formatting its numeric value through
     * DateFormatter with the travelDateFormat resource string. An empty list writes nothing, which
     * leaves days_removed as an empty array.
     */
    private final void appendTravelDates(StringBuilder builder, List travelDates) {
        Context context = MyMobility.Companion.getAppContext();
        if(((Collection)travelDates).size() > 0) {
            DateFormatter.Formatter df = DateFormatter.instance;
            Float firstDate = (float)((DayAmount)travelDates.get(0)).getValue();
            String dateFormat = context.getString(StringIds.travelDateFormat);
            Intrinsics.checkNotNullExpressionValue(dateFormat, "getString(...)");
            builder.append("\t\t{\"travel_date\":\"" + df.formatDays(firstDate, dateFormat, context) + "\"}");

            int size = ((Collection)travelDates).size();
            // Starts at index 1 because element 0 was written above without a separator. Each
            // later element is preceded by a comma, so no trailing comma appears.
            for(int i = 1; i < size; ++i) {
                DateFormatter.Formatter dateFormatter = DateFormatter.instance;
                Float dateFloat = (float)((DayAmount)travelDates.get(i)).getValue();
                String s = context.getString(StringIds.travelDateFormat);
                Intrinsics.checkNotNullExpressionValue(s, "getString(...)");
                String tweenDate = dateFormatter.formatDays(dateFloat, s, context);
                builder.append(",");
                Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
                builder.append('\n');
                builder.append("\t\t{\"travel_date\":\"" + tweenDate + "\"}");
            }
        }
    }

    /**
     * Writes location_0 from the first stop, then fills location_1 and location_2. When the
     * previous stop has getInTransit() == 1, the next slot gets a synthetic /Country/INTRANSIT
     * entry with null times instead of the stored stop. The first stop is dereferenced in the
     * check below, so a null first stop throws, and buildJson then returns null.
     */
    private final void appendLocations(StringBuilder builder, DayInfoModel dayInfo) {
        appendLocation(builder, "location_0", dayInfo.getLocations().getFirst());
        if(dayInfo.getLocations().getFirst().getInTransit() == 1) {
            appendLocationEntry(
                    builder,
                    "location_1",
                    "/Country/INTRANSIT",
                    null,
                    null
            );
        }
        else {
            appendLocation(
                    builder,
                    "location_1",
                    dayInfo.getLocations().getSecond()
            );
        }

        // Example: the first stop is not in transit and the second is. This gives location_0 as
        // the first stop, location_1 as the second stop and location_2 as INTRANSIT, and the third
        // stop is not written.
        DayItem location1 = dayInfo.getLocations().getSecond();
        if(location1 != null && location1.getInTransit() == 1) {
            appendLocationEntry(
                    builder,
                    "location_2",
                    "/Country/INTRANSIT",
                    null,
                    null
            );
        }
        else {
            appendLocation(
                    builder,
                    "location_2",
                    dayInfo.getLocations().getThird()
            );
        }
    }

    /**
     * Writes the leading scalar fields of a day object: travel_date from the day id formatted with
     * travelDateFormat, day_type from the TripType ordinal, is_covid, and note. Every line ends
     * with a comma because location_0 always follows.
     */
    private final void appendDayInfo(StringBuilder builder, DayInfoModel dayInfo) throws UnsupportedEncodingException {
        DaySummary dayInfoSummary = dayInfo.getDaySummary();
        DateFormatter.Formatter dateFormatter = DateFormatter.instance;
        Float dayIdFloat = (float)dayInfoSummary.getDayId();
        MyMobility.Companion cp = MyMobility.Companion;
        String dateFormat = cp.getAppContext().getString(StringIds.travelDateFormat);
        Intrinsics.checkNotNullExpressionValue(dateFormat, "getString(...)");
        Context applicationContext = cp.getAppContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        String dateResult = dateFormatter.formatDays(dayIdFloat, dateFormat, applicationContext);
        String fromDayType = TripType.Companion.fromOrdinal(dayInfoSummary.getDayType()).getValue();
        // is_covid is written as a quoted string, not a JSON boolean. Any visit count other than
        // exactly 1, including 0, gives "false".
        String isCovid = dayInfo.getDaySummary().getVisitCount() == 1 ? "true" : "false";
        builder.append("\t\t\t\"travel_date\": \"" + dateResult + "\",");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        builder.append("\t\t\t\"day_type\": \"" + fromDayType + "\",");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        builder.append("\t\t\t\"is_covid\": \"" + isCovid + "\",");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        String noteText = null;
        Notes notes = dayInfo.getNotes();
        if(notes != null) {
            String rawText = notes.getNoteText();
            if(rawText != null) {
                // Backslashes are doubled before quotes are escaped, so the backslashes added for
                // quotes are not doubled again. Example: a"b\ becomes a\"b\\.
                String cleanText = StringsKt.replace(rawText, "\\", "\\\\", false);
                if(cleanText != null) {
                    cleanText = StringsKt.replace(cleanText, "\"", "\\\"", false);
                    if(cleanText != null) {
                        noteText = StringsKt.replace(cleanText, "'", "'", false);
                    }
                }
            }
        }
        // The escaped text is then URL-encoded as UTF-8. Example: a"b becomes a\"b and then
        // a%5C%22b, and a space becomes +. Newlines and tabs become percent escapes, so they
        // survive the whitespace stripping in buildJson.
        if(noteText != null) {
            String bString = URLEncoder.encode(noteText, Charsets.UTF_8.name());
            noteText = bString;
        }

        // A day with no Notes object, or with a null note text, writes JSON null.
        builder.append(noteText == null ?
                "\t\t\t\"note\": null,"
                : "\t\t\t\"note\": \"" + noteText + "\",");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
    }

    /**
     * Writes seven day objects from Monday to Sunday. A day counts as a work default only when its
     * stored flag equals 1, and any other value gives false.
     */
    private final void appendWorkdayPrefs(StringBuilder builder, WorkdayPref workdayPref) {
        WorkdayPrefImport[] array = new WorkdayPrefImport[6];
        array[0] = new WorkdayPrefImport("mon", workdayPref.getMonday() == 1);
        array[1] = new WorkdayPrefImport("tue", workdayPref.getTuesday() == 1);
        array[2] = new WorkdayPrefImport("wed", workdayPref.getWednesday() == 1);
        array[3] = new WorkdayPrefImport("thu", workdayPref.getThursday() == 1);
        array[4] = new WorkdayPrefImport("fri", workdayPref.getFriday() == 1);
        array[5] = new WorkdayPrefImport("sat", workdayPref.getSaturday() == 1);

        List workdays = CollectionsKt.listOf(array);
        for(Object workday: workdays) {
            appendWorkday(builder, (WorkdayPrefImport)workday, false);
        }

        // Sunday is the last entry and closes the list without a trailing comma
        appendWorkday(builder, new WorkdayPrefImport("sun", workdayPref.getSunday() == 1), true);
    }

    /**
     * Writes one object with id and work_default. complete marks the last element, which closes
     * without the comma that the others get after their brace.
     */
    private final void appendWorkday(StringBuilder builder, WorkdayPrefImport workdayPrefObj, boolean complete) {
        builder.append("\t\t{");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        builder.append("\t\t\t\"id\":\"" + workdayPrefObj.getId() + "\",");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        builder.append("\t\t\t\"work_default\":" + workdayPrefObj.getWorkDefault());
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        if(complete) {
            builder.append("\t\t}");
            Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
            builder.append('\n');
            return;
        }

        builder.append("\t\t},");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
    }

    /**
     * Builds the whole payload, and all three arguments must be non-null. Day objects are
     * separated by a comma placed before every element after the first. If writing any day throws,
     * the error is logged and null is returned instead of a partial string, so callers must handle
     * null.
     */
    public final String buildJson(List dayInfoList, List deletedDays, WorkdayPref workdayPref) {
        Intrinsics.checkNotNullParameter(dayInfoList, "dayInfoList");
        Intrinsics.checkNotNullParameter(deletedDays, "deletedDays");
        Intrinsics.checkNotNullParameter(workdayPref, "workdayPref");
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        builder.append("\t\"calendar\": [");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        boolean isFirst = true;
        for(Object city: dayInfoList) {
            if(isFirst) {
                isFirst = false;
            }
            else {
                builder.append("\t\t,");
                Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
                builder.append('\n');
            }

            try {
                builder.append("\t\t{");
                Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
                builder.append('\n');
                // Order matters here: appendDayInfo ends with a comma that lets location_0 follow
                // directly, and appendActivities starts with a comma that assumes a location was
                // written.
                appendDayInfo(builder, ((DayInfoModel)city));
                appendLocations(builder, ((DayInfoModel)city));
                appendActivities(builder, ((DayInfoModel)city));
                builder.append("\t\t}");
                Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
                builder.append('\n');
            }
            catch(Exception ex) {
                Logger2.logger.error("Null pointer exception thrown when creating post string... Likely a race condition issue...");
                return null;
            }
        }

        builder.append("\t],");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        builder.append("\t\"work_day_pref\": [");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        appendWorkdayPrefs(builder, workdayPref);
        builder.append("\n\t],");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        builder.append("\t\"days_removed\": [");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        // With an empty deletedDays list, this ends as "days_removed":[] after stripping.
        appendTravelDates(builder, deletedDays);
        builder.append("\n\t]");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        builder.append("}");
        Intrinsics.checkNotNullExpressionValue(builder, "append(...)");
        builder.append('\n');
        String json = builder.toString();
        Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
        // Every newline and tab in the text is removed, not only the layout ones, so any value
        // containing them loses them. Note text is unaffected because it was percent-encoded
        // first.
        String withoutNewlines = StringsKt.replace(json, "\n", "", false);
        String result = StringsKt.replace(withoutNewlines, "\t", "", false);
        return result;
    }
}
