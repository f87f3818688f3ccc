/*
 * Cached location record that also carries a region code. Five strings are required, along with an
 * integer active value. A default-arguments constructor can substitute empty strings or -1 for
 * chosen fields before the main constructor validates them. Getters expose only the name and
 * region code, while equality, hashing and toString cover all six fields.
 */
package app.location;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LocationRegionCacheEntry {
    private String locationId;

    private String locationName;

    private String locationUri;

    private String regionCode;

    private String isoCode;

    private int active;

    public LocationRegionCacheEntry(String locationId, String locationName, String locationUri, String regionCode,
                                String isoCode, int active) {
        Intrinsics.checkNotNullParameter(locationId, "locationId");
        Intrinsics.checkNotNullParameter(locationName, "locationName");
        Intrinsics.checkNotNullParameter(locationUri, "locationUri");
        Intrinsics.checkNotNullParameter(regionCode, "regionCode");
        Intrinsics.checkNotNullParameter(isoCode, "isoCode");
        this.locationId = locationId;
        this.locationName = locationName;
        this.locationUri = locationUri;
        this.regionCode = regionCode;
        this.isoCode = isoCode;
        this.active = active;
    }

    // Default-arguments constructor: each set bit in mask selects the default for that parameter.
    public /* synthetic */ LocationRegionCacheEntry(String locationId, String locationName, String locationUri, String regionCode, String isoCode, int active, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4 and 8 replace id, name, URI and region code with the empty string, and bit
        // 32 sets active to -1. isoCode is always taken as passed, so a null isoCode still fails
        // the null check in the main constructor. For example, mask 33 gives an empty id and
        // active = -1.
        this((mask & 1) != 0 ? "" : locationId, (mask & 2) != 0 ? "" : locationName, (mask & 4) != 0 ? "" : locationUri, (mask & 8) != 0 ? "" : regionCode, isoCode, (mask & 32) != 0 ? -1 : active);
    }

    public final String getLocationName() {
        return this.locationName;
    }

    public final String getRegionCode() {
        return this.regionCode;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationRegionCacheEntry)) {
            return false;
        }
        LocationRegionCacheEntry locationRegionCacheEntry = (LocationRegionCacheEntry) obj;
        // A field-by-field value comparison: every string must match by equals and active must
        // match exactly.
        return Intrinsics.areEqual(this.locationId, locationRegionCacheEntry.locationId) && Intrinsics.areEqual(this.locationName, locationRegionCacheEntry.locationName) && Intrinsics.areEqual(this.locationUri, locationRegionCacheEntry.locationUri) && Intrinsics.areEqual(this.regionCode, locationRegionCacheEntry.regionCode) && Intrinsics.areEqual(this.isoCode, locationRegionCacheEntry.isoCode) && this.active == locationRegionCacheEntry.active;
    }

    public int hashCode() {
        // Same 31-multiplier fold as the sibling cache entry, extended to six fields with
        // regionCode placed between URI and ISO code.
        return (((((((((this.locationId.hashCode() * 31) + this.locationName.hashCode()) * 31) + this.locationUri.hashCode()) * 31) + this.regionCode.hashCode()) * 31) + this.isoCode.hashCode()) * 31) + Integer.hashCode(this.active);
    }

    public String toString() {
        return "LocationCacheRegionGenerated(locationId=" + this.locationId + ", locationName=" + this.locationName + ", locationUri=" + this.locationUri + ", regionCode=" + this.regionCode + ", isoCode=" + this.isoCode + ", active=" + this.active + ")";
    }
}
