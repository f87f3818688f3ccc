/*
 * Immutable cached record of a location: id, name, URI, ISO code and an integer active value. The
 * four strings are required at construction. Getters exist for the strings only, but all five
 * fields take part in equality, hashing and toString, so two entries that differ only in active
 * are not equal.
 */
package app.location;

import kotlin.jvm.internal.Intrinsics;

public final class LocationCacheEntry {
    private String locationId;

    private String locationName;

    private String locationUri;

    private String isoCode;

    /**
     * Has no getter and is read only by equals, hashCode and toString.
     */
    private int active;

    public LocationCacheEntry(String locationId, String locationName, String locationUri, String isoCode,
                             int active) {
        Intrinsics.checkNotNullParameter(locationId, "locationId");
        Intrinsics.checkNotNullParameter(locationName, "locationName");
        Intrinsics.checkNotNullParameter(locationUri, "locationUri");
        Intrinsics.checkNotNullParameter(isoCode, "isoCode");
        this.locationId = locationId;
        this.locationName = locationName;
        this.locationUri = locationUri;
        this.isoCode = isoCode;
        this.active = active;
    }

    public final String getIsoCode() {
        return this.isoCode;
    }

    public final String getLocationId() {
        return this.locationId;
    }

    public final String getLocationName() {
        return this.locationName;
    }

    public final String getLocationUri() {
        return this.locationUri;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationCacheEntry)) {
            return false;
        }
        LocationCacheEntry locationCacheEntry = (LocationCacheEntry) obj;
        // Compares the four strings by value and active with ==, and any one difference makes the
        // result false.
        return Intrinsics.areEqual(this.locationId, locationCacheEntry.locationId) && Intrinsics.areEqual(this.locationName, locationCacheEntry.locationName) && Intrinsics.areEqual(this.locationUri, locationCacheEntry.locationUri) && Intrinsics.areEqual(this.isoCode, locationCacheEntry.isoCode) && this.active == locationCacheEntry.active;
    }

    public int hashCode() {
        // Folds the five field hashes left to right, multiplying by 31 each step, so the same
        // fields in a different order give a different hash. Integer arithmetic wraps on overflow,
        // which is fine for a hash.
        return (((((((this.locationId.hashCode() * 31) + this.locationName.hashCode()) * 31) + this.locationUri.hashCode()) * 31) + this.isoCode.hashCode()) * 31) + Integer.hashCode(this.active);
    }

    public String toString() {
        return "LocationCacheGenerated(locationId=" + this.locationId + ", locationName=" + this.locationName + ", locationUri=" + this.locationUri + ", isoCode=" + this.isoCode + ", active=" + this.active + ")";
    }
}
