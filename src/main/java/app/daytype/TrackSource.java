/*
 * Names three origins of track data as bare constants. The enum has no per-constant fields and its
 * Companion has only constructors, so callers use just the constants and getEntries.
 */
package app.daytype;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum TrackSource {
  FROM_BACKEND,
  GEO_TRACK,
  MODIFIED;

  private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
  public static final Companion Companion = new Companion(null);

  public static kotlin.enums.EnumEntries getEntries() {
    return entries;
  }


  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
