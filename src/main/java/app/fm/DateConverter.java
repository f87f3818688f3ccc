/*
 * Converts between nullable epoch-millisecond Long values and java.util.Date, and passes null
 * through unchanged in both directions.
 */
package app.fm;

import java.util.Date;

public final class DateConverter {
    public final Date toDate(Long millis) {
        Date date;
        if (millis != null) {
            date = new Date(millis.longValue());
        } else {
            date = null;
        }
        return date;
    }

    public final Long toMillis(Date date) {
        return date != null ? Long.valueOf(date.getTime()) : null;
    }
}
