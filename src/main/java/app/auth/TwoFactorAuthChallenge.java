/*
 * Carries a sign-in that still needs a second factor. It holds a user id, a temporary token and
 * masked primary phone and email strings, all required, plus optional secondary phone and email
 * values. Getters expose every field and none of them can be changed afterwards.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

public final class TwoFactorAuthChallenge extends AuthResult{
    private String userId;

    private String tempToken;

    private String phonePrimaryStarred;

    private String emailPrimaryStarred;

    private  String phoneSecondary;

    private String emailSecondary;

    /**
     * Only the first four arguments are null-checked, so phoneSecondary and emailSecondary may be
     * null and callers of their getters must handle that.
     */
    public TwoFactorAuthChallenge(
            String userId,
            String tempToken,
            String phonePrimaryStarred,
            String emailPrimaryStarred,
            String phoneSecondary,
            String emailSecondary
    ) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(tempToken, "tempToken");
        Intrinsics.checkNotNullParameter(phonePrimaryStarred, "phonePrimaryStarred");
        Intrinsics.checkNotNullParameter(emailPrimaryStarred, "emailPrimaryStarred");
        this.userId = userId;
        this.tempToken = tempToken;
        this.phonePrimaryStarred = phonePrimaryStarred;
        this.emailPrimaryStarred = emailPrimaryStarred;
        this.phoneSecondary = phoneSecondary;
        this.emailSecondary = emailSecondary;
    }

    public final String getEmailPrimaryStarred() {
        return this.emailPrimaryStarred;
    }

    public final String getEmailSecondary() {
        return this.emailSecondary;
    }

    public final String getPhonePrimaryStarred() {
        return this.phonePrimaryStarred;
    }

    public final String getPhoneSecondary() {
        return this.phoneSecondary;
    }

    public final String getTempToken() {
        return this.tempToken;
    }

    public String getUserId() {
        return this.userId;
    }
}
