/*
 * Orders name records by localized value in natural String order with nulls first; getDisplayName
 * sorts with it before collecting matching names.
 */
package app.location2;

import com.bridaren.shared.Models.LocationCache.LocationCacheName;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class NameSortComparatorDisplay implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((LocationCacheName) first).getLanguageValue(), ((LocationCacheName) second).getLanguageValue());
    }
}
