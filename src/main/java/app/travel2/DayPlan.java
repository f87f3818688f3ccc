/*
 * Holds one day of a travel plan: a date, an amount, a day type, up to three locations, today's
 * and tomorrow's activities and notes, a priority and several boolean flags. The main constructor
 * rejects a null date, day type, first location, today's activity or note. The second location,
 * override location and tomorrow's activity may be null. getEffectiveLocation resolves which
 * location applies, and the mask constructor supplies defaults for omitted arguments.
 */
package app.travel2;

import app.daytype.DayActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDateTime;

/**
 * amount, compact, date, locationOne and twentyFourHourClock are final and have no setters; every other
 * field can change after construction.
 */
public final class DayPlan extends BaseDay {

    private final double amount;
    private final boolean compact;
    private final LocalDateTime date;
    private final TravelLocation locationOne;
    private final boolean twentyFourHourClock;

    private boolean highlighted;
    private boolean locked;
    private boolean multiDay;
    private boolean notified;
    private int priority;
    private boolean reminder;

    private String note;
    private String tomorrowNote;

    private DayType dayType;
    /**
     * Nullable; setOverrideLocation(null) clears it, so getEffectiveLocation falls back to
     * secondaryLocation or locationOne.
     */
    private TravelLocation overrideLocation;
    private TravelLocation secondaryLocation;
    private DayActivity todayActivity;
    /**
     * Nullable, unlike todayActivity, and its setter does no null check.
     */
    private DayActivity tomorrowActivity;

    public DayPlan(double amount,
                   LocalDateTime date,
                   boolean twentyFourHourClock,
                   DayType showAddTravelEnum,
                   TravelLocation locationOne,
                   TravelLocation secondaryLocation,
                   TravelLocation overrideLocation,
                   DayActivity todayActivityEnum,
                   DayActivity tomorrowActivity,
                   String noteText,
                   String tomorrowOldNote,
                   int priority,
                   boolean highlighted,
                   boolean notified,
                   boolean isCompact,
                   boolean multiDay,
                   boolean isLocked,
                   boolean reminder
    ) {
        // Each check throws before any field is assigned, so a rejected call never leaves a partly
        // filled object.
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(showAddTravelEnum, "showAddTravelEnum");
        Intrinsics.checkNotNullParameter(locationOne, "locationOne");
        Intrinsics.checkNotNullParameter(todayActivityEnum, "todayActivityEnum");
        Intrinsics.checkNotNullParameter(noteText, "noteText");
        Intrinsics.checkNotNullParameter(tomorrowOldNote, "tomorrowOldNote");
        this.amount = amount;
        this.date = date;
        this.twentyFourHourClock = twentyFourHourClock;
        // The parameter named showAddTravelEnum is stored as dayType and may be any DayType
        // constant, not only SHOW_ADD_TRAVEL.
        this.dayType = showAddTravelEnum;
        this.locationOne = locationOne;
        this.secondaryLocation = secondaryLocation;
        this.overrideLocation = overrideLocation;
        this.todayActivity = todayActivityEnum;
        this.tomorrowActivity = tomorrowActivity;
        this.note = noteText;
        this.tomorrowNote = tomorrowOldNote;
        this.priority = priority;
        this.highlighted = highlighted;
        this.notified = notified;
        this.compact = isCompact;
        this.multiDay = multiDay;
        this.locked = isLocked;
        this.reminder = reminder;
    }

    // Default-argument constructor: each set bit in mask selects the default value of that parameter.
    public DayPlan(double amount, LocalDateTime date, boolean twentyFourHourClock, DayType dayType, TravelLocation locationOne, TravelLocation secondaryLocation, TravelLocation overrideLocation, DayActivity todayActivity, DayActivity tomorrowActivity, String note, String tomorrowNote, int priority, boolean highlighted, boolean notified, boolean compact, boolean multiDay, boolean locked, boolean reminder, int mask, DefaultConstructorMarker marker) {
        // Bit n stands for parameter n, counting from zero in declaration order: 1 is amount and
        // 131072 is reminder. For example, mask 16 | 512 = 528 replaces locationOne with a
        // TravelLocation built by its own mask constructor with mask 15 and replaces note with an
        // empty string, keeping every other argument. Compact defaults to true, while every other
        // boolean defaults to false. Date defaults to LocalDateTime.now(), read at the moment of
        // this call.
        this((mask & 1) != 0 ? 0.0d : amount, (mask & 2) != 0 ? LocalDateTime.now() : date, (mask & 4) != 0 ? false : twentyFourHourClock, (mask & 8) != 0 ? DayType.SHOW_ADD_TRAVEL : dayType, (mask & 16) != 0 ? new TravelLocation(null, null, null, null, 15, null) : locationOne, (mask & 32) != 0 ? null : secondaryLocation, (mask & 64) != 0 ? null : overrideLocation, (mask & 128) != 0 ? DayActivity.WORK_DAY : todayActivity, (mask & 256) != 0 ? null : tomorrowActivity, (mask & 512) != 0 ? "" : note, (mask & 1024) != 0 ? "" : tomorrowNote, (mask & 2048) != 0 ? 0 : priority, (mask & 4096) != 0 ? false : highlighted, (mask & 8192) != 0 ? false : notified, (mask & 16384) != 0 ? true : compact, (mask & 32768) != 0 ? false : multiDay, (mask & 65536) != 0 ? false : locked, (mask & 131072) != 0 ? false : reminder);
    }

    public final double getAmount() {
        return this.amount;
    }

    public boolean getCompact() {
        return this.compact;
    }

    public final LocalDateTime getDate() {
        return this.date;
    }

    public final DayType getDayType() {
        return this.dayType;
    }

    public boolean getReminder() {
        return this.reminder;
    }

    public final String getNote() {
        return this.note;
    }

    public boolean getHighlighted() {
        return this.highlighted;
    }

    // Override location wins, then the secondary location, then the first location.
    public final TravelLocation getEffectiveLocation() {
        TravelLocation travelLocation = this.overrideLocation;
        if (travelLocation != null) {
            return travelLocation;
        }
        TravelLocation travelLocation2 = this.secondaryLocation;
        // Never returns null: locationOne is checked non-null at construction, is final and has no
        // setter.
        return travelLocation2 != null ? travelLocation2 : this.locationOne;
    }

    /**
     * Returns the same object as getPrimaryLocation.
     */
    public final TravelLocation getDefaultLocation() {
        return this.locationOne;
    }

    public final TravelLocation getOverrideLocation() {
        return this.overrideLocation;
    }

    public final TravelLocation getPrimaryLocation() {
        return this.locationOne;
    }

    public final TravelLocation getSecondaryLocation() {
        return this.secondaryLocation;
    }

    public boolean getNotified() {
        return this.notified;
    }

    public final boolean getLocked() {
        return this.locked;
    }

    public final DayActivity getTodayActivity() {
        return this.todayActivity;
    }

    public final DayActivity getTomorrowActivity() {
        return this.tomorrowActivity;
    }

    public boolean isMultiDay() {
        return this.multiDay;
    }

    public final String getTomorrowNote() {
        return this.tomorrowNote;
    }

    /**
     * Rejects null like the constructor does, so getDayType never returns null.
     */
    public final void setDayType(DayType dayType) {
        Intrinsics.checkNotNullParameter(dayType, "<set-?>");
        this.dayType = dayType;
    }

    /**
     * Null is rejected here and in the constructor, so getNote never returns null.
     */
    public final void setNote(String note) {
        Intrinsics.checkNotNullParameter(note, "<set-?>");
        this.note = note;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public void setMultiDay(boolean multiDay) {
        this.multiDay = multiDay;
    }

    /**
     * Accepts null, which removes the override.
     */
    public final void setOverrideLocation(TravelLocation travelLocation) {
        this.overrideLocation = travelLocation;
    }

    public void setReminder(boolean reminder) {
        this.reminder = reminder;
    }

    public final void setSecondaryLocation(TravelLocation travelLocation) {
        this.secondaryLocation = travelLocation;
    }

    /**
     * Rejects null, so getTodayActivity never returns null.
     */
    public final void setTodayActivity(DayActivity dayActivity) {
        Intrinsics.checkNotNullParameter(dayActivity, "<set-?>");
        this.todayActivity = dayActivity;
    }

    /**
     * Accepts null, matching the nullable constructor argument.
     */
    public final void setTomorrowActivity(DayActivity dayActivity) {
        this.tomorrowActivity = dayActivity;
    }

    @Override
    public boolean isTwentyFourHourClock() {
        return this.twentyFourHourClock;
    }
}
