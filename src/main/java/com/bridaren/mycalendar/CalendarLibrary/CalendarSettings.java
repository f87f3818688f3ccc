/*
 * Holds the drawing settings for a calendar: time zone, locale, first day of the week, and a
 * CalendarPaints set of Paint objects resolved from the context's theme and resources. The outer
 * constructor stores the context and builds an observer before it creates the paints, because the
 * paints' constructor reads that context and registers that observer. Notifications that reach the
 * observer are passed on to this object's own observers. Most paints are clones of three base
 * paints (fill, text, accent) that are then recolored, so each one can later be changed alone. The
 * ColorStateList setters then map each DayState state set onto particular paints.
 */
package com.bridaren.mycalendar.CalendarLibrary;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

import app.ui.DimenRes;
import app.ui.StringRes;

import week.WeekDay;

public final class CalendarSettings extends ObservableBase {

    /**
     * Read by the inner paints to resolve theme attributes and resources, so it must be assigned
     * before paints is created.
     */
    private final Context context;
    private final CalendarPaints paints;
    private java.util.Locale locale;
    private java.util.TimeZone timeZone;
    private WeekDay firstDayOfWeek;
    /**
     * Kept as a field so the one lambda handed to the paints is the one they register; it calls
     * forwardChange.
     */
    private final Observer observer;

    /**
     * Inner, not static, because it needs the enclosing settings for the context and the set*
     * helpers; it is created only from the outer constructor.
     */
    public final class CalendarPaints extends ObservableBase {

        private Paint accentOutlinePaint;
        private Paint accentPaint;
        private Paint accentStatePaint;
        /**
         * Tint color per WeekDay, stored boxed; only Sunday and Saturday get a resource color,
         * every other day holds 0.
         */
        private final Map dayColors;
        private Paint defaultOutlinePaint;
        private Paint defaultTextPaint;
        private Paint eventPaint;
        private Paint fillPaint;
        private Paint holidayPaint;
        private Paint outlinePaint;
        private Paint saturdayPaint;
        private Paint selectedPaint;
        private Paint selectedStatePaint;
        private Paint selectedTextPaint;
        private Paint selectedTodayPaint;
        private Paint selectedTodayTextPaint;
        private Paint sundayPaint;
        private Paint textPaint;
        private Paint todayPaint;
        private Paint todayStatePaint;
        private Paint todayTextPaint;
        /**
         * One text clone per WeekDay, each carrying a SRC_ATOP color filter built from dayColors.
         */
        private Map weekDayPaints;
        private int textColor;
        /**
         * In pixels, since both the theme attribute and the fallback dimension are read as pixel
         * values.
         */
        private float textSize;

        /**
         * Order matters here: textColor and textSize must be resolved before textPaint, dayColors
         * before createWeekDayPaints, and fillPaint, textPaint and accentPaint before any create
         * method that clones them, since a clone copies the base paint as it is at that moment.
         */
        public CalendarPaints(Observer observer) {
            super();
            Intrinsics.checkNotNullParameter(observer, "observer");
            // Registers the outer observer, so notifications from these paints reach
            // forwardChange.
            addObserver(observer);
            // Uses the theme's textColorPrimary when it is set, else the textPrimary color
            // resource.
            this.textColor = ThemeAttributesKt.resolveColorAttr(CalendarSettings.this.context, android.R.attr.textColorPrimary, ThemeAttributesKt.resolveColorRes(CalendarSettings.this.context, StringRes.textPrimary));
            this.textSize = ThemeAttributesKt.resolveFloatAttr(CalendarSettings.this.context, android.R.attr.textSize, ThemeAttributesKt.resolveDimension(CalendarSettings.this.context, DimenRes.textSize));
            WeekDay[] weekDays = WeekDay.values();
            Collection dayColorPairs = new ArrayList(weekDays.length);
            for (WeekDay weekDay : weekDays) {
                int dayColor;
                switch (weekDay) {
                    case SUNDAY:
                        dayColor = ThemeAttributesKt.resolveColorRes(CalendarSettings.this.context, StringRes.sunday);
                        break;
                    case SATURDAY:
                        dayColor = ThemeAttributesKt.resolveColorRes(CalendarSettings.this.context, StringRes.saturday);
                        break;
                    default:
                        // Zero is fully transparent, and SRC_ATOP with a source alpha of 0 leaves
                        // the destination as it is, so these days keep the plain text color.
                        dayColor = 0;
                        break;
                }
                dayColorPairs.add(TuplesKt.to(weekDay, dayColor));
            }
            // Keeps WeekDay declaration order; each day appears once because values() holds no
            // duplicates.
            this.dayColors = CalendarSettings.this.toPaintMap(dayColorPairs);
            // Base for the filled shapes: anti-aliased, FILL style, no color set yet; the
            // selected, today, event and holiday paints clone it.
            this.fillPaint = CalendarSettings.this.setPaintStyle(CalendarSettings.this.setPaintAntiAlias(new Paint(), true), Paint.Style.FILL);
            // Base text paint with the resolved size and color and the default typeface; every
            // text paint below is cloned from it.
            Paint paint = CalendarSettings.this.setPaintColor(CalendarSettings.this.setPaintTextSize(new Paint(), this.textSize), this.textColor);
            Typeface typeface = Typeface.DEFAULT;
            Intrinsics.checkNotNullExpressionValue(typeface, "DEFAULT");
            this.textPaint = CalendarSettings.this.setPaintAntiAlias(CalendarSettings.this.setPaintTypeface(paint, typeface), true);
            // Same setup as fillPaint but kept apart as the base for the accent, outline and state
            // paints, which setDayColors can recolor.
            this.accentPaint = CalendarSettings.this.setPaintStyle(CalendarSettings.this.setPaintAntiAlias(new Paint(), true), Paint.Style.FILL);
            this.selectedPaint = createSelectedPaint();
            this.selectedTodayPaint = createSelectedTodayPaint();
            this.todayPaint = createTodayPaint();
            this.eventPaint = createEventPaint();
            this.holidayPaint = createHolidayPaint();
            this.weekDayPaints = createWeekDayPaints();
            this.todayTextPaint = createTodayTextPaint();
            this.selectedTextPaint = createSelectedTextPaint();
            this.selectedTodayTextPaint = createSelectedTodayTextPaint();
            this.saturdayPaint = createSaturdayPaint();
            this.defaultTextPaint = createDefaultTextPaint();
            this.defaultOutlinePaint = createDefaultOutlinePaint();
            this.selectedStatePaint = createSelectedStatePaint();
            this.sundayPaint = createSundayPaint();
            this.outlinePaint = createOutlinePaint();
            this.todayStatePaint = createTodayStatePaint();
            this.accentStatePaint = createAccentStatePaint();
            this.accentOutlinePaint = createAccentOutlinePaint();
        }

        /**
         * Starts at the theme's colorAccent, falling back to the selected color resource;
         * setDayColors may replace it with the SELECTED_TODAY color.
         */
        private final Paint createAccentOutlinePaint() {
            return CalendarSettings.this.setPaintColor(CalendarSettings.this.clonePaint(this.accentPaint), ThemeAttributesKt.resolveColorAttr(CalendarSettings.this.context, android.R.attr.colorAccent, ThemeAttributesKt.resolveColorRes(CalendarSettings.this.context, StringRes.selected)));
        }

        /**
         * Starts at colorAccent, else the accent resource; setDayColors may replace it with the
         * SELECTED color.
         */
        private final Paint createAccentStatePaint() {
            return CalendarSettings.this.setPaintColor(CalendarSettings.this.clonePaint(this.accentPaint), ThemeAttributesKt.resolveColorAttr(CalendarSettings.this.context, android.R.attr.colorAccent, ThemeAttributesKt.resolveColorRes(CalendarSettings.this.context, StringRes.accent)));
        }

        /**
         * A bold clone of the text paint, switched to a 3-pixel stroke; it keeps textPaint's size
         * and anti-aliasing, and none of the setters touch it later.
         */
        private final Paint createDefaultOutlinePaint() {
            Paint paint = CalendarSettings.this.clonePaint(this.textPaint);
            Typeface typeface = Typeface.DEFAULT_BOLD;
            Intrinsics.checkNotNullExpressionValue(typeface, "DEFAULT_BOLD");
            CalendarSettings calendarSettings = CalendarSettings.this;
            Paint outline = calendarSettings.setPaintColor(calendarSettings.setPaintTypeface(paint, typeface), ThemeAttributesKt.resolveColorRes(calendarSettings.context, StringRes.defaultOutline));
            outline.setStyle(Paint.Style.STROKE);
            outline.setStrokeWidth(3.0f);
            return outline;
        }

        /**
         * Text clone in the defaultText color; setTextSize and setTextColor leave it unchanged.
         */
        private final Paint createDefaultTextPaint() {
            return CalendarSettings.this.setPaintColor(CalendarSettings.this.clonePaint(this.textPaint), ThemeAttributesKt.resolveColorRes(CalendarSettings.this.context, StringRes.defaultText));
        }

        /**
         * Fill clone in the holiday color; no setter changes it afterwards.
         */
        private final Paint createHolidayPaint() {
            return CalendarSettings.this.setPaintColor(CalendarSettings.this.clonePaint(this.fillPaint), ThemeAttributesKt.resolveColorRes(CalendarSettings.this.context, StringRes.holiday));
        }

        /**
         * Starts at colorAccent, else the outline resource; setDayColors may replace it with the
         * DEFAULT color.
         */
        private final Paint createOutlinePaint() {
            return CalendarSettings.this.setPaintColor(CalendarSettings.this.clonePaint(this.accentPaint), ThemeAttributesKt.resolveColorAttr(CalendarSettings.this.context, android.R.attr.colorAccent, ThemeAttributesKt.resolveColorRes(CalendarSettings.this.context, StringRes.outline)));
        }

        /**
         * Setting Typeface.DEFAULT again matches what textPaint already carries; the color comes
         * from the saturdayText resource.
         */
        private final Paint createSaturdayPaint() {
            Paint paint = CalendarSettings.this.clonePaint(this.textPaint);
            Typeface typeface = Typeface.DEFAULT;
            Intrinsics.checkNotNullExpressionValue(typeface, "DEFAULT");
            return CalendarSettings.this.setPaintColor(CalendarSettings.this.setPaintTypeface(paint, typeface), ThemeAttributesKt.resolveColorRes(CalendarSettings.this.context, StringRes.saturdayText));
        }

        /**
         * Fill clone in the selected color; setSelectedColors may replace it with the SELECTED
         * color.
         */
        private final Paint createSelectedPaint() {
            return CalendarSettings.this.setPaintColor(CalendarSettings.this.clonePaint(this.fillPaint), ThemeAttributesKt.resolveColorRes(CalendarSettings.this.context, StringRes.selected));
        }

        /**
         * A bold text clone whose color comes from the event color resource.
         */
        private final Paint createSelectedStatePaint() {
            Paint paint = CalendarSettings.this.clonePaint(this.textPaint);
            Typeface typeface = Typeface.DEFAULT_BOLD;
            Intrinsics.checkNotNullExpressionValue(typeface, "DEFAULT_BOLD");
            return CalendarSettings.this.setPaintColor(CalendarSettings.this.setPaintTypeface(paint, typeface), ThemeAttributesKt.resolveColorRes(CalendarSettings.this.context, StringRes.event));
        }

        /**
         * Starts at the theme's textColorPrimaryInverse, else the selectedText resource;
         * setTextColors applies SELECTED and setTextSize resizes it.
         */
        private final Paint createSelectedTextPaint() {
            Paint paint = CalendarSettings.this.clonePaint(this.textPaint);
            Typeface typeface = Typeface.DEFAULT_BOLD;
            Intrinsics.checkNotNullExpressionValue(typeface, "DEFAULT_BOLD");
            return CalendarSettings.this.setPaintColor(CalendarSettings.this.setPaintTypeface(paint, typeface), ThemeAttributesKt.resolveColorAttr(CalendarSettings.this.context, android.R.attr.textColorPrimaryInverse, ThemeAttributesKt.resolveColorRes(CalendarSettings.this.context, StringRes.selectedText)));
        }

        /**
         * Starts identical to selectedPaint; the two differ only once setSelectedColors applies
         * the SELECTED_TODAY color.
         */
        private final Paint createSelectedTodayPaint() {
            return CalendarSettings.this.setPaintColor(CalendarSettings.this.clonePaint(this.fillPaint), ThemeAttributesKt.resolveColorRes(CalendarSettings.this.context, StringRes.selected));
        }

        /**
         * Bold, textColorPrimaryInverse or else the selectedTodayText resource; setTextColors
         * applies SELECTED_TODAY.
         */
        private final Paint createSelectedTodayTextPaint() {
            Paint paint = CalendarSettings.this.clonePaint(this.textPaint);
            Typeface typeface = Typeface.DEFAULT_BOLD;
            Intrinsics.checkNotNullExpressionValue(typeface, "DEFAULT_BOLD");
            return CalendarSettings.this.setPaintColor(CalendarSettings.this.setPaintTypeface(paint, typeface), ThemeAttributesKt.resolveColorAttr(CalendarSettings.this.context, android.R.attr.textColorPrimaryInverse, ThemeAttributesKt.resolveColorRes(CalendarSettings.this.context, StringRes.selectedTodayText)));
        }

        /**
         * A bold text clone in the sundayText color; setTextSize and setTextColor leave it
         * unchanged.
         */
        private final Paint createSundayPaint() {
            Paint paint = CalendarSettings.this.clonePaint(this.textPaint);
            Typeface typeface = Typeface.DEFAULT_BOLD;
            Intrinsics.checkNotNullExpressionValue(typeface, "DEFAULT_BOLD");
            return CalendarSettings.this.setPaintColor(CalendarSettings.this.setPaintTypeface(paint, typeface), ThemeAttributesKt.resolveColorRes(CalendarSettings.this.context, StringRes.sundayText));
        }

        /**
         * Fill clone in the today color; no setter changes it afterwards.
         */
        private final Paint createTodayPaint() {
            return CalendarSettings.this.setPaintColor(CalendarSettings.this.clonePaint(this.fillPaint), ThemeAttributesKt.resolveColorRes(CalendarSettings.this.context, StringRes.today));
        }

        /**
         * Starts at colorAccent, else the selected resource; setDayColors may replace it with the
         * TODAY color.
         */
        private final Paint createTodayStatePaint() {
            return CalendarSettings.this.setPaintColor(CalendarSettings.this.clonePaint(this.accentPaint), ThemeAttributesKt.resolveColorAttr(CalendarSettings.this.context, android.R.attr.colorAccent, ThemeAttributesKt.resolveColorRes(CalendarSettings.this.context, StringRes.selected)));
        }

        /**
         * Starts at textColorPrimary, else the todayText resource; setTextColors applies TODAY and
         * setTextSize resizes it.
         */
        private final Paint createTodayTextPaint() {
            return CalendarSettings.this.setPaintColor(CalendarSettings.this.clonePaint(this.textPaint), ThemeAttributesKt.resolveColorAttr(CalendarSettings.this.context, android.R.attr.textColorPrimary, ThemeAttributesKt.resolveColorRes(CalendarSettings.this.context, StringRes.todayText)));
        }

        /**
         * Fill clone in the event color.
         */
        private final Paint createEventPaint() {
            return CalendarSettings.this.setPaintColor(CalendarSettings.this.clonePaint(this.fillPaint), ThemeAttributesKt.resolveColorRes(CalendarSettings.this.context, StringRes.event));
        }

        /**
         * dayColors has an entry for every WeekDay, so the missing-color exception cannot fire
         * when this runs from the constructor.
         */
        private final Map createWeekDayPaints() {
            WeekDay[] weekDays = WeekDay.values();
            Collection weekDayPaintPairs = new ArrayList(weekDays.length);
            for (WeekDay weekDay : weekDays) {
                Paint paint = CalendarSettings.this.clonePaint(this.textPaint);
                Integer color = (Integer) this.dayColors.get(weekDay);
                if (color == null) {
                    throw new IllegalStateException("Day color map for " + weekDay + " not found.");
                }
                // Tints the drawn text with the day's color while keeping its alpha.
                weekDayPaintPairs.add(TuplesKt.to(weekDay, CalendarSettings.this.setPaintColorFilter(paint, new PorterDuffColorFilter(color.intValue(), PorterDuff.Mode.SRC_ATOP))));
            }
            // A later pair with the same key would overwrite an earlier one; here each WeekDay
            // appears once.
            return MapsKt.toMap(weekDayPaintPairs);
        }

        public final Paint getDefaultOutlinePaint() {
            return this.defaultOutlinePaint;
        }

        public final Paint getDefaultTextPaint() {
            return this.defaultTextPaint;
        }

        public final Paint getSaturdayPaint() {
            return this.saturdayPaint;
        }

        public final Paint getSelectedPaint() {
            return this.selectedPaint;
        }

        public final Paint getSelectedStatePaint() {
            return this.selectedStatePaint;
        }

        public final Paint getSelectedTextPaint() {
            return this.selectedTextPaint;
        }

        public final Paint getSundayPaint() {
            return this.sundayPaint;
        }

        /**
         * Returns the stored instance itself, so a caller that changes it changes every later draw
         * that uses this day's paint.
         */
        public final Paint getWeekDayPaint(WeekDay weekDay) {
            Intrinsics.checkNotNullParameter(weekDay, "weekDay");
            Paint paint = (Paint) this.weekDayPaints.get(weekDay);
            if (paint != null) {
                return paint;
            }
            throw new IllegalStateException("cannot find default Paint with weekDay - " + weekDay);
        }

        /**
         * Each paint takes the list's color for its state and keeps its current color when no
         * entry matches: outlinePaint gets DEFAULT, todayStatePaint TODAY, accentStatePaint
         * SELECTED, accentOutlinePaint SELECTED_TODAY.
         */
        public final void setDayColors(ColorStateList colorStateList) {
            Intrinsics.checkNotNullParameter(colorStateList, "colorStateList");
            CalendarSettings.this.setPaintColorStateList(this.outlinePaint, colorStateList, DayState.DEFAULT);
            CalendarSettings.this.setPaintColorStateList(this.todayStatePaint, colorStateList, DayState.TODAY);
            CalendarSettings.this.setPaintColorStateList(this.accentStatePaint, colorStateList, DayState.SELECTED);
            CalendarSettings.this.setPaintColorStateList(this.accentOutlinePaint, colorStateList, DayState.SELECTED_TODAY);
        }

        /**
         * Only the two fill paints change; selectedTextPaint and the other text paints keep their
         * colors.
         */
        public final void setSelectedColors(ColorStateList colorStateList) {
            Intrinsics.checkNotNullParameter(colorStateList, "colorStateList");
            CalendarSettings.this.setPaintColorStateList(this.selectedPaint, colorStateList, DayState.SELECTED);
            CalendarSettings.this.setPaintColorStateList(this.selectedTodayPaint, colorStateList, DayState.SELECTED_TODAY);
        }

        /**
         * Only the week-day paints are recolored; Sunday and Saturday still show their tint
         * through the filter, while the other days show this color directly. The stored value also
         * becomes the fallback in setTextColors.
         */
        public final void setTextColor(int color) {
            this.textColor = color;
            for (Paint paint : (Iterable<Paint>) this.weekDayPaints.values()) {
                CalendarSettings.this.setPaintColor(paint, this.textColor);
            }
        }

        /**
         * ColorStateList returns its first entry whose states are all present. With {selected:
         * red, no states: gray}, DEFAULT and TODAY give gray, while SELECTED and SELECTED_TODAY
         * give red.
         */
        public final void setTextColors(ColorStateList colorStateList) {
            Intrinsics.checkNotNullParameter(colorStateList, "colorStateList");
            setTextColor(colorStateList.getColorForState(DayState.DEFAULT.getValue(), this.textColor));
            CalendarSettings.this.setPaintColorStateList(this.todayTextPaint, colorStateList, DayState.TODAY);
            CalendarSettings.this.setPaintColorStateList(this.selectedTextPaint, colorStateList, DayState.SELECTED);
            CalendarSettings.this.setPaintColorStateList(this.selectedTodayTextPaint, colorStateList, DayState.SELECTED_TODAY);
        }

        /**
         * Resizes the week-day paints and the three state text paints; the Saturday, Sunday,
         * default and outline text paints keep their old size.
         */
        public final void setTextSize(float size) {
            this.textSize = size;
            Iterator it = this.weekDayPaints.values().iterator();
            while (it.hasNext()) {
                CalendarSettings.this.setPaintTextSize((Paint) it.next(), size);
            }
            CalendarSettings.this.setPaintTextSize(this.todayTextPaint, size);
            CalendarSettings.this.setPaintTextSize(this.selectedTextPaint, size);
            CalendarSettings.this.setPaintTextSize(this.selectedTodayTextPaint, size);
        }
    }


    /**
     * State sets handed to ColorStateList.getColorForState; TODAY is expressed as state_active,
     * and DEFAULT's empty set matches only entries that require no state.
     */
    public enum DayState {
        DEFAULT(new int[0]),
        SELECTED(new int[]{android.R.attr.state_selected}),
        TODAY(new int[]{android.R.attr.state_active}),
        SELECTED_TODAY(new int[]{android.R.attr.state_selected, android.R.attr.state_active});

        /**
         * Kotlin's list of all values in declaration order.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final int[] value;

        DayState(int[] value) {
            this.value = value;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }

        public final int[] getValue() {
            return this.value;
        }
    }

    /**
     * Builds a new Paint from the source's attributes; later setters on the copy leave the source
     * unchanged.
     */
    private final Paint clonePaint(Paint paint) {
        Paint copy = new Paint(paint);
        copy.setTypeface(paint.getTypeface());
        return copy;
    }

    /**
     * Like the other set* helpers, it changes the given paint in place and returns it so the calls
     * can be nested; none of them creates a new Paint.
     */
    private final Paint setPaintAntiAlias(Paint paint, boolean antiAlias) {
        paint.setAntiAlias(antiAlias);
        return paint;
    }

    private final Paint setPaintColor(Paint paint, int color) {
        paint.setColor(color);
        return paint;
    }

    private final Paint setPaintColorFilter(Paint paint, ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        return paint;
    }

    /**
     * Falls back to the paint's current color, so a list with no matching entry leaves the paint
     * as it was.
     */
    private final Paint setPaintColorStateList(Paint paint, ColorStateList colorStateList, DayState dayState) {
        paint.setColor(colorStateList.getColorForState(dayState.getValue(), paint.getColor()));
        return paint;
    }

    private final Paint setPaintStyle(Paint paint, Paint.Style style) {
        paint.setStyle(style);
        return paint;
    }

    private final Paint setPaintTextSize(Paint paint, float textSize) {
        paint.setTextSize(textSize);
        return paint;
    }

    private final Paint setPaintTypeface(Paint paint, Typeface typeface) {
        paint.setTypeface(typeface);
        return paint;
    }

    public CalendarSettings(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Must come before the paints are built; the CalendarPaints constructor rejects a null
        // observer.
        this.observer = (observable, arg) -> CalendarSettings.forwardChange(this, observable, arg);
        this.paints = new CalendarPaints(this.observer);
        // Defaults are the device's time zone and locale at construction time, with SUNDAY as the
        // first day.
        TimeZone defaultTimeZone = TimeZone.getDefault();
        Intrinsics.checkNotNullExpressionValue(defaultTimeZone, "getDefault(...)");
        this.timeZone = defaultTimeZone;
        Locale defaultLocale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(defaultLocale, "getDefault(...)");
        this.locale = defaultLocale;
        this.firstDayOfWeek = WeekDay.SUNDAY;
    }

    /**
     * LinkedHashMap keeps the pairs' insertion order.
     */
    private final Map toPaintMap(Iterable iterable) {
        LinkedHashMap map = new LinkedHashMap();
        MapsKt.putAll(map, iterable);
        return map;
    }

    // Forwards change notifications of the paints to this object's observers.
    private static final void forwardChange(CalendarSettings settings, Observable observable, Object arg) {
        // Only arg is passed on; the observable that sent the change is ignored.
        Intrinsics.checkNotNullParameter(settings, "this$0");
        settings.notifyObservers(arg);
    }

    public final int getFirstDayIndex() {
        // Position in WeekDay declaration order; it is never -1, because firstDayOfWeek always
        // holds a non-null WeekDay.
        return ArraysKt.indexOf(WeekDay.values(), this.firstDayOfWeek);
    }

    public final WeekDay getFirstDayOfWeek() {
        return this.firstDayOfWeek;
    }

    public final java.util.Locale getLocale() {
        return this.locale;
    }

    public final CalendarPaints getPaints() {
        return this.paints;
    }

    public final TimeZone getTimeZone() {
        return this.timeZone;
    }

    public final void setFirstDayOfWeek(WeekDay weekDay) {
        Intrinsics.checkNotNullParameter(weekDay, "<set-?>");
        // Only stores the value; getFirstDayIndex reflects it on its next call.
        this.firstDayOfWeek = weekDay;
    }

    public final void setLocale(java.util.Locale locale) {
        Intrinsics.checkNotNullParameter(locale, "<set-?>");
        // Only stores the value; CalendarBase.FACTORY reads it on each createCalendar call, so
        // calendars created earlier keep their old locale.
        this.locale = locale;
    }

    public final void setTimeZone(TimeZone timeZone) {
        Intrinsics.checkNotNullParameter(timeZone, "<set-?>");
        // Only stores the value; calendars created earlier keep their old zone, while later
        // createCalendar calls use this one.
        this.timeZone = timeZone;
    }
}
