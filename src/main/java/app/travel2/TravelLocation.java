/*
 * Mutable location with a name, a uri and optional start and end times. The main constructor and
 * both string setters reject a null name or uri. Either time may be null, and each can be cleared
 * through its setter. The mask constructor replaces omitted arguments with defaults and then
 * delegates to the main constructor, so its defaults pass the same null checks.
 */
package app.travel2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDateTime;

public final class TravelLocation {
    private LocalDateTime endTime;
    private String name;
    private LocalDateTime startTime;
    private String uri;

    public TravelLocation(String locationName, String locationUri, LocalDateTime startTime, LocalDateTime endTime) {
        Intrinsics.checkNotNullParameter(locationName, "locationName");
        Intrinsics.checkNotNullParameter(locationUri, "locationUri");
        // Stores the references as given; Joda LocalDateTime is immutable, so the times change
        // only through the setters.
        this.name = locationName;
        this.uri = locationUri;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    // Default-argument constructor: each set bit in mask selects the default value of that parameter.
    public TravelLocation(String locationName, String locationUri, LocalDateTime startTime, LocalDateTime endTime, int mask, DefaultConstructorMarker marker) {
        // Mask 15, which DayPlan uses for its default location, gives name and uri the string
        // "NEVER_CHANGED" and sets both times to null. Mask 3 keeps the given times but replaces
        // name and uri.
        this((mask & 1) != 0 ? "NEVER_CHANGED" : locationName, (mask & 2) != 0 ? "NEVER_CHANGED" : locationUri, (mask & 4) != 0 ? null : startTime, (mask & 8) != 0 ? null : endTime);
    }

    public final LocalDateTime getEndTime() {
        return this.endTime;
    }

    public final LocalDateTime getStartTime() {
        return this.startTime;
    }

    public final String getName() {
        return this.name;
    }

    public final String getUri() {
        return this.uri;
    }

    public final void setEndTime(LocalDateTime localDateTime) {
        this.endTime = localDateTime;
    }

    public final void setStartTime(LocalDateTime localDateTime) {
        this.startTime = localDateTime;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setUri(String uri) {
        Intrinsics.checkNotNullParameter(uri, "<set-?>");
        this.uri = uri;
    }
}
