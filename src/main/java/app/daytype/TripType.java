/*
 * Lists trip kinds, each paired with a value string that can differ from the constant name, as
 * DayTripEnum's is DayTrip. The Companion maps a value string or an ordinal back to a constant.
 */
package app.daytype;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.NoSuchElementException;

public enum TripType {
  Standard("Standard"),
  DayTripEnum("DayTrip"),
  ExtendedTrip("ExtendedTrip");

  private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
  public static final Companion Companion = new Companion(null);

  /** The type whose value the API sends, or null. */
  public static TripType fromString(String value) {
    return Companion.fromValue(value);
  }

  public static kotlin.enums.EnumEntries getEntries() {
    return entries;
  }

  private final String value;


  private TripType(String value) {
    this.value = value;
  }

  public final String getValue() {
    return this.value;
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * Compares exactly and case-sensitively against each value. fromValue("DayTrip") returns
     * DayTripEnum, while "daytrip" or "DayTripEnum" returns null.
     */
    public final TripType fromValue(String findValue) {
      Intrinsics.checkNotNullParameter(findValue, "findValue");
      TripType[] tripTypes = values();

      for (TripType it : tripTypes) {
        if (Intrinsics.areEqual(it.getValue(), findValue)) {
          return it;
        }
      }

      return null;
    }

    /**
     * Scans values() in order. Unlike fromValue, an ordinal outside 0 to 2 throws
     * NoSuchElementException rather than returning null.
     */
    public final TripType fromOrdinal(int orin) {
      TripType tripType;
      boolean matches;
      TripType[] tripTypes = values();
      int length = tripTypes.length;
      int i = 0;
      while (true) {
        if (i >= length) {
          tripType = null;
          break;
        }
        TripType candidate = tripTypes[i];
        int ordinal = candidate.ordinal();
        matches = ordinal == orin;
        if (matches) {
          tripType = candidate;
          break;
        }
        i++;
      }

      if (tripType != null) return tripType;
      throw new NoSuchElementException("Array contains no element matching the predicate.");
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
