package startup;

import android.content.Context;

import org.joda.time.DateTimeZone;

import java.util.TimeZone;

/**
 * Prepares Joda-Time at the app's start: its zone data comes with the joda-time library, and its
 * default zone is set to the device's.
 */
public final class Initializer {
    private Initializer() {
    }

    public static void init(Context context) {
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()));
    }
}
