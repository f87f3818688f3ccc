package com.bridaren.mycalendar.CalendarLibrary

import android.content.Context
import android.view.ViewGroup

/**
 * Lays its children out in a grid of getColNum() square cells a row, getRowNum() + 1 rows high.
 * childDayPixelHeight is the height of one row once measured.
 */
internal abstract class MonthGridBase(context: Context, val settings: CalendarSettings) : ViewGroup(context) {
    var childDayPixelHeight: Int? = null

    abstract fun getRowNum(): Int

    abstract fun getColNum(): Int

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val cell = width / getColNum()
        // One row more than a month can fill: CalendarFragment pulls its detail panel up over the
        // one or two rows that a month leaves empty.
        val rows = getRowNum() + 1
        val cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY)
        for (i in 0 until childCount) {
            getChildAt(i).measure(cellSpec, cellSpec)
        }
        childDayPixelHeight = cell
        setMeasuredDimension(width, rows * cell)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val cell = (r - l) / getColNum()
        for (i in 0 until childCount) {
            val left = (i % getColNum()) * cell
            val top = (i / getColNum()) * cell
            getChildAt(i).layout(left, top, left + cell, top + cell)
        }
    }
}
