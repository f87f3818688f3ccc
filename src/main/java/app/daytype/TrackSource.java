package app.daytype;

import T7.g_2;

/**
 * Where a track came from: the backend, geo tracking, or a modification.
 */
public enum TrackSource {
  FROM_BACKEND,
  GEO_TRACK,
  MODIFIED;

  private static final M7.a_2 entries = M7.b_2.a(values());
  public static final Companion Companion = new Companion(null);

  public static M7.a_2 getEntries() {
    return entries;
  }


  public static final class Companion {
    private Companion() {
    }

    public Companion(g_2 marker) {
      this();
    }
  }
}
