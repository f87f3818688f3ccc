/*
 * Describes calendar autofill and location analytics events as enum constants that classify and
 * label an event passed in as an argument. eventName sorts events into CALENDAR_EVENT or
 * CALENDAR_ACTION. getParameters builds a one-entry map whose key is the shared "CalendarAF" name
 * and whose value is a readable label; some labels have the extension text appended. Both methods
 * look only at their eventType argument, not at the receiver, so any constant gives the same
 * answer for the same argument.
 */
package app.analytics3;

import kotlin.enums.EnumEntriesKt;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public enum CalendarEvent implements AnalyticsEvent {

    AUTOFILL_FROM_INTRO_ENABLED,
    AUTOFILL_SKIPPED,
    AUTOFILL_MANUALLY_ENABLED,
    AUTOFILL_DISABLED,
    LOCATION_SETTINGS_DISABLED,
    GET_CALENDAR_API_FAILURE,
    POST_CALENDAR_API_FAILURE,
    SAVE_COORDINATES_TO_CACHE_TABLE,
    FETCH_COUNTRY_NAME_FROM_COORDINATES_FAILURE,
    GEO_DECODING_STARTED,
    LOCATIONS_AGGREGATION_SAVING_CALENDAR_DB,
    OFFLINE_GEODECODING_SUCCESS,
    LOCATION_IGNORED_WHILE_AGGREGATING;

    /**
     * The constructor sets this to "CalendarAF" for every constant, so all parameter maps use the
     * same key.
     */
    private final String calendarEvents;

    /**
     * Kotlin entries list in declaration order, built once from values().
     */
    private static final kotlin.enums.EnumEntries entries = EnumEntriesKt.enumEntries(CalendarEvent.values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    @NotNull
    @Override
    public String eventName(@NotNull final AnalyticsEvent eventType) {
        String category;
        // Eight failure and geodecoding events map to CALENDAR_EVENT and five autofill and
        // location-settings events to CALENDAR_ACTION. Together they are all thirteen constants,
        // so "" is returned only for an AnalyticsEvent of another type.
        if (eventType == GET_CALENDAR_API_FAILURE || eventType == POST_CALENDAR_API_FAILURE ||
                eventType == FETCH_COUNTRY_NAME_FROM_COORDINATES_FAILURE ||
                eventType == LOCATION_IGNORED_WHILE_AGGREGATING ||
                eventType == SAVE_COORDINATES_TO_CACHE_TABLE ||
                eventType == GEO_DECODING_STARTED ||
                eventType == OFFLINE_GEODECODING_SUCCESS
                || eventType == LOCATIONS_AGGREGATION_SAVING_CALENDAR_DB
        ) {
            category = "CALENDAR_EVENT";
        } else if (eventType == AUTOFILL_FROM_INTRO_ENABLED ||
                eventType == AUTOFILL_MANUALLY_ENABLED ||
                eventType == AUTOFILL_SKIPPED ||
                eventType == AUTOFILL_DISABLED ||
                eventType == LOCATION_SETTINGS_DISABLED
        ) {
            category = "CALENDAR_ACTION";
        } else { category = ""; }
        return category;
    }

    @NotNull
    @Override
    public HashMap<String, String> getParameters(@NotNull final AnalyticsEvent eventType, @NotNull final String eventExtension) {
        // A fresh map per call; an event type not matched below leaves it empty. Example:
        // AUTOFILL_DISABLED with extension "x" gives {"CalendarAF": "AutoFill Disabled: x"}, while
        // AUTOFILL_SKIPPED ignores the extension.
        final HashMap<String,String> hashmap = new HashMap();
        if (eventType == AUTOFILL_FROM_INTRO_ENABLED) {
            hashmap.put(this.calendarEvents, "AutoFill Enabled From Intro");
        } else if (eventType == AUTOFILL_SKIPPED) {
            hashmap.put(this.calendarEvents, "AutoFill Skipped");
        } else if (eventType == AUTOFILL_MANUALLY_ENABLED) {
            hashmap.put(this.calendarEvents, "AutoFill Enabled Manually");
        } else if (eventType == AUTOFILL_DISABLED) {
            hashmap.put(this.calendarEvents, "AutoFill Disabled: " + eventExtension);
        } else if (eventType == LOCATION_SETTINGS_DISABLED) {
            hashmap.put(this.calendarEvents, "Location Settings Denied");
        } else if (eventType == LOCATIONS_AGGREGATION_SAVING_CALENDAR_DB) {
            hashmap.put(this.calendarEvents, "Locations Aggregation Saving Calendar DB");
        } else if (eventType == OFFLINE_GEODECODING_SUCCESS) {
            hashmap.put(this.calendarEvents, "Offline Geodecoding Success: " + eventExtension);
        } else if (eventType == SAVE_COORDINATES_TO_CACHE_TABLE) {
            hashmap.put(this.calendarEvents, "Save Coordinates to Cache Table: " + eventExtension);
        } else if (eventType == GEO_DECODING_STARTED) {
            hashmap.put(this.calendarEvents, "Geo Decoding Started: " + eventExtension);
        } else if (eventType == GET_CALENDAR_API_FAILURE) {
            hashmap.put(this.calendarEvents, "Get Calendar Failed: " + eventExtension);
        } else if (eventType == POST_CALENDAR_API_FAILURE) {
            hashmap.put(this.calendarEvents, "Post Calendar Failed : " + eventExtension);
        } else if (eventType == FETCH_COUNTRY_NAME_FROM_COORDINATES_FAILURE) {
            hashmap.put(this.calendarEvents, "Failed to get Country for: " + eventExtension);
        } else if (eventType == LOCATION_IGNORED_WHILE_AGGREGATING) {
            hashmap.put(this.calendarEvents, "location Ignored while Aggregating: " + eventExtension);
        }
        return hashmap;
    }

    /**
     * Every constant is built by this no-argument constructor.
     */
    CalendarEvent() {
        this.calendarEvents = "CalendarAF";
    }
}
