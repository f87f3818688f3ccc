package auth;

/** Whether the session's user is signed in. */
public enum LoginState {
    NOT_LOGGED_IN,
    LOGGED_IN
}
