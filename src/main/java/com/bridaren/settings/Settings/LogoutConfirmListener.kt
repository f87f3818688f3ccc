/*
 * Connects the logout dialog to SettingsFragment: on confirmation it records the click, runs the
 * fragment's logout with the checkbox flag as remote, then records whether remote logout was
 * requested.
 */
package com.bridaren.settings.Settings

import app.analytics3.SettingsEvent
import app.analytics3.AnalyticsTracker

class LogoutConfirmListener(private val fragment: SettingsFragment) : SettingsLogoutDialog.LogoutClickListener {
    override fun onLogoutConfirmed(remote: Boolean) {
        val tracker = AnalyticsTracker
        tracker.trackEvent(SettingsEvent.LOGOUT_CLICKED)
        fragment.performLogout(remote)
        if (remote) {
            tracker.trackEvent(SettingsEvent.LOGOUT_2FA_REQUESTED)
        } else {
            tracker.trackEvent(SettingsEvent.LOGOUT_2FA_NOT_REQUESTED)
        }
    }
}
