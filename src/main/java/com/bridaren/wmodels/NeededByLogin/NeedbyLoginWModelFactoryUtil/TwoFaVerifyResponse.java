/*
 * Read-only holder for the expiry time, token and user id of a two-factor verify response, all
 * kept as unparsed strings; unlike TwoFaSendResponse it has no token type or contact info.
 */
package com.bridaren.wmodels.NeededByLogin.NeedbyLoginWModelFactoryUtil;

public final class TwoFaVerifyResponse {
    private String expireTime;
    private String token;
    private String userId;

    // getters
    public final String getExpireTime() {
        return expireTime;
    }

    public final String getToken() {
        return token;
    }

    public final String getUserId() {
        return userId;
    }

}
