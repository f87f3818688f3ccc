/*
 * Holds the years and countries Gson reads from the "years" and "countries" keys as the tax half
 * of UploadOptionsW; equality, hashing and toString all delegate to the two lists.
 */
package com.bridaren.networkinglayer.Documents;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class TaxUploadOptions {
    @SerializedName("years")
    private final List<Integer> years;
    @SerializedName("countries")
    private final List<String> countries;

    /**
     * Both lists must be non-null and are kept by reference; empty lists pass the check.
     */
    public TaxUploadOptions(List<Integer> years, List<String> countries) {
        Intrinsics.checkNotNullParameter(years, "years");
        Intrinsics.checkNotNullParameter(countries, "countries");
        this.years = years;
        this.countries = countries;
    }

    public final List getCountries() {
        return this.countries;
    }

    public final List getYears() {
        return this.years;
    }

    public boolean equals( Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof TaxUploadOptions)) {
            return false;
        } else {
             TaxUploadOptions other = (TaxUploadOptions)o;
            if (!Intrinsics.areEqual(this.years, other.years)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.countries, other.countries);
            }
        }
    }

    public int hashCode() {
        // Combines the two list hashes in field order. With both lists empty, each List.hashCode
        // is 1, so the result is 1 * 31 + 1 = 32.
        return this.years.hashCode() * 31 + this.countries.hashCode();
    }

    public String toString() {
         List years = this.years;
         List countries = this.countries;
        return "TaxUploadOptions(years=" + years + ", countries=" + countries + ")";
    }
}
