/*
 * Names network-related analytics events and builds a one-entry parameter map for each. Both
 * methods classify the argument they are given by identity against this enum's constants, not the
 * constant they are called on, so any constant can serve as the receiver. A null argument makes
 * the Kotlin parameter checks throw before any lookup.
 */
package app.analytics3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public enum ApiEvent implements AnalyticsEvent {
    NO_NETWORK,
    SERVICES_EVENT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Map key shared by every non-empty map this enum returns.
     */
    private final String apiEvents = "ApiEvents";

    ApiEvent() {
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @Override
    public String eventName(AnalyticsEvent eventType) {
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        // An AnalyticsEvent from another enum matches neither constant and gets an empty name.
        return eventType == NO_NETWORK ? "API_EVENT" : eventType == SERVICES_EVENT ? "SERVICES_EVENT" : "";
    }

    @Override
    public HashMap<String, String> getParameters(AnalyticsEvent eventType, String eventExtension) {
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        Intrinsics.checkNotNullParameter(eventExtension, "eventExtension");
        HashMap<String, String> hashMap = new HashMap<>();
        // Only SERVICES_EVENT reads eventExtension, so "x" gives "Tax Other Compliance : x".
        // Unmatched event types return an empty map.
        if (eventType == NO_NETWORK) {
            hashMap.put(this.apiEvents, "NetworkLost");
        } else if (eventType == SERVICES_EVENT) {
            hashMap.put(this.apiEvents, "Tax Other Compliance : " + eventExtension);
        }
        return hashMap;
    }
}
