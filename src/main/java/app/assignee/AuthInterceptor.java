/*
 * Adds authentication and JSON content-type headers to each request passing through the OkHttp
 * client that registers it.
 */
package app.assignee;

import kotlin.jvm.internal.Intrinsics;

import app.analytics3.ApiTokenValidator;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
    final /* synthetic */ String $token;

    public AuthInterceptor(String str) {
        this.$token = str;
    }

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request.Builder originalRequest = chain.request().newBuilder();
        // A token the validator accepts is sent in X-Authorization with a mobile-- prefix; any
        // other token goes unchanged in X-Auth-Token.
        if (ApiTokenValidator.instance.isValidToken(this.$token)) {
            originalRequest.addHeader("X-Authorization", "mobile--" + this.$token);
        } else {
            originalRequest.addHeader("X-Auth-Token", this.$token);
        }
        // header replaces any existing Content-Type value, unlike addHeader above, which appends.
        originalRequest.header("Content-Type", "application/json");
        return chain.proceed(originalRequest.build());
    }
}
