/*
 * Names settings-screen analytics events for the biometric switch and the logout flow. Each event
 * yields an event name and a one-entry map under the key "Settings". Classification is by identity
 * on the argument, not the receiver, so a foreign AnalyticsEvent gets "" and an empty map. The
 * extension must be non-null but no value uses it.
 */
package app.analytics3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public enum SettingsEvent implements AnalyticsEvent {
    BIOMETRIC_ENABLED,
    BIOMETRIC_DISABLED,
    BIOMETRIC_SWITCH_SELECTED,
    BIOMETRIC_SWITCH_NO_BIOMETRICS,
    BIOMETRIC_SWITCH_ENABLED,
    BIOMETRIC_SWITCH_DISABLED,
    BIOMETRIC_SETTINGS_AUTHENTICATION_FAILED,
    BIOMETRIC_SETTINGS_AUTHENTICATION_CANCELLED,
    BIOMETRIC_SETTINGS_AUTHENTICATION_ERROR,
    LOGOUT_BUTTON_CLICKED,
    LOGOUT_2FA_REQUESTED,
    LOGOUT_2FA_NOT_REQUESTED,
    LOGOUT_CLICKED,
    LOGOUT_CANCEL_CLICKED;

    /**
     * Immutable list of all fourteen constants in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Key of the single entry that getParameters puts in each map.
     */
    private final String settings = "Settings";

    SettingsEvent() {
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @Override
    public String eventName(AnalyticsEvent eventType) {
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        // The eight outcome constants (enabled, disabled, the three switch results and the three
        // authentication outcomes) are SETTINGS_EVENT. The switch tap and the five logout
        // constants are SETTINGS_ACTION, so BIOMETRIC_SWITCH_SELECTED is an action while its
        // follow-up results are events.
        return (eventType == BIOMETRIC_ENABLED || eventType == BIOMETRIC_DISABLED || eventType == BIOMETRIC_SWITCH_NO_BIOMETRICS || eventType == BIOMETRIC_SWITCH_ENABLED || eventType == BIOMETRIC_SWITCH_DISABLED || eventType == BIOMETRIC_SETTINGS_AUTHENTICATION_FAILED || eventType == BIOMETRIC_SETTINGS_AUTHENTICATION_CANCELLED || eventType == BIOMETRIC_SETTINGS_AUTHENTICATION_ERROR) ? "SETTINGS_EVENT" : (eventType == BIOMETRIC_SWITCH_SELECTED || eventType == LOGOUT_CANCEL_CLICKED || eventType == LOGOUT_CLICKED || eventType == LOGOUT_2FA_REQUESTED || eventType == LOGOUT_2FA_NOT_REQUESTED || eventType == LOGOUT_BUTTON_CLICKED) ? "SETTINGS_ACTION" : "";
    }

    @Override
    public HashMap<String, String> getParameters(AnalyticsEvent eventType, String eventExtension) {
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        Intrinsics.checkNotNullParameter(eventExtension, "eventExtension");
        HashMap<String, String> hashMap = new HashMap<>();
        // Values nest under a prefix: switch outcomes under "EnableBiometricSwitchSelected::" and
        // dialog outcomes under "LogoutConfirmationDialog::". This keeps LOGOUT_BUTTON_CLICKED
        // ("LogoutButtonClicked") distinct from LOGOUT_CLICKED
        // ("LogoutConfirmationDialog::LogoutButtonClicked").
        if (eventType == BIOMETRIC_ENABLED) {
            hashMap.put(this.settings, "BiometricsEnabled");
        } else if (eventType == BIOMETRIC_DISABLED) {
            hashMap.put(this.settings, "BiometricsDisabled");
        } else if (eventType == BIOMETRIC_SWITCH_SELECTED) {
            hashMap.put(this.settings, "EnableBiometricSwitchSelected");
        } else if (eventType == BIOMETRIC_SWITCH_NO_BIOMETRICS) {
            hashMap.put(this.settings, "EnableBiometricSwitchSelected::NoBiometricsAvailable");
        } else if (eventType == BIOMETRIC_SWITCH_ENABLED) {
            hashMap.put(this.settings, "EnableBiometricSwitchSelected::EnabledBiometrics");
        } else if (eventType == BIOMETRIC_SWITCH_DISABLED) {
            hashMap.put(this.settings, "EnableBiometricSwitchSelected::DisabledBiometrics");
        } else if (eventType == BIOMETRIC_SETTINGS_AUTHENTICATION_FAILED) {
            hashMap.put(this.settings, "EnableBiometricSwitchSelected::AuthenticationFailed");
        } else if (eventType == BIOMETRIC_SETTINGS_AUTHENTICATION_CANCELLED) {
            hashMap.put(this.settings, "EnableBiometricSwitchSelected::AuthenticationCancelled");
        } else if (eventType == BIOMETRIC_SETTINGS_AUTHENTICATION_ERROR) {
            hashMap.put(this.settings, "EnableBiometricSwitchSelected::AuthenticationError");
        } else if (eventType == LOGOUT_BUTTON_CLICKED) {
            hashMap.put(this.settings, "LogoutButtonClicked");
        } else if (eventType == LOGOUT_2FA_REQUESTED) {
            hashMap.put(this.settings, "LogoutConfirmationDialog::2FARequested");
        } else if (eventType == LOGOUT_CLICKED) {
            hashMap.put(this.settings, "LogoutConfirmationDialog::LogoutButtonClicked");
        } else if (eventType == LOGOUT_CANCEL_CLICKED) {
            hashMap.put(this.settings, "LogoutConfirmationDialog::CancelButtonClicked");
        } else if (eventType == LOGOUT_2FA_NOT_REQUESTED) {
            // Any event not matched above leaves the map empty.
            hashMap.put(this.settings, "LogoutConfirmationDialog::2FANotRequested");
        }
        return hashMap;
    }
}
