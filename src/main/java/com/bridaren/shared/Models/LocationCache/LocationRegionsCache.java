/*
 * Holds a Gson-mapped entry pairing a location id with a language code and the text in that
 * language, with the same three fields and defaults as LocationCacheName but as its own type. The
 * three-argument constructor requires all three strings to be non-null, and the no-argument
 * constructor sets each to "" through the mask constructor. Value equality covers all three
 * fields.
 */
package com.bridaren.shared.Models.LocationCache;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class LocationRegionsCache {

  @SerializedName("locationId")
  private String locationId;

  @SerializedName("languageCode")
  private String languageCode;

  @SerializedName("languageValue")
  private String languageValue;

  public LocationRegionsCache() {
    // Mask 7 sets all three bits, so a Gson-built object starts with every field as "".
    this((String)null, (String)null, (String)null, 7, (DefaultConstructorMarker)null);
  }

  /**
   * A null argument throws at its check, so every field is always non-null after construction.
   */
  public LocationRegionsCache(String locationId, String languageCode, String languageValue) {
    super();
    Intrinsics.checkNotNullParameter(locationId, "locationId");
    Intrinsics.checkNotNullParameter(languageCode, "languageCode");
    Intrinsics.checkNotNullParameter(languageValue, "languageValue");
    this.locationId = locationId;
    this.languageCode = languageCode;
    this.languageValue = languageValue;
  }

  // Fills in defaults for every argument whose bit is set in the mask
  public LocationRegionsCache(String locationId, String languageCode, String languageValue, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? "" : locationId,
      (mask & 2) != 0 ? "" : languageCode,
      (mask & 4) != 0 ? "" : languageValue);
  }

  public final String getLanguageCode() {
    return this.languageCode;
  }

  public final String getLanguageValue() {
    return this.languageValue;
  }

  public final String getLocationId() {
    return this.locationId;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof LocationRegionsCache)) {
      return false;
    } else {
      LocationRegionsCache cache = (LocationRegionsCache)other;
      if (!Intrinsics.areEqual(this.locationId, cache.locationId)) {
        return false;
      } else if (!Intrinsics.areEqual(this.languageCode, cache.languageCode)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.languageValue, cache.languageValue);
      }
    }
  }

  @Override
  public int hashCode() {
    // Multiplies by 31 over the fields in order. With all fields "" the result is 0, and equal
    // objects always give equal hashes because equals checks the same three fields.
    return (this.locationId.hashCode() * 31 + this.languageCode.hashCode()) * 31 + this.languageValue.hashCode();
  }

  @Override
  public String toString() {
    return "LocationRegionsCache(locationId=" + this.locationId + ", languageCode=" + this.languageCode + ", languageValue=" + this.languageValue + ")";
  }
}
