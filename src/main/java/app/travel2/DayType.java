/*
 * Lists the four kinds of day a DayPlan can hold. ENTRIES is built once from values() and returned
 * by getEntries as Kotlin's EnumEntries list.
 */
package app.travel2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DayType {
    LOCATION_1_ARRIVAL_TOMORROW,
    LOCATION_2_ARRIVAL_TOMORROW,
    FULL_TRAVEL_DAY,
    SHOW_ADD_TRAVEL;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
