/*
 * Orders region name records by localized value in natural String order with nulls first;
 * getRegionLocations sorts with it before joining.
 */
package app.location2;

import com.bridaren.shared.Models.LocationCache.LocationRegionsCache;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class RegionNameSortComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((LocationRegionsCache) first).getLanguageValue(), ((LocationRegionsCache) second).getLanguageValue());
    }
}
