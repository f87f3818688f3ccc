package com.bridaren.mycalendar.CalendarLibrary

import android.content.Context
import android.graphics.Canvas
import app.analytics3.DateFormatter
import app.calendar.TravelDaySummary
import java.util.Calendar
import java.util.Date
import org.joda.time.LocalDateTime
import week.WeekDay

/**
 * One day of the month grid: its number, a circle when selected, and a dot under the number when
 * calendarDateMap holds the day (keyed by days since the base date).
 */
internal class SingleDayView(
    var calendarDateMap: Map<Double, TravelDaySummary>,
    context: Context,
    settings: CalendarSettings,
    private val calendar: Calendar,
) : CellView(context, settings) {
    val date: Date = calendar.time

    private val dayId: Double
        get() = DateFormatter.instance.daysSinceBase(LocalDateTime(date)).toDouble()

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paints = settings.paints
        val radius = minOf(width, height) / 2.5f
        if (isSelected) {
            canvas.drawCircle(centerX, centerY, radius, paints.selectedPaint)
        }
        // A selected day's number is drawn in the selected text colour, over the circle.
        val textPaint = if (isSelected) paints.selectedTextPaint
            else paints.getWeekDayPaint(WeekDay.values()[calendar.get(Calendar.DAY_OF_WEEK) - 1])
        val text = calendar.get(Calendar.DAY_OF_MONTH).toString()
        canvas.drawText(text, centerX - textPaint.measureText(text) / 2, centerY + textPaint.textSize / 3, textPaint)
        if (calendarDateMap.containsKey(dayId)) {
            canvas.drawCircle(centerX, centerY + radius * 0.7f, radius / 8, paints.selectedStatePaint)
        }
    }

}
