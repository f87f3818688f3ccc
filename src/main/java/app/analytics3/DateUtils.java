/*
 * Joda and java.text helpers for the current time in the local or UTC zone, a UTC timestamp
 * string, and parsing API date strings into DateTime or into display text from string resources.
 * The parsing methods catch only IllegalArgumentException and log it with Timber. They then return
 * null for DateTime results or "" for text results. DateTimeFormat.forPattern throws that same
 * exception, so a bad pattern falls back the same way as bad input.
 */
package app.analytics3;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

import app.ui.StringIds;

public final class DateUtils {
	
	@NotNull
	private final static SimpleDateFormat usDateFormat;
	
	@NotNull
	public final static DateUtils instance;
	
	private DateUtils() {
	}
	
	@NotNull
	public final DateTimeZone utcZone() {
		// A new zone object is built on each call from the java.util UTC zone.
		return DateTimeZone.forTimeZone(TimeZone.getTimeZone("UTC"));
	}
	
	/*
	 * Local time
	 */
	@NotNull
	public final DateTime nowLocal() {
		// Uses the default time zone, unlike nowUtc.
		return DateTime.now();
	}
	
	/*
	 * UTC time
	 */
	@NotNull
	public final DateTime nowUtc() {
		return DateTime.now(this.utcZone());
	}
	
	@NotNull
	public final SimpleDateFormat getUsDateFormat() {
		// One shared formatter, created in the static block with the US locale and the pattern
		// month, day, year separated by spaces.
		return usDateFormat;
	}
	
	@NotNull
	public final String currentIsoTimestamp() {
		// A new formatter per call, set to UTC so the literal Z suffix matches the time written;
		// the output has no fractional seconds.
		final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
		isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return isoFormat.format(new Date(System.currentTimeMillis()));
	}
	
	@Nullable
	public final DateTime parseApiDate(@NotNull final String journeyApiDateString) {
		final String s = "Date that was stored in current item in notification adaptor was of incorrect date format.";
		DateTime parse = null;
		try {
			// Returns null, rather than throwing, when the text doesn't match the fixed API
			// pattern.
			parse = DateTime.parse(journeyApiDateString, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ"));
		}
		catch (IllegalArgumentException ex) {
			timber.log.Timber.e(s);
		}
		return parse;
	}
	
	@Nullable
	public final DateTime parseDateWithPattern(@NotNull final String journeyApiDateString, @NotNull final String pattern) {
		final String s = "Date that was stored in current item in notification adaptor was of incorrect date format.";
		DateTime parse = null;
		try {
			// Same null fallback as parseApiDate, but with the caller's pattern.
			parse = DateTime.parse(journeyApiDateString, DateTimeFormat.forPattern(pattern));
		}
		catch (IllegalArgumentException ex) {
			timber.log.Timber.e(s);
		}
		return parse;
	}
	
	@NotNull
	public final String formatApiDate(@NotNull final Context context, @NotNull final String journeyApiDateString, @NotNull final String pattern) {
		final String s = "Date that was stored in current item in notification adaptor was of incorrect date format.";
		String string = "";
		try {
			// Output uses the display date format. On a parse error the result is "", never null.
			string = DateTime.parse(journeyApiDateString, DateTimeFormat.forPattern(pattern)).toString(context.getString(StringIds.date_display_format));
		}
		catch (IllegalArgumentException ex) {
			timber.log.Timber.e(s);
		}
		return string;
	}
	
	// Default-argument bridge: when mask has the value 4 set, the pattern comes from resources.
	@NotNull
	public static String formatApiDate$default(@NotNull final DateUtils dateUtils, @NotNull final Context context, @NotNull final String journeyApiDateString, String pattern, final int mask, final Object marker) {
		if ((mask & 0x4) != 0x0) {
			// Used when the caller left the pattern out; bit 4 of mask marks that argument as
			// defaulted.
			pattern = context.getString(StringIds.utcDateTimeZone);
		}
		return dateUtils.formatApiDate(context, journeyApiDateString, pattern);
	}
	
	@NotNull
	public final String formatApiDateForActivity(@NotNull final androidx.fragment.app.FragmentActivity activityContext, @NotNull final String journeyApiDateString) {
		final String s = "Date that was stored in current item in notification adaptor was of incorrect date format.";
		String string = "";
		try {
			// Parses with the fixed API pattern and prints with the posted-message format, falling
			// back to "" on failure as formatApiDate does.
			string = DateTime.parse(journeyApiDateString, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ")).toString(activityContext.getString(StringIds.postedMessageDateFormat));
		}
		catch (IllegalArgumentException ex) {
			timber.log.Timber.e(s);
		}
		return string;
	}
	
	static {
		instance = new DateUtils();
		// Both statics are set here and neither depends on the other, so their order doesn't
		// matter.
		usDateFormat = new SimpleDateFormat("MM dd yyyy", Locale.US);
	}
}
