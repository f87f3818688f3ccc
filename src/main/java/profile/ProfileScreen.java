package profile;

/**
 * Opens the app intro slider from the host.
 */
public interface ProfileScreen {
    void openAppIntro();
}
