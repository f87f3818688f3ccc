/*
 * Adds credential and JSON content-type headers to each outgoing OkHttp request, then passes the
 * rebuilt request down the chain. The header used for the key depends on whether ApiTokenValidator
 * accepts it.
 */
package app.assignee;

import app.analytics3.ApiTokenValidator;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor that adds the credential header and the JSON content type to every request.
 */
public final class ApiKeyInterceptor implements Interceptor {
    final String apiKey;

    public ApiKeyInterceptor(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        // An accepted key "abc" goes out as X-Authorization "mobile--abc"; any other key goes out
        // unchanged as X-Auth-Token.
        if (ApiTokenValidator.instance.isValidToken(apiKey)) {
            requestBuilder.addHeader("X-Authorization", "mobile--" + apiKey);
        } else {
            requestBuilder.addHeader("X-Auth-Token", apiKey);
        }
        // header() replaces any Content-Type already on the request, while addHeader above
        // appends.
        return chain.proceed(requestBuilder.header("Content-Type", "application/json").build());
    }
}
