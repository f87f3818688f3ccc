/*
 * Wraps the country list Gson reads from the "countries" key as one part of UploadOptionsW;
 * equality, hashing and toString all delegate to that list.
 */
package com.bridaren.networkinglayer.Documents;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ImmUploadOptions {
    @SerializedName("countries")
    private final List<String> countries;

    /**
     * The list is stored by reference and is not copied.
     */
    public ImmUploadOptions(List<String> countries) {
        Intrinsics.checkNotNullParameter(countries, "countries");
        this.countries = countries;
    }

    public final List getCountries() {
        return this.countries;
    }

    public boolean equals( Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ImmUploadOptions)) {
            return false;
        } else {
             ImmUploadOptions other = (ImmUploadOptions)o;
            return Intrinsics.areEqual(this.countries, other.countries);
        }
    }

    /**
     * Returns the list's own hash directly, so two instances hash alike exactly when their
     * List.hashCode values agree, and that hash depends on element order.
     */
    public int hashCode() {
        return this.countries.hashCode();
    }

    public String toString() {
         List countries = this.countries;
        return "ImmUploadOptions(countries=" + countries + ")";
    }
}
