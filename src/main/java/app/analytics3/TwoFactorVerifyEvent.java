/*
 * Names analytics events of the one-time-code verification screen. Each event maps to
 * "2FA_VERIFY_ACTION" or "2FA_VERIFY_EVENT" and to a one-entry map keyed "2FAVerify". Like the
 * other event enums, both methods look only at the identity of the argument, so a foreign event
 * gets "" and an empty map.
 */
package app.analytics3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public enum TwoFactorVerifyEvent implements AnalyticsEvent {
    VERIFY_OTP_CODE,
    BACK_BUTTON_CLICKED,
    VERIFY_BUTTON_CLICKED,
    RESEND_CODE_CLICKED,
    VERIFY_SUCCESS,
    VERIFY_FAILED;

    /**
     * Immutable list of the six constants in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String twoFaVerify = "2FAVerify";

    TwoFactorVerifyEvent() {
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @Override
    public String eventName(AnalyticsEvent eventType) {
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        // Back, verify and resend taps are actions; the code screen, success and failure are
        // events.
        return (eventType == BACK_BUTTON_CLICKED || eventType == VERIFY_BUTTON_CLICKED || eventType == RESEND_CODE_CLICKED) ? "2FA_VERIFY_ACTION" : (eventType == VERIFY_SUCCESS || eventType == VERIFY_FAILED || eventType == VERIFY_OTP_CODE) ? "2FA_VERIFY_EVENT" : "";
    }

    @Override
    public HashMap<String, String> getParameters(AnalyticsEvent eventType, String eventExtension) {
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        Intrinsics.checkNotNullParameter(eventExtension, "eventExtension");
        HashMap<String, String> hashMap = new HashMap<>();
        if (eventType == VERIFY_OTP_CODE) {
            hashMap.put(this.twoFaVerify, "VerifyOtpCode");
        } else if (eventType == BACK_BUTTON_CLICKED) {
            hashMap.put(this.twoFaVerify, "VerifyOtpCode::BackButtonClicked");
        } else if (eventType == VERIFY_BUTTON_CLICKED) {
            // VERIFY_BUTTON_CLICKED is recorded as "LoginButtonClicked", so reports show that
            // label rather than the constant's name.
            hashMap.put(this.twoFaVerify, "VerifyOtpCode::LoginButtonClicked");
        } else if (eventType == RESEND_CODE_CLICKED) {
            hashMap.put(this.twoFaVerify, "VerifyOtpCode::ResendCodeClicked");
        } else if (eventType == VERIFY_SUCCESS) {
            hashMap.put(this.twoFaVerify, "VerifyOtpCode::OtpVerificationSuccess");
        } else if (eventType == VERIFY_FAILED) {
            // The extension follows a second "::", so "abc" gives
            // "VerifyOtpCode::OtpVerificationFailed::abc". The other constants ignore the
            // extension.
            hashMap.put(this.twoFaVerify, "VerifyOtpCode::OtpVerificationFailed::" + eventExtension);
        }
        return hashMap;
    }
}
