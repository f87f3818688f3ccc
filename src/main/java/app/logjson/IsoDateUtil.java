/*
 * Parses and formats dates as UTC text with milliseconds and a literal Z. Null input and parse
 * failures are both reported as JSONException.
 */
package app.logjson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;

public abstract class IsoDateUtil {

  /**
   * SimpleDateFormat is not thread-safe, so each thread gets its own instance, created on first
   * use.
   */
  private static final ThreadLocal utcFormat = new ThreadLocal() {
    @Override
    protected DateFormat initialValue() {
      // Z is matched literally, so text with a numeric offset such as +01:00 fails to parse.
      DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      return format;
    }
  };

  public static Date parseDate(String date) throws JSONException {
    checkNotNull(date);
    try {
      return ((DateFormat) utcFormat.get()).parse(date);
    } catch (ParseException e) {
      throw new JSONException(e.getMessage());
    }
  }

  public static String formatDate(Date date) throws JSONException {
    checkNotNull(date);
    return ((DateFormat) utcFormat.get()).format(date);
  }

  private static void checkNotNull(Object date) throws JSONException {
    if (date == null) throw new JSONException("date cannot be null");
  }
}
