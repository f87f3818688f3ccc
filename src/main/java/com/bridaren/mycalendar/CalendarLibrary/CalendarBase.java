/*
 * Supplies calendars built from a CalendarSettings through the shared FACTORY; the
 * GregorianCalendar subclass itself adds nothing.
 */
package com.bridaren.mycalendar.CalendarLibrary;

import java.util.Calendar;
import java.util.GregorianCalendar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class CalendarBase extends GregorianCalendar {

    public static final Factory FACTORY = new Factory(null);

    public static final class Factory {

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
        }

        /**
         * Each call reads the settings' current time zone and locale and returns a new Calendar at
         * the current time from getInstance, not a CalendarBase.
         */
        public final Calendar createCalendar(CalendarSettings calendarSettings) {
            Intrinsics.checkNotNullParameter(calendarSettings, "settings");
            Calendar calendarInstance = Calendar.getInstance(calendarSettings.getTimeZone(), calendarSettings.getLocale());
            Intrinsics.checkNotNullExpressionValue(calendarInstance, "getInstance(...)");
            return calendarInstance;
        }
    }
}
