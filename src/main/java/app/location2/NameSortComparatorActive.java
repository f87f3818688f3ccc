/*
 * Orders name records by localized value in natural, case-sensitive String order with nulls first;
 * getActiveLocations sorts its names with it before joining.
 */
package app.location2;

import com.bridaren.shared.Models.LocationCache.LocationCacheName;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class NameSortComparatorActive implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((LocationCacheName) first).getLanguageValue(), ((LocationCacheName) second).getLanguageValue());
    }
}
