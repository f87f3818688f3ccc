/*
 * Holds one location entry as a Gson-mapped value: an id, a URI, a country code, an optional
 * region code and an integer active value. equals, hashCode and toString each cover all five
 * fields in the same order. The no-argument constructor goes through the mask constructor, so a
 * freshly built object has non-null strings and an active value of -1. The fields are private and
 * have getters but no setters.
 */
package com.bridaren.shared.Models.LocationCache;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class LocationCache {

  @SerializedName("locationId")
  private String locationId;

  @SerializedName("locationUri")
  private String locationUri;

  @SerializedName("countryCode")
  private String countryCode;

  @SerializedName("regionCode")
  private String regionCode;

  /**
   * Set to -1 by the no-argument constructor, and only by the constructors.
   */
  @SerializedName("active")
  private int active;

  public LocationCache() {
    // 31 is binary 11111, which sets all five bits, so the result is "", "", "", null and -1.
    this((String)null, (String)null, (String)null, (String)null, 0, 31, (DefaultConstructorMarker)null);
  }

  /**
   * The first three strings must be non-null and each throws if null, while regionCode may be
   * null.
   */
  public LocationCache(String locationId, String locationUri, String countryCode, String regionCode, int active) {
    super();
    Intrinsics.checkNotNullParameter(locationId, "locationId");
    Intrinsics.checkNotNullParameter(locationUri, "locationUri");
    Intrinsics.checkNotNullParameter(countryCode, "countryCode");
    this.locationId = locationId;
    this.locationUri = locationUri;
    this.countryCode = countryCode;
    this.regionCode = regionCode;
    this.active = active;
  }

  // Fills in defaults for every argument whose bit is set in the mask
  public LocationCache(String locationId, String locationUri, String countryCode, String regionCode, int active, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? "" : locationId,
      (mask & 2) != 0 ? "" : locationUri,
      (mask & 4) != 0 ? "" : countryCode,
      (mask & 8) != 0 ? null : regionCode,
      (mask & 16) != 0 ? -1 : active);
  }

  public final int getActive() {
    return this.active;
  }

  public final String getCountryCode() {
    return this.countryCode;
  }

  public final String getLocationId() {
    return this.locationId;
  }

  public final String getLocationUri() {
    return this.locationUri;
  }

  public final String getRegionCode() {
    return this.regionCode;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof LocationCache)) {
      return false;
    } else {
      LocationCache cache = (LocationCache)other;
      // areEqual compares null-safely, so two objects whose regionCode is null count as equal in
      // that field.
      if (!Intrinsics.areEqual(this.locationId, cache.locationId)) {
        return false;
      } else if (!Intrinsics.areEqual(this.locationUri, cache.locationUri)) {
        return false;
      } else if (!Intrinsics.areEqual(this.countryCode, cache.countryCode)) {
        return false;
      } else if (!Intrinsics.areEqual(this.regionCode, cache.regionCode)) {
        return false;
      } else {
        return this.active == cache.active;
      }
    }
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order, multiplying by 31 at each step. For a default object
    // every "" hashes to 0, so the result stays 0 until the last step, where 0 * 31 +
    // Integer.hashCode(-1) gives -1.
    int result = this.locationId.hashCode();
    result = (result * 31 + this.locationUri.hashCode()) * 31 + this.countryCode.hashCode();
    result *= 31;
    String region = this.regionCode;
    // A null regionCode adds 0, matching the null-safe comparison in equals.
    result += region == null ? 0 : region.hashCode();

    return result * 31 + Integer.hashCode(this.active);
  }

  @Override
  public String toString() {
    return "LocationCache(locationId=" + this.locationId + ", locationUri=" + this.locationUri + ", countryCode=" + this.countryCode + ", regionCode=" + this.regionCode + ", active=" + this.active + ")";
  }
}
