/*
 * Names biometric-login analytics events and turns each one into an event name plus a one-entry
 * map keyed "BiometricPermission". As in the other event enums, eventName and getParameters
 * classify their argument by identity, so the receiving constant does not affect the result. An
 * event from another enum gets "" and an empty map. eventExtension must be non-null but no value
 * here uses it.
 */
package app.analytics3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public enum BiometricPermissionEvent implements AnalyticsEvent {
    LOGIN_WITH_BIOMETRIC,
    RE_ENTER_BIOMETRICS,
    ENABLE_BIOMETRIC_CLICKED,
    SKIP_BIOMETRIC_CLICKED,
    ALLOWED_TO_USE_BIOMETRICS,
    DENIED_TO_USE_BIOMETRICS,
    BIOMETRIC_ALLOWED_AUTHENTICATION_SUCCESS,
    BIOMETRIC_ALLOWED_AUTHENTICATION_FAILED,
    BIOMETRIC_ALLOWED_AUTHENTICATION_CANCELLED,
    BIOMETRIC_ALLOWED_AUTHENTICATION_ERROR;

    /**
     * Immutable list of all ten constants in declaration order, built once from values().
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Key of the single entry that getParameters puts in each map.
     */
    private final String biometricPermission = "BiometricPermission";

    BiometricPermissionEvent() {
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @Override
    public String eventName(AnalyticsEvent eventType) {
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        // The login prompt, the re-enter prompt and the four authentication outcomes are
        // BIOMETRIC_PERM_EVENT, while the enable, skip, allow and deny choices are
        // BIOMETRIC_PERM_ACTION. Every constant falls in one of these two groups, so only foreign
        // events reach the empty string.
        return (eventType == LOGIN_WITH_BIOMETRIC || eventType == RE_ENTER_BIOMETRICS || eventType == BIOMETRIC_ALLOWED_AUTHENTICATION_SUCCESS || eventType == BIOMETRIC_ALLOWED_AUTHENTICATION_CANCELLED || eventType == BIOMETRIC_ALLOWED_AUTHENTICATION_FAILED || eventType == BIOMETRIC_ALLOWED_AUTHENTICATION_ERROR) ? "BIOMETRIC_PERM_EVENT" : (eventType == ENABLE_BIOMETRIC_CLICKED || eventType == SKIP_BIOMETRIC_CLICKED || eventType == ALLOWED_TO_USE_BIOMETRICS || eventType == DENIED_TO_USE_BIOMETRICS) ? "BIOMETRIC_PERM_ACTION" : "";
    }

    @Override
    public HashMap<String, String> getParameters(AnalyticsEvent eventType, String eventExtension) {
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        Intrinsics.checkNotNullParameter(eventExtension, "eventExtension");
        HashMap<String, String> hashMap = new HashMap<>();
        // Authentication outcomes share the "AllowedToUseBiometrics::" prefix, so
        // BIOMETRIC_ALLOWED_AUTHENTICATION_FAILED gives
        // {BiometricPermission=AllowedToUseBiometrics::AuthenticationFailed}.
        // ALLOWED_TO_USE_BIOMETRICS alone gives the bare text without "::".
        if (eventType == LOGIN_WITH_BIOMETRIC) {
            hashMap.put(this.biometricPermission, "LoginWithBiometrics");
        } else if (eventType == RE_ENTER_BIOMETRICS) {
            hashMap.put(this.biometricPermission, "ReEnterBiometricForAuthentication");
        } else if (eventType == ENABLE_BIOMETRIC_CLICKED) {
            hashMap.put(this.biometricPermission, "EnableBiometricClicked");
        } else if (eventType == SKIP_BIOMETRIC_CLICKED) {
            hashMap.put(this.biometricPermission, "SkipBiometricsClicked");
        } else if (eventType == ALLOWED_TO_USE_BIOMETRICS) {
            hashMap.put(this.biometricPermission, "AllowedToUseBiometrics");
        } else if (eventType == DENIED_TO_USE_BIOMETRICS) {
            hashMap.put(this.biometricPermission, "DeniedToUseBiometrics");
        } else if (eventType == BIOMETRIC_ALLOWED_AUTHENTICATION_SUCCESS) {
            hashMap.put(this.biometricPermission, "AllowedToUseBiometrics::AuthenticationSuccess");
        } else if (eventType == BIOMETRIC_ALLOWED_AUTHENTICATION_FAILED) {
            hashMap.put(this.biometricPermission, "AllowedToUseBiometrics::AuthenticationFailed");
        } else if (eventType == BIOMETRIC_ALLOWED_AUTHENTICATION_CANCELLED) {
            hashMap.put(this.biometricPermission, "AllowedToUseBiometrics::AuthenticationCancelled");
        } else if (eventType == BIOMETRIC_ALLOWED_AUTHENTICATION_ERROR) {
            hashMap.put(this.biometricPermission, "AllowedToUseBiometrics::AuthenticationError");
        }
        return hashMap;
    }
}
