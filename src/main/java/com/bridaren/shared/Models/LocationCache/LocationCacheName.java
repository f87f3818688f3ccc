/*
 * Holds a Gson-mapped link between a location id, a language code and the text for that location
 * in that language. All three strings are non-null: the three-argument constructor checks each
 * one, and the no-argument constructor fills each with "" through the mask constructor. equals,
 * hashCode and toString each cover all three fields, so two entries match only when the id, the
 * language and the text all agree.
 */
package com.bridaren.shared.Models.LocationCache;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class LocationCacheName {

  @SerializedName("locationId")
  private String locationId;

  @SerializedName("languageCode")
  private String languageCode;

  @SerializedName("languageValue")
  private String languageValue;

  public LocationCacheName() {
    // 7 is binary 111, which sets all three bits, so every field becomes "".
    this((String)null, (String)null, (String)null, 7, (DefaultConstructorMarker)null);
  }

  /**
   * Each argument is checked, and a null one throws before any field is set.
   */
  public LocationCacheName(String locationId, String languageCode, String languageValue) {
    super();
    Intrinsics.checkNotNullParameter(locationId, "locationId");
    Intrinsics.checkNotNullParameter(languageCode, "languageCode");
    Intrinsics.checkNotNullParameter(languageValue, "languageValue");
    this.locationId = locationId;
    this.languageCode = languageCode;
    this.languageValue = languageValue;
  }

  // Fills in defaults for every argument whose bit is set in the mask
  public LocationCacheName(String locationId, String languageCode, String languageValue, int mask, DefaultConstructorMarker marker) {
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
    } else if (!(other instanceof LocationCacheName)) {
      return false;
    } else {
      LocationCacheName name = (LocationCacheName)other;
      if (!Intrinsics.areEqual(this.locationId, name.locationId)) {
        return false;
      } else if (!Intrinsics.areEqual(this.languageCode, name.languageCode)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.languageValue, name.languageValue);
      }
    }
  }

  @Override
  public int hashCode() {
    // A default object hashes to 0, because (0 * 31 + 0) * 31 + 0 is 0 when every string is "".
    return (this.locationId.hashCode() * 31 + this.languageCode.hashCode()) * 31 + this.languageValue.hashCode();
  }

  @Override
  public String toString() {
    return "LocationCacheName(locationId=" + this.locationId + ", languageCode=" + this.languageCode + ", languageValue=" + this.languageValue + ")";
  }
}
