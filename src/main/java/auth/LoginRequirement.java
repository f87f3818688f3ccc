package auth;

/** Whether the next screen must send the user back to a full sign-in, and why. */
public enum LoginRequirement {
    FORCEFUL_LOGIN_NOT_REQUIRED,
    FORCEFUL_LOGIN_REQUIRED,
    FORCEFUL_LOGIN_REQUIRED_TIMEOUT
}
