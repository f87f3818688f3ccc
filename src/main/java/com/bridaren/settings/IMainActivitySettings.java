package com.bridaren.settings;

import app.ui2.TitleProvider;

/**
 * What SettingsFragment asks of its host activity: the API token as the title, the biometric
 * state, the app intro, and covering the screen while logging out.
 */
public interface IMainActivitySettings extends TitleProvider {
    boolean isBiometricEnabled();

    void openMainScreen();

    void refresh();

    void reset();
}
