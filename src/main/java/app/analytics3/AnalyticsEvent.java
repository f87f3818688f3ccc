/*
 * Contract for analytics enums: turns an event into its name and a parameter map.
 */
package app.analytics3;

import java.util.HashMap;

public interface AnalyticsEvent {
    String eventName(AnalyticsEvent eventType);

    HashMap getParameters(AnalyticsEvent eventType, String eventExtension);
}
