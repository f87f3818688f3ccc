/*
 * Models a day as a full workday, a full off day, or two halves in either order, each constant
 * carrying a display string. getFirstHalfOfActivity and getSecondHalfOfActivity split a constant
 * into two full-day halves. normalizeDoubleActivityToOne joins two full-day halves back, so
 * splitting any constant and joining its halves gives that constant again. The Companion reads
 * localized labels from string resources through the app context and looks constants up by
 * ordinal, and the static methods on the enum forward to it.
 */
package app.daytype;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import app.ui.StringIds;
import com.bridaren.shared.MyMobility;
import java.util.NoSuchElementException;
import kotlin.NoWhenBranchMatchedException;

public enum DayActivity {
  WORK_DAY("Workday"),
  OFF_DAY("Off day"),
  ON_OFF_DAY("Half Day"),
  OFF_ON_DAY("Half Day");

  /**
   * Fixed list of the four constants in declaration order, built once from values() and returned
   * by getEntries.
   */
  private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
  public static final Companion Companion = new Companion(null);

  public static kotlin.enums.EnumEntries getEntries() {
    return entries;
  }

  /**
   * Display string. ON_OFF_DAY and OFF_ON_DAY share the same one, so it cannot tell them apart or
   * serve as a lookup key.
   */
  private final String value;


  private DayActivity(String value) {
    this.value = value;
  }

  /**
   * A full-day constant is its own first half. ON_OFF_DAY starts as WORK_DAY and OFF_ON_DAY starts
   * as OFF_DAY.
   */
  public final DayActivity getFirstHalfOfActivity() {
    switch (this) {
      case WORK_DAY:
        return WORK_DAY;
      case OFF_DAY:
        return OFF_DAY;
      case ON_OFF_DAY:
        return WORK_DAY;
      case OFF_ON_DAY:
        return OFF_DAY;
      default:
        // No constant reaches this, since all four have a case.
        throw new NoWhenBranchMatchedException();
    }
  }

  /**
   * Mirrors getFirstHalfOfActivity: ON_OFF_DAY ends as OFF_DAY and OFF_ON_DAY ends as WORK_DAY.
   */
  public final DayActivity getSecondHalfOfActivity() {
    switch (this) {
      case WORK_DAY:
        return WORK_DAY;
      case OFF_DAY:
        return OFF_DAY;
      case ON_OFF_DAY:
        return OFF_DAY;
      case OFF_ON_DAY:
        return WORK_DAY;
      default:
        throw new NoWhenBranchMatchedException();
    }
  }

  public final String getValue() {
    return this.value;
  }

  /** The activity of an ordinal, as Kotlin callers reach the companion's fromOrdinal on the enum. */
  public static DayActivity fromOrdinal(int orin) {
    return Companion.fromOrdinal(orin);
  }

  // Combines two full-day activities into one; half-day inputs are logged and yield null.
  public final DayActivity normalizeDoubleActivityToOne(DayActivity firstActivityEnum, DayActivity secondActivityEnum) {
    Intrinsics.checkNotNullParameter(firstActivityEnum, "firstActivityEnum");
    Intrinsics.checkNotNullParameter(secondActivityEnum, "secondActivityEnum");
    // The receiver is ignored and only the two arguments decide. For example, (WORK_DAY, OFF_DAY)
    // gives ON_OFF_DAY and (OFF_DAY, WORK_DAY) gives OFF_ON_DAY, so the result's halves equal the
    // inputs. Callers must handle the null result.
    switch (firstActivityEnum) {
      case WORK_DAY:
        switch (secondActivityEnum) {
          case WORK_DAY:
            return WORK_DAY;
          case OFF_DAY:
            return ON_OFF_DAY;
          default:
            timber.log.Timber.e("Second Activity Cannot be on_off or off_on");
            return null;
        }
      case OFF_DAY:
        switch (secondActivityEnum) {
          case WORK_DAY:
            return OFF_ON_DAY;
          case OFF_DAY:
            return OFF_DAY;
          default:
            timber.log.Timber.e("Second Activity Cannot be on_off or off_on");
            return null;
        }
      default:
        timber.log.Timber.e("First Activity Cannot be on_off or off_on");
        return null;
    }
  }

  /** The label of an activity, as Kotlin callers reach the companion's getLabel on the enum. */
  public static String getLabel(DayActivity activityEnum) {
    return Companion.getLabel(activityEnum);
  }

  /** The icon of an activity (icons.iconFor), as Kotlin callers reach it on the enum. */
  public static int iconFor(DayActivity activityEnum) {
    return icons.ActivityIconsKt.iconFor(activityEnum);
  }

  public static final class Companion {
    private Companion() {
    }

    public final String getLabel(DayActivity activityEnum) {
      Intrinsics.checkNotNullParameter(activityEnum, "activityEnum");
      // Every branch reads from this context. The default branch gives both half-day constants the
      // same label.
      Context context = MyMobility.Companion.getAppContext();
      switch (activityEnum) {
        case WORK_DAY:
          String string = context.getString(StringIds.workDayLabel);
          Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
          return string;
        case OFF_DAY:
          String string2 = context.getString(StringIds.offDayLabel);
          Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
          return string2;
        default:
          String string3 = context.getString(StringIds.halfDayLabel);
          Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
          return string3;
      }
    }

    // Returns the labels of the first and second half of the day.
    public final Pair getLabels(DayActivity activityEnum) {
      Intrinsics.checkNotNullParameter(activityEnum, "activityEnum");
      Context context = MyMobility.Companion.getAppContext();
      // The pair holds the first-half label, then the second-half label, in the order
      // getFirstHalfOfActivity and getSecondHalfOfActivity give. A full-day constant repeats one
      // label.
      switch (activityEnum) {
        case WORK_DAY:
          return new Pair(context.getString(StringIds.workDayHalfLabel), context.getString(StringIds.workDayHalfLabel));
        case OFF_DAY:
          return new Pair(context.getString(StringIds.offDayHalfLabel), context.getString(StringIds.offDayHalfLabel));
        case ON_OFF_DAY:
          return new Pair(context.getString(StringIds.workDayHalfLabel), context.getString(StringIds.offDayHalfLabel));
        case OFF_ON_DAY:
          return new Pair(context.getString(StringIds.offDayHalfLabel), context.getString(StringIds.workDayHalfLabel));
        default:
          throw new NoWhenBranchMatchedException();
      }
    }

    /**
     * Scans values() in order for the matching ordinal, so fromOrdinal(2) returns ON_OFF_DAY.
     */
    public final DayActivity fromOrdinal(int orin) {
      DayActivity dayActivity;
      boolean matches;
      DayActivity[] activities = values();
      int length = activities.length;
      int i = 0;
      while (true) {
        if (i >= length) {
          dayActivity = null;
          break;
        }
        DayActivity candidate = activities[i];
        int ordinal = candidate.ordinal();
        matches = ordinal == orin;
        if (matches) {
          dayActivity = candidate;
          break;
        }
        i++;
      }

      if (dayActivity != null) return dayActivity;
      // An ordinal outside 0 to 3, such as -1 or 4, finds no match and throws.
      throw new NoSuchElementException("Array contains no element matching the predicate.");
    }

    /**
     * Takes an unused marker argument and only delegates to the private constructor. It builds the
     * single Companion instance.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
