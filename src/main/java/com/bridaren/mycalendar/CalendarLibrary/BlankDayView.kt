package com.bridaren.mycalendar.CalendarLibrary

import android.content.Context

/** An empty cell before the first day of the month. */
internal class BlankDayView(context: Context, settings: CalendarSettings) : CellView(context, settings)
