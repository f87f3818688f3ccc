package app.analytics3

import android.app.Activity

/** Sizes of the device screen, for pop-ups that take a share of it. */
object ScreenMetrics {
    /** The screen height in pixels. */
    fun computeHeight(activity: Activity): Int = activity.resources.displayMetrics.heightPixels
}
