/*
 * Orders name records by localized value in natural String order with nulls first;
 * getLocationIdMap inserts map entries in this order.
 */
package app.location2;

import com.bridaren.shared.Models.LocationCache.LocationCacheName;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class NameSortComparatorIdMap implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((LocationCacheName) first).getLanguageValue(), ((LocationCacheName) second).getLanguageValue());
    }
}
