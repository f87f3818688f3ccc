package app.analytics

import android.os.Bundle

/** The parameters sent with one analytics event or user property. */
class AnalyticsBundle {
    val bundle = Bundle()
}
