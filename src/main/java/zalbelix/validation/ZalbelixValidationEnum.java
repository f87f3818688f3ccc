/*
 * Names every outcome ZalbelixValidator.validate can report, with SUCCESS meaning all checks
 * passed. ZalbelixValidator.toMessageRes maps each constant to a string resource id.
 */
package zalbelix.validation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ZalbelixValidationEnum {
    TRAVEL_LOCATION_IS_NULL,
    BEGAN_TRAVEL_IS_NULL,
    END_TRAVEL_IS_NULL,
    END_IS_BEFORE_START,
    SUCCESS,
    YESTERDAY_IS_NULL,
    YESTERDAY_WRONG_DAY_ID,
    YESTERDAY_NOT_IN_TRANSIT_WHEN_SHOULD,
    YESTERDAY_IN_TRANSIT_WHEN_SHOULD_NOT,
    YESTERDAY_EXTENDED_TRIP_WHEN_SHOULD_NOT,
    YESTERDAY_STANDARD_WHEN_SHOULD_NOT,
    YESTERDAY_LAST_LOCATION_DEP_TIME_NULL,
    YESTERDAY_LAST_LOCATION_DEP_BEFORE_ARR_TIME,
    TODAY_FIRST_LOC_ARR_TIME_NULL;

    /**
     * Built once from values() so Kotlin callers can read the entries list without a new array per
     * call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ZalbelixValidationEnum.$ENTRIES;
    }
}
