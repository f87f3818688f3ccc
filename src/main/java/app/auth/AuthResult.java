package app.auth;

/** What a sign-in step hands on with its LoginResultCode: a 2FA challenge or a full session. */
public abstract class AuthResult {
    public abstract String getUserId();
}
