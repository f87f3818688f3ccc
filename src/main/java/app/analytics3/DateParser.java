package app.analytics3;

import android.content.Context;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;
import java.util.TimeZone;

import app.model.UtilDateModel;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormat;

import app.ui.StringIds;

public abstract class DateParser {

    @NotNull
    public static final Factory instance;

    /**
     * Stateless helpers, reached through the single DateParser.instance.
     */
    public static final class Factory {

        private Factory() {
        }

        /**
         * The text is read as an instant, in UTC unless it carries an offset, then moved to UTC
         * before truncating to midnight. The day can move: 23:00-02:00 becomes 01:00 UTC on the
         * next day.
         */
        private final LocalDateTime parseUtc(final String dateString, final String pattern) {
            return DateTimeFormat.forPattern(pattern).withZoneUTC().parseDateTime(dateString).withZone(DateTimeZone.UTC).withTimeAtStartOfDay().toLocalDateTime();
        }

        private final LocalDateTime parseLocal(final String dateString, final String pattern) {
            // Uses the raw offset, which leaves out daylight saving. A zone at +1 raw and +2 in
            // summer is still parsed at +1. Locale.US fixes how month and day names in the text
            // are read.
            return DateTimeFormat.forPattern(pattern).withChronology(ISOChronology.getInstance()).withLocale(Locale.US).withZone(DateTimeZone.forOffsetMillis(Calendar.getInstance().getTimeZone().getRawOffset())).parseDateTime(dateString).withTimeAtStartOfDay().toLocalDateTime();
        }

        /**
         * Default-argument bridge for {@link #parseDate}: the mask values 4 and 8 replace the format
         * and the display format with the default date format.
         */
        public static UtilDateModel parseDate$default(final Factory factory, final String dateString, final Context context, final String format, final String displayDateFormat, final int mask, final Object marker) {
            return factory.parseDate(dateString, context, (mask & 4) != 0 ? context.getString(StringIds.dateFormat) : format,
                    (mask & 8) != 0 ? context.getString(StringIds.dateFormat) : displayDateFormat);
        }

        /**
         * Parses a date in UTC and returns its day offset and display text, or null if parsing fails.
         */
        @org.jetbrains.annotations.Nullable
        public final UtilDateModel parseDate(@NotNull final String dateString, @NotNull final Context context, @NotNull final String format, @NotNull final String displayDateFormat) {
            LocalDateTime localDateTime = null;
            try {
                // Any exception, including an invalid pattern, leaves the value null, and the
                // method then returns null.
                localDateTime = this.parseUtc(dateString, format);
            }
            catch (Exception ignored) { }
            // The day offset counts from DateFormatter's base date, so it is negative for earlier
            // dates.
            final Integer i = (localDateTime != null) ? DateFormatter.instance.daysSinceBase(localDateTime) : null;
            final String s = (localDateTime != null) ? DateFormatter.instance.formatDate(localDateTime, displayDateFormat, context) : null;
            if (localDateTime != null && i != null && s != null) {
                return new UtilDateModel(i, localDateTime, s);
            }
            return null;
        }

        /**
         * Default-argument bridge for {@link #parseDateInZone}: the mask values 4 and 8 replace the format
         * and the display format with the default date format.
         */
        public static UtilDateModel parseDateInZone$default(final Factory factory, final String dateString, final Context context, final String format, final String displayDateFormat, final int mask, final Object marker) {
            return factory.parseDateInZone(dateString, context, (mask & 4) != 0 ? context.getString(StringIds.dateFormat) : format,
                    (mask & 8) != 0 ? context.getString(StringIds.dateFormat) : displayDateFormat);
        }

        /**
         * Parses a date in the device's raw time zone offset and returns its day offset and display text,
         * or null if parsing fails.
         */
        @org.jetbrains.annotations.Nullable
        public final UtilDateModel parseDateInZone(@NotNull final String dateString, @NotNull final Context context, @NotNull final String format, @NotNull final String displayDateFormat) {
            LocalDateTime localDateTime = null;
            try {
                localDateTime = this.parseLocal(dateString, format);
            }
            catch (Exception ex) { }
            final Integer i = (localDateTime != null) ? DateFormatter.instance.daysSinceBase(localDateTime) : null;
            final String s = (localDateTime != null) ? DateFormatter.instance.formatDate(localDateTime, displayDateFormat, context) : null;
            if (localDateTime != null && i != null && s != null) {
                return new UtilDateModel(i, localDateTime, s);
            }
            return null;
        }

        /**
         * Read on each call, so it follows changes to the device's default zone.
         */
        public final String getDeviceTimeZoneId() {
            final String id = TimeZone.getDefault().getID();
            return id;
        }

        /**
         * Uses the long standard-time display name in the default locale, so the result does not
         * change during daylight saving.
         */
        public final String getTimeZoneInitials() {
            final String displayName = TimeZone.getDefault().getDisplayName();
            final Iterable parts = StringsKt.split(displayName, new String[] { " " }, false, 0);
            final Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
            for (final String word : (Iterable<String>) parts) {
                collection.add(word.charAt(0));
            }
            return CollectionsKt.joinToString(collection, "", "", "", -1, "...", null);
        }
    }
    
    static {
        instance = new Factory();
    }
}
