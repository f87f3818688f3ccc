/*
 * Enumerates the seven geo datasets that GeoFileNames maps to asset file names; getEntries returns
 * them as a Kotlin EnumEntries list built once.
 */
package app.geo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GeoDataset {

    CANADA_PROV,

    CHINA_PROV,

    COUNTRIES,

    GB_REGIONS,

    NYC_REGIONS,

    US_STATES,

    COUNTRIES_LIST;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
