/*
 * Converts between LocalDateTime values and whole-day offsets from baseDate, and prints dates with
 * a caller-given pattern in the device configuration's locale. dateAfterDays and daysSinceBase
 * undo each other on whole days. formatDays feeds dateAfterDays into formatDate for float offsets,
 * and formatSentTime parses ISO text and prints it in the device zone.
 */
package app.analytics3;

import android.content.Context;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.ISODateTimeFormat;

import app.ui.StringIds;

/**
 * Helpers for formatting {@link LocalDateTime} values as localized strings and for
 * converting dates to and from day offsets relative to a fixed base date.
 *
 * Also formats message sent times in the device's time zone.
 */
public abstract class DateFormatter {

    @NotNull
    public static final Formatter instance;

    public static final class Formatter {

        private Formatter() {
        }

        // Fixed reference date for day offsets, taken in the default time zone.
        public final LocalDate baseDate() {
            return new LocalDate(946713600000L);
        }

        public final String formatDate(final LocalDateTime inputDate, final String format, final Context context) {
            // The printed text depends on the pattern and on the locale from the current resource
            // configuration, so the same date can print differently per device language.
            final String output = DateTimeFormat.forPattern(format).withChronology(ISOChronology.getInstance()).withLocale(context.getResources().getConfiguration().locale).print(inputDate);
            return output;
        }

        public final int daysSinceBase(@NotNull final LocalDateTime inputDate) {
            // Only the date part counts, so any time on the base date gives 0 and dates before it
            // give negative counts.
            return Days.daysBetween(this.baseDate(), inputDate.toLocalDate()).getDays();
        }

        @NotNull
        public final LocalDateTime dateAfterDays(final int i) {
            // Returns the start of the day, so daysSinceBase(dateAfterDays(n)) gives n again; for
            // example n = 0 gives the base date at its first moment.
            final LocalDateTime dateAfterDays = this.baseDate().plus(Period.days(i)).toDateTimeAtStartOfDay().toLocalDateTime();
            return dateAfterDays;
        }

        public final String formatDays(final Float days, final String format, final Context context) {
            String s2;
            // A null offset yields "" rather than a formatted date.
            if (days == null) {
                s2 = "";
            }
            else {
                // The cast truncates toward zero: 3.9 becomes day 3 and -0.5 becomes day 0.
                s2 = this.formatDate(this.dateAfterDays((int) days.floatValue()), format, context);
            }
            return s2;
        }
	
		@org.jetbrains.annotations.Nullable
	    public final String formatSentTime(final Context context, @NotNull final String sentTime) {
			String str;
	        try {
	            // Accepts ISO date-time text. A parse failure lands in the catch, so the method
	            // returns null instead of throwing.
	            final DateTime dateTime = ISODateTimeFormat.dateTimeParser().parseDateTime(sentTime);
	            final DateTimeZone zone = DateTimeZone.getDefault();
	            final StringBuilder sb = new StringBuilder();
	            sb.append(dateTime.withZone(zone).toString(context.getString(StringIds.postedMessageDateFormat)));
	            sb.append(" ");
	            // The zone's short name is taken for the current moment, not for the parsed time.
	            sb.append(zone.getShortName(DateTimeUtils.currentTimeMillis()));
	            str = sb.toString();
	        }
	        catch (Exception ex) {
	            timber.log.Timber.e("There was an exception thrown when parsing status UTC time.");
	            timber.log.Timber.e(ex);
	            final String s = null;
	            str = s;
	        }
	        return str;
	    }
    }

    static {
        instance = new Formatter();
    }
}
