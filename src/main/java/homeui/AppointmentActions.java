package homeui;

/**
 * Progress shown by the host while an appointment request runs.
 */
public interface AppointmentActions {
    void showProgress();

    void hideProgress();
}
