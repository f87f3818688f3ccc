/*
 * Holds the country and year choices for the tax and immigration filters as two maps and two
 * lists. All four are required to be non-null and are kept as given.
 */
package filemodel;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class FilterOptions {
    private final Map taxCountries;
    private final Map immCountries;
    private final List taxYears;
    private final List immYears;

    public FilterOptions(Map optionsCountriesTax, Map optionsCountriesImm,
                         List optionsTaxYears, List optionsImmYears) {
        Intrinsics.checkNotNullParameter(optionsCountriesTax, "optionsCountriesTax");
        Intrinsics.checkNotNullParameter(optionsCountriesImm, "optionsCountriesImm");
        Intrinsics.checkNotNullParameter(optionsTaxYears, "optionsTaxYears");
        Intrinsics.checkNotNullParameter(optionsImmYears, "optionsImmYears");
        this.taxCountries = optionsCountriesTax;
        this.immCountries = optionsCountriesImm;
        this.taxYears = optionsTaxYears;
        this.immYears = optionsImmYears;
    }

    /**
     * Falls back to empty collections, so an instance built this way returns no null from its
     * getters.
     */
    public FilterOptions() {
        this(MapsKt.emptyMap(), MapsKt.emptyMap(), CollectionsKt.emptyList(), CollectionsKt.emptyList());
    }

    /**
     * The fields are raw, so the String-to-Pair element types declared here are not checked when
     * an instance is built. A wrong element type only shows up as a cast failure when a caller
     * reads an entry.
     */
    public final Map<String, kotlin.Pair<String, String>> getImmCountries() {
        return this.immCountries;
    }

    public final Map<String, kotlin.Pair<String, String>> getTaxCountries() {
        return this.taxCountries;
    }

    public final List<Integer> getImmYears() {
        return this.immYears;
    }

    public final List<Integer> getTaxYears() {
        return this.taxYears;
    }
}
