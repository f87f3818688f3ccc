/*
 * Names analytics events of the two-factor login verification step. Each event maps to
 * "2FA_SEND_ACTION" or "2FA_SEND_EVENT" and to a one-entry map keyed "2FASend". Results depend on
 * the identity of the argument, not on the receiving constant.
 */
package app.analytics3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public enum TwoFactorLoginEvent implements AnalyticsEvent {
    LOGIN_VERIFICATION,
    LOGIN_VERIFICATION_METHOD,
    SEND_BUTTON_CLICKED,
    CANCEL_BUTTON_CLICKED,
    SUPPORT_LINK_CLICKED;

    /**
     * Immutable list of the five constants in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String twoFaSend = "2FASend";

    TwoFactorLoginEvent() {
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @Override
    public String eventName(AnalyticsEvent eventType) {
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        // The send, cancel and support clicks are actions; the verification view and the chosen
        // method are events. Any other AnalyticsEvent gets "".
        return (eventType == SEND_BUTTON_CLICKED || eventType == CANCEL_BUTTON_CLICKED || eventType == SUPPORT_LINK_CLICKED) ? "2FA_SEND_ACTION" : (eventType == LOGIN_VERIFICATION || eventType == LOGIN_VERIFICATION_METHOD) ? "2FA_SEND_EVENT" : "";
    }

    @Override
    public HashMap<String, String> getParameters(AnalyticsEvent eventType, String eventExtension) {
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        Intrinsics.checkNotNullParameter(eventExtension, "eventExtension");
        HashMap<String, String> hashMap = new HashMap<>();
        // Only LOGIN_VERIFICATION_METHOD reads eventExtension, so "abc" stores
        // "LoginVerification::abc" and an empty extension leaves "LoginVerification::". Events
        // from other enums return an empty map.
        if (eventType == LOGIN_VERIFICATION) {
            hashMap.put(this.twoFaSend, "LoginVerification");
        } else if (eventType == LOGIN_VERIFICATION_METHOD) {
            hashMap.put(this.twoFaSend, "LoginVerification::" + eventExtension);
        } else if (eventType == SEND_BUTTON_CLICKED) {
            hashMap.put(this.twoFaSend, "LoginVerification::SendButtonClicked");
        } else if (eventType == CANCEL_BUTTON_CLICKED) {
            hashMap.put(this.twoFaSend, "LoginVerification::CancelButtonClicked");
        } else if (eventType == SUPPORT_LINK_CLICKED) {
            hashMap.put(this.twoFaSend, "LoginVerification::SupportLinkClicked");
        }
        return hashMap;
    }
}
