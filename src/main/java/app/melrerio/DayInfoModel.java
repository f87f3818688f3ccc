/*
 * Groups everything known about one day: a DaySummary, a LocationsSet with up to three DayItem
 * slots, a DayActivity and optional Notes. Callers either pass the four parts or build a default
 * model for the current moment from an activity id. Two lookups pick the latest filled location
 * slot. Equality and hashing combine the four parts in field order.
 */
package app.melrerio;

import kotlin.jvm.internal.Intrinsics;

import app.analytics3.DateFormatter;
import app.daytype.TripType;
import app.daytype.ValidationState;

import org.joda.time.DateTime;

public final class DayInfoModel {

    // region Fields
    private final DaySummary daySummary;
    private final LocationsSet locations;
    private final DayActivity dayActivity;
    /**
     * The only field that may be null; equals, hashCode and toString each handle the null case.
     */
    private Notes notes;
    // endregion

    // region Constructor
    public DayInfoModel(
            DaySummary daySummary,
            LocationsSet locations,
            DayActivity dayActivity,
            Notes notes)
    {
        // The first three parts are rejected when null, so later code dereferences them without
        // checks, while notes may stay null.
        Intrinsics.checkNotNullParameter(daySummary, "daySummary");
        Intrinsics.checkNotNullParameter(locations, "locations");
        Intrinsics.checkNotNullParameter(dayActivity, "dayActivity");
        this.daySummary = daySummary;
        this.locations = locations;
        this.dayActivity = dayActivity;
        this.notes = notes;
    }

    /**
     * Builds a model for the current moment: a summary with the Standard trip type and
     * Uninitialized validation state stored as ordinals, one location slot dated today, the given
     * activity id for today's day id, and no notes.
     */
    public DayInfoModel(int defaultActivityId) {
        this(
                new DaySummary(
                        DateTime.now().toLocalDateTime(),
                        TripType.Standard.ordinal(),
                        ValidationState.Uninitialized.ordinal()),
                new LocationsSet(
                        new DayItem(DateTime.now().toLocalDateTime()), null, null),
                new DayActivity(
                        DateFormatter.instance.daysSinceBase(DateTime.now().toLocalDateTime()),
                        defaultActivityId),
                null);
    }
    // endregion

    // region Properties
    public final DayActivity getDayActivity() {
        return this.dayActivity;
    }

    public final DaySummary getDaySummary() {
        return this.daySummary;
    }

    public final DayItem getPrimaryLocation() {
        // Returns the slot whose position equals the count; with first and second filled and third
        // null, the count is 2 and second is returned.
        switch (this.locations.countLocations()) {
            case 1:
                return this.locations.getFirst();
            case 2:
                return this.locations.getSecond();
            case 3:
                return this.locations.getThird();
            default:
                return null;
        }
    }

    public final String getLocationId() {
        switch (this.locations.countLocations()) {
            case 1:
            case 2:
            case 3:
                // Prefers third, then second, then first, so with first "A", second null and third
                // "C" the result is "C". First is never null after construction, so the last
                // fallback is always safe to dereference.
                return this.locations.getThird() != null ? this.locations.getThird().getLocationId() :
                         this.locations.getSecond() != null ? this.locations.getSecond().getLocationId() :
                               this.locations.getFirst().getLocationId();

            default:
                return null;
        }
    }

    public final LocationsSet getLocations() {
        return this.locations;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof DayInfoModel)) {
            return false;
        } else {
            DayInfoModel equalityCheck = (DayInfoModel)object;
            // Each part is compared through its own equals; DaySummary does not override equals,
            // so the summaries only match when both models hold the same instance.
            if (!Intrinsics.areEqual(this.daySummary, equalityCheck.daySummary)) {
                return false;
            } else if (!Intrinsics.areEqual(this.locations, equalityCheck.locations)) {
                return false;
            } else if (!Intrinsics.areEqual(this.dayActivity, equalityCheck.dayActivity)) {
                       return false;
            }
            if (!Intrinsics.areEqual(this.notes, equalityCheck.notes)) {
                return false ;
            }
            return true;
        }
    }

    public final Notes getNotes() {
        return this.notes;
    }
    // endregion

    // region Typical Methods
    public int hashCode() {
        int result = this.daySummary.hashCode();
        result = 31 * result + this.locations.hashCode();
        result = 31 * result + this.dayActivity.hashCode();
        // A null notes hashes as 0, consistent with equals treating two null notes as equal.
        return 31 * result + (this.notes == null ? 0 : this.notes.hashCode());
    }

    public String toString() {
        DaySummary summary = this.daySummary;
        LocationsSet locationsSet = this.locations;
        DayActivity dayActivity = this.dayActivity;
        Notes notes = this.notes;
        return "DayInfoModel(daySummary=" + summary + ", locations=" + locationsSet + ", dayActivity=" +
                dayActivity + ", notes=" + notes + ")";
    }
    // endregion

}
