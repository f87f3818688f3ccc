package app.auth;

/**
 * Outcomes of the sign-in steps. The backend's error bodies, {"code": value}, name one of these
 * by its value.
 */
public enum LoginResultCode {
    FULL_APP_ACCESS("FULL_APP_ACCESS"),
    TWO_FA_SEND_ACCESS("TWO_FA_SEND_ACCESS"),
    TWO_FA_VERIFY_ACCESS("TWO_FA_VERIFY_ACCESS"),
    START_ACTIVITY_FOR_RESULT("START_ACTIVITY_FOR_RESULT"),
    LOG_OUT_SUCCESS("LOG_OUT_SUCCESS"),
    INVALID_LOGIN("INVALID_LOGIN"),
    USER_LOCKED("USER_LOCKED"),
    CONSENT_NOT_SIGNED("CONSENT_NOT_SIGNED"),
    REGISTRATION_INCOMPLETE("REGISTRATION_INCOMPLETE"),
    INVALID_REQUEST_CONTENT("INVALID_REQUEST_CONTENT"),
    INVALID_PIN_CODE("INVALID_PIN_CODE"),
    LOCKED_PIN_CODE("LOCKED_PIN_CODE"),
    NETWORK_ISSUE("NETWORK_ISSUE"),
    UNKNOWN_ISSUE("UNKNOWN_ISSUE");

    private final String value;

    LoginResultCode(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The code with this value; an unknown value is UNKNOWN_ISSUE. */
        public final LoginResultCode fromValue(String value) {
            for (LoginResultCode code : LoginResultCode.values()) {
                if (code.value.equals(value)) {
                    return code;
                }
            }
            return UNKNOWN_ISSUE;
        }
    }
}
