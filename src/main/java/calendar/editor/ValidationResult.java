/*
 * Lists the possible outcomes of day-plan validation: SUCCESS, one constant per failed check, and
 * FAILURE. DayEditValidator returns one of them from each validate call and maps each to a string
 * resource in getMessageRes. That switch covers every constant, so a new constant needs a matching
 * case there, or it throws.
 */
package calendar.editor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ValidationResult {
    SUCCESS,
    YESTERDAY_LAST_LOC_ARRIVAL_IS_NULL,
    YESTERDAY_LAST_LOC_ARRIVAL_SHOULD_BE_BEFORE_DEP,
    YESTERDAY_IS_NULL,
    YESTERDAY_DEPARTURE_IS_NULL,
    YESTERDAY_DAY_TYPE_INVALID,
    YESTERDAY_LAST_LOC_IN_TRANSIT_STATUS_SHOULD_BE_TRUE,
    MISSING_BEGAN_MY_DAY,
    MISSING_BEGAN_MY_DAY_DEPARTURE,
    MISSING_BEGAN_MY_DAY_ARRIVAL,
    BEGAN_MY_DAY_ARRIVAL_SHOULD_BE_BEFORE_DEP,
    MISSING_TRAVELLED_TO,
    MISSING_TRAVEL_TO_ARRIVAL,
    MISSING_TRAVEL_TO_DEPARTURE,
    MISSING_TRAVEL_ONTO,
    MISSING_TRAVEL_ONTO_ARRIVAL,
    MISSING_SCHEDULE_TYPE,
    ACTIVITY_ENUM_INVALID,
    SHOW_ADD_TRAVEL_INVALID_STATE,
    FULL_TRAVEL_DAY_INVALID_STATE,
    LOCATION_1_ARRIVAL_TOMORROW_INVALID_STATE,
    LOCATION_2_ARRIVAL_TOMORROW_INVALID_STATE,
    INVALID_LOC1_IN_TRANSIT_TRAVEL,
    INVALID_LOC2_IN_TRANSIT_TRAVEL,
    LEG_1_SAME_LOCATION_TRAVEL,
    LEG_2_SAME_LOCATION_TRAVEL,
    LOC2_ARRIVAL_DEPARTURE_NOT_CASCADED,
    NEXT_DAY_ACTTIVITY_INVALID,
    LAST_LOCATION_IS_NOT_THE_SAME_AS_TOMORROWS_FIRST,
    FAILURE;

    /**
     * Built once in the static initializer, so getEntries returns the same list each time instead
     * of copying values().
     */
    private static final EnumEntries $ENTRIES;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
