package app.analytics3;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.base.BaseDateTime;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helper class for calendar operations.
 */
public final class CalendarHelper {
    public static final CalendarHelper INSTANCE = new CalendarHelper();

    private CalendarHelper() {}

    /**
     * Opens the system calendar insert screen with the times in epoch milliseconds. If no app
     * handles the intent, startActivity throws, and nothing here catches it.
     */
    private static void startCalendarIntent(Activity activity, long beginMillis, long endMillis,
            String title, String description) {
        Intent intent = new Intent("android.intent.action.INSERT");
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("beginTime", beginMillis);
        intent.putExtra("endTime", endMillis);
        intent.putExtra("allDay", false);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        activity.startActivity(intent);
    }

    /**
     * Add calendar event for a time slot.
     *
     * @param context The activity context
     * @param timeSlot The time slot string (date format)
     * @param title The event title
     */
    public static void addEventForTimeSlot(AppCompatActivity context, String timeSlot, String title) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(timeSlot, "timeSlot");
        Intrinsics.checkNotNullParameter(title, "title");

        DateUtils dateUtils = DateUtils.instance;
        BaseDateTime parsedDate = dateUtils.parseApiDate(timeSlot);
        Long startTime = parsedDate != null ? Long.valueOf(parsedDate.getMillis()) : null;
        // 1 hour default duration
        Long endTime = startTime != null ? Long.valueOf(startTime.longValue() + 3600000L) : null;
        // An unparseable timeSlot gives null, so both times fall to 0. The insert screen then
        // opens at the epoch instead of failing. Otherwise the end is start + 3600000 ms (one
        // hour).
        startCalendarIntent(context, startTime != null ? startTime.longValue() : 0L,
                endTime != null ? endTime.longValue() : 0L, title, "");
    }

    /**
     * Format time range for display (start to end with 1 hour duration).
     *
     * @param dateTime The start date time
     * @return Formatted time range string
     */
    public static String formatTimeRange(DateTime dateTime) {
        Intrinsics.checkNotNullParameter(dateTime, "dateTime");

        // Convert to local timezone for display
        TimeZone localTimeZone = TimeZone.getDefault();
        DateTimeZone dateTimeZone = DateTimeZone.forTimeZone(localTimeZone);
        // Converted to the device's default zone so the hours shown match the local clock.
        DateTime dateTimeInZone = dateTime.toDateTime(dateTimeZone);
        Date startDate = dateTimeInZone.toDate();
        // 3600000 ms = 60 × 60 × 1000, one hour. For example, 09:30 AM gives "09:30 AM - 10:30
        // AM".
        Date endDate = new Date(startDate.getTime() + 3600000L);
        // "hh" is a 12-hour clock, so 13:05 prints "01:05 PM". Locale.US keeps the AM/PM markers
        // the same on every device locale.
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm aa", Locale.US);
        String formattedStartTime = formatter.format(startDate);
        String formattedEndTime = formatter.format(endDate);
        return formattedStartTime + " - " + formattedEndTime;
    }

    /**
     * Add calendar event.
     */
    public static void addCalendarEvent(AppCompatActivity context, long startTime,
            String title, String description) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");

        // Default 1 hour duration
        long endTime = startTime + 3600000L;

        // No check is made on startTime; the end is always exactly one hour later.
        startCalendarIntent(context, startTime, endTime, title, description);
    }
}
