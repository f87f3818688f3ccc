package calendar;

import app.view.time.CalendarViewModel;

/**
 * What the calendar tab asks of its host activity: its view model, and follow-me (location
 * tracking) state, permission and start/stop.
 */
public interface FollowMeActions {
    CalendarViewModel getViewModel();

    boolean isFollowMeAvailable();

    boolean isFollowMeEnabled();

    void requestLocationPermission();

    void setFollowMeEnabled(boolean enabled);

    void startLocationUpdates();

    void stopLocationTracking();
}
