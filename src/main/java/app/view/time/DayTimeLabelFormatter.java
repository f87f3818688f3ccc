/*
 * Formats an hour-only time as a label such as "5:00 PM" followed by a today or tomorrow word, and
 * colors the given TextView to match, taking strings from the app context. A null time gives the
 * no-time string in the inactive color; the single instance is created in the static initializer.
 */
package app.view.time;

import app.travel2.BaseDay;

import app.ui.ColorIds;
import app.ui.StringIds;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.bridaren.shared.MyMobility;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDateTime;

public final class DayTimeLabelFormatter {
    public static final DayTimeLabelFormatter INSTANCE;

    private DayTimeLabelFormatter() {
    }

    /**
     * The day word comes from comparing only the day of month with the day after todayDateTime, so
     * any other day, including yesterday, reads as today; the minutes of time are never shown, and
     * the hour is printed with ":00".
     */
    public final String formatTimeLabel(BaseDay editDayViewModel,
                                        LocalDateTime todayDateTime,
                                        LocalDateTime time,
                                        TextView textView,
                                        Resources resources) {
        Intrinsics.checkNotNullParameter(editDayViewModel, "editDayViewModel");
        Intrinsics.checkNotNullParameter(todayDateTime, "todayDateTime");
        Intrinsics.checkNotNullParameter(textView, "textView");
        Intrinsics.checkNotNullParameter(resources, "resources");

        Context context = MyMobility.Companion.getAppContext();
        boolean is24HourFormat = editDayViewModel.isTwentyFourHourClock();

        if (time == null) {
            textView.setTextColor(resources.getColor(ColorIds.inactiveText, null));
            String str = context.getString(StringIds.noTimeSet);
            Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
            return str;
        } else {
            textView.setTextColor(resources.getColor(ColorIds.activeText, null));
            // Joda rolls the month over, so when todayDateTime is the 31st of a 31-day month this
            // gives 1, and a time on the 1st is labeled tomorrow.
            int day = todayDateTime.plusDays(1).getDayOfMonth();
            String str;
            if (time.getDayOfMonth() == day) {
                str = context.getString(StringIds.tomorrow);
            } else {
                str = context.getString(StringIds.today);
            }

            Intrinsics.checkNotNull(str);
            // 24-hour clock shows the plain hour; otherwise the hour is converted to 12-hour form with AM/PM
            if (is24HourFormat) {
                // The 24-hour form is not zero-padded: hour 9 gives "9:00 " followed by the day
                // word.
                return time.getHourOfDay() + ":00 " + str;
            } else if (time.getHourOfDay() == 0) {
                String am = context.getString(StringIds.am);
                return "12:00 " + am + " " + str;
            } else if (time.getHourOfDay() == 12) {
                String pm = context.getString(StringIds.pm);
                return "12:00 " + pm + " " + str;
            } else if (time.getHourOfDay() > 12) {
                String pm = context.getString(StringIds.pm);
                // Afternoon hours 13 to 23 drop 12, so hour 17 becomes "5:00" plus the PM string;
                // hours 0 and 12 are handled above as 12 AM and 12 PM.
                int hour12 = time.getHourOfDay() - 12;
                return hour12 + ":00 " + pm + " " + str;
            } else {
                String am = context.getString(StringIds.am);
                return time.getHourOfDay() + ":00 " + am + " " + str;
            }
        }
    }

    static {
        // Creates the single shared instance; the private constructor keeps it the only one.
        DayTimeLabelFormatter instance = new DayTimeLabelFormatter();
        INSTANCE = instance;
    }
}
