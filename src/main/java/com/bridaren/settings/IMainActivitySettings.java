package com.bridaren.settings;

import app.res.SettingsScreen;

/**
 * What SettingsFragment asks of its host activity beyond SettingsScreen.
 */
public interface IMainActivitySettings extends SettingsScreen {
    boolean isBiometricEnabled();

    void openMainScreen();

    void refresh();
}
