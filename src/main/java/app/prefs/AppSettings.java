/*
 * Holds an injected configuration and opens the shared preferences store named "common" when
 * constructed; it exposes no methods.
 */
package app.prefs;

import storage.Preferences;
import storage.PrefsFactory;

import config.AppConfig;

public final class AppSettings {

    private final AppConfig settings;

    private final Preferences commonPrefs;

    public AppSettings(AppConfig settings) {
        this.settings = settings;
        this.commonPrefs = PrefsFactory.create("common");
    }

}
