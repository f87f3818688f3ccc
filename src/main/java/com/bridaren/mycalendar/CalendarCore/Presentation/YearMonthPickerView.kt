/*
 * A year-and-month chooser that inflates its layout into itself and lives inside a FrameLayout
 * parent. The header shows curSelectedYear. Arrow taps or horizontal swipes over the month grid
 * step the year by one through selectYear, which keeps it within yearList and sets the arrows'
 * visibility, then play a two-stage slide of the grid. Tapping a month cell marks only that cell,
 * reports the first of that month in curSelectedYear to yearMonthListener, and removes the picker
 * shortly afterwards. Tapping the surrounding panel removes it without any report.
 */
package com.bridaren.mycalendar.CalendarCore.Presentation

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.RelativeLayout
import com.bridaren.mycalendar.Custom.CustomNumberCell
import app.ui.binding3.KeypadBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import org.joda.time.LocalDateTime
import app.res.LayoutIds
import app.analytics3.MainThreadRunner
import dayutils.DateTimeUtilsHelper as DateTimeUtils2

@SuppressLint("ViewConstructor")
class YearMonthPickerView(
    context: Context,
    val yearList: ArrayList<Int>,
    private val initialDate: LocalDateTime,
    private val currentYear: LocalDateTime,
    val yearMonthListener: YearMonthListener
) : RelativeLayout(context) {

    /**
     * Called once for each month tap, synchronously, before the delayed removal of the picker
     * runs.
     */
    interface YearMonthListener {
        fun onSelected(localDateTime: LocalDateTime)
    }

    // ------------
    // UI
    // -----------

    private var touchDownX = 0f
    private var touchX = 0f
    /**
     * Minimum horizontal travel, in touch-event pixels, between down and up for a gesture to count
     * as a swipe. Shorter moves change nothing.
     */
    private val swipeThreshold = 150

    lateinit var monthYearPickerBinding: KeypadBinding
    /**
     * Year whose months are offered. It starts at initialDate's year and changes only when
     * selectYear accepts a new one.
     */
    var curSelectedYear: Int = initialDate.year
    /**
     * Bound for the forward arrow, which is hidden once the shown year reaches this value plus
     * one.
     */
    var actualCurrentYear: Int = currentYear.year
    var curYear: Int = initialDate.year


    // ---------------
    // Init Methods
    // ---------------
    init {
        val root = inflate(context, LayoutIds.monthYearPicker, this)

        // Every setup call below reads its views through this binding, so the binding must be
        // created first.
        monthYearPickerBinding = KeypadBinding.bind(root)

        setupYearPicker(root, initialDate)
        setMonthClickListeners(root)
        setExitListener(root)
        setGridViewSwipeListener(root)

    }

    /**
     * Sets the arrows' visibility for yearNumber before checking yearList. For example, with
     * actualCurrentYear 2024, a yearNumber of 2025 hides the forward arrow, and 2000 or less hides
     * the back arrow. If yearNumber is not in yearList, it returns false and leaves the header and
     * curSelectedYear unchanged.
     */
    private fun selectYear(yearNumber: Int): Boolean {
        if (yearNumber <= 2000) {
            monthYearPickerBinding.iconImage.visibility = INVISIBLE
        } else {
            monthYearPickerBinding.iconImage.visibility = VISIBLE
        }
        if (yearNumber >= actualCurrentYear.plus(1)) {
            monthYearPickerBinding.secondIcon.visibility = INVISIBLE
        } else {
            monthYearPickerBinding.secondIcon.visibility = VISIBLE
        }
        if (!yearList.contains(yearNumber)) {
            return false
        }
        monthYearPickerBinding.resultText.text = yearNumber.toString()
        curSelectedYear = yearNumber
        return true
    }

    /**
     * Plays a 50 ms slide from firstAnimationStartX to firstAnimationEndX, then hands off to
     * SwipeAnimationListener for the second slide. TranslateAnimation moves only the drawing, not
     * the grid's layout position.
     */
    private fun animateSwipe(
        gridView: GridLayout,
        firstAnimationStartX: Float,
        firstAnimationEndX: Float,
        nextAnimationStartX: Float,
        nextAnimationEndX: Float
    ) {
        val swipeInAnimation = TranslateAnimation(
            firstAnimationStartX,
            firstAnimationEndX,
            0f,
            0f,
        )
        swipeInAnimation.duration = 50
        swipeInAnimation.interpolator = DecelerateInterpolator()
        gridView.startAnimation(swipeInAnimation)

        swipeInAnimation.setAnimationListener(
            SwipeAnimationListener(
                nextAnimationStartX,
                nextAnimationEndX,
                gridView
            )
        )
    }


    /**
     * With a grid width of 300, the grid slides from 0 to 300 (out to the right) and then enters
     * from -300 back to 0. The animation plays only if the year was accepted.
     */
    private fun showPreviousYear(gridView: GridLayout) {
        val yearIsSelected = selectYear(curSelectedYear.minus(1))
        if (yearIsSelected) {
            animateSwipe(gridView, 0f, gridView.width * 1f, -1f * gridView.width, 0f)
        }
    }

    /**
     * With a grid width of 300, the grid slides from 0 to -300 (out to the left) and then enters
     * from 600 back to 0.
     */
    private fun showNextYear(gridView: GridLayout) {
        val yearIsSelected = selectYear(curSelectedYear.plus(1))
        if (yearIsSelected) {
            animateSwipe(gridView, 0f, gridView.width * -1f, gridView.width * 2f, 0f)

        }
    }


    // ---------------------
    // Setup UI Method
    // ---------------------

    private fun setupYearPicker(root: View, initialDate: LocalDateTime) {
        monthYearPickerBinding.resultText.text = initialDate.year.toString()
        // Applies selectYear's arrow limits only at exactly 2000 or actualCurrentYear plus one.
        // For any other starting year, both arrows keep the visibility the layout gives them.
        if (curSelectedYear == actualCurrentYear.plus(1)) monthYearPickerBinding.secondIcon.visibility =
            INVISIBLE
        else if (curSelectedYear == 2000) monthYearPickerBinding.iconImage.visibility = INVISIBLE
        setYearArrowListeners(root)
    }

    private fun setYearArrowListeners(root: View) {
        val gridView = monthYearPickerBinding.gridLayout
        // secondIcon steps forward a year and iconImage steps back.
        monthYearPickerBinding.secondIcon.setOnClickListener {
            showNextYear(gridView)
        }
        monthYearPickerBinding.iconImage.setOnClickListener {
            showPreviousYear(gridView)
        }
    }


    private fun setExitListener(root: View) {
        // Closes the picker without calling the listener. The cast requires the parent to be a
        // FrameLayout.
        monthYearPickerBinding.panelLayout.setOnClickListener {
            (parent as FrameLayout).removeView(this@YearMonthPickerView)
        }
    }

    private fun setGridViewSwipeListener(root: View) {
        val gridView = monthYearPickerBinding.gridLayout

        // Only the x distance between ACTION_DOWN and ACTION_UP matters. For example, down at 100
        // and up at 300 gives +200, which exceeds 150, so the previous year is shown. Any other
        // action, such as ACTION_MOVE, falls to the else branch and is logged. Returning true
        // marks every event as handled.
        gridView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownX = event.x

                }

                MotionEvent.ACTION_UP -> {
                    touchX = event.x

                    if (touchX - touchDownX > swipeThreshold) {
                        showPreviousYear(gridView)
                    } else if (touchX - touchDownX < -1 * swipeThreshold) {
                        showNextYear(gridView)
                    }

                }

                else -> {
                    Logger2.logger.error("Exhaustive error occcured on yearMonth selector swipe when statement")
                }
            }
            true
        }
    }

    private fun setMonthClickListeners(root: View) {
        val gridView = monthYearPickerBinding.gridLayout
        // Each listener captures its index i, which becomes the month (index 0 is January, 11 is
        // December), so the grid's children are taken in month order.
        for (i in 0 until gridView.childCount)
            gridView.getChildAt(i).setOnClickListener { view ->
                for (j in 0 until gridView.childCount) {
                    // Clears every cell before marking the tapped one, so exactly one cell stays
                    // selected.
                    val cell = gridView.getChildAt(j) as CustomNumberCell
                    cell.numberIsSelected = false
                    cell.invalidate()
                }
                ((view as CustomNumberCell)).numberIsSelected = true

                // Close the picker shortly after a month has been picked
                CoroutineScope(Dispatchers.Main).launch {
                    // Removal waits 150 ms and is then posted. The listener call below has already
                    // run by that time.
                    delay(150)
                    MainThreadRunner.INSTANCE.post {
                        (parent as? FrameLayout)?.removeView(this@YearMonthPickerView)
                    }

                }

                // For example, curSelectedYear 2023 and index 4 give 1 May 2023 at midnight, which
                // then passes through DateTimeUtils2.normalize.
                val selectedDate = DateTimeUtils2.normalize(LocalDateTime(curSelectedYear, i + 1, 1, 0, 0))
                yearMonthListener.onSelected(selectedDate)
            }
        (gridView.getChildAt(initialDate.monthOfYear - 1) as CustomNumberCell).numberIsSelected =
            true
    }

    /**
     * Second stage of animateSwipe. When the first slide ends, it starts a 200 ms decelerating
     * slide over the stored x range on the same grid.
     */
    private class SwipeAnimationListener(
        private val nextAnimationStartX: Float,
        private val nextAnimationEndX: Float,
        private val gridView: GridLayout
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {

        }

        override fun onAnimationEnd(p0: Animation?) {
            val swipeInAnimation = TranslateAnimation(
                nextAnimationStartX,
                nextAnimationEndX,
                0f,
                0f,
            )
            swipeInAnimation.duration = 200
            swipeInAnimation.interpolator = DecelerateInterpolator()
            gridView.startAnimation(swipeInAnimation)

        }

        override fun onAnimationRepeat(p0: Animation?) {

        }
    }


}
