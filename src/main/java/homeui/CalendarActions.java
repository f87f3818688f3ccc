package homeui;

/**
 * Asks the host to have the device's location settings turned on.
 */
public interface CalendarActions {
    void requestLocation();
}
