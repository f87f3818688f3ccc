package events

import app.analytics3.AnalyticsTracker
import java.util.Properties

/** Logs a named app event with its properties through the app's analytics. */
object EventTracker {
    fun logEvent(name: String, properties: Properties) {
        AnalyticsTracker.instance.trackEventWithValue(name, properties.toString())
    }
}
