package app.auth;

import kotlin.jvm.internal.Intrinsics;

public final class FullTokenSession extends AuthResult{
    private String userId;

    private String fullToken;

    private String fullTokenExpiration;

    /**
     * Holds a completed sign-in: a user id, a full token and its expiry text, each rejected if
     * null. The fields have no setters, so they stay fixed after construction, and the expiry is
     * kept as a string and never parsed here.
     */
    public FullTokenSession(String userId, String fullToken, String fullTokenExpiration) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(fullToken, "fullToken");
        Intrinsics.checkNotNullParameter(fullTokenExpiration, "fullTokenExpiration");
        this.userId = userId;
        this.fullToken = fullToken;
        this.fullTokenExpiration = fullTokenExpiration;
    }

    public final String getFullToken() {
        return this.fullToken;
    }

    public final String getFullTokenExpiration() {
        return this.fullTokenExpiration;
    }

    public String getUserId() {
        return this.userId;
    }
}
