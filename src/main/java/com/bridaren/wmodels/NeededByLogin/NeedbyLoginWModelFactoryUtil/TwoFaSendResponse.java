/*
 * Read-only holder for a two-factor send response: expiry time, token, token type and user id as
 * unparsed strings, plus a nested PinCodeContactInfo. Nothing here assigns the fields, so every
 * getter returns null until they are set from outside the class.
 */
package com.bridaren.wmodels.NeededByLogin.NeedbyLoginWModelFactoryUtil;

public final class TwoFaSendResponse {
    private String expireTime;
    /**
     * Null until populated, so check it before reading the emails or phone numbers inside it.
     */
    private PinCodeContactInfo pinCodeContactInfo;
    private String token;
    private String tokenType;
    private String userId;

    public final String getExpireTime() {
        return expireTime;
    }

    public final PinCodeContactInfo getPinCodeContactInfo() {
        return pinCodeContactInfo;
    }

    public final String getToken() {
        return token;
    }

    public final String getTokenType() {
        return tokenType;
    }

    public final String getUserId() {
        return userId;
    }
}
