/*
 * Builds OkHttp requests for device registration, login, logout, PIN request and check, device
 * remembering, and a plain GET for email patterns. Each builder method reads the base URL from
 * AppSessionHelper and appends a path from AppRemoteConfig. It then puts its arguments into a JSON
 * body with the shared media type and adds the token header its endpoint needs. Requests are
 * returned unsent. Every POST builder overwrites the static baseUrl just before using it, so the
 * methods need no call order.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

import app.analytics3.ApiTokenValidator;
import app.analytics3.AppSessionHelper;
import app.ui.StringIds;

import com.bridaren.shared.MyMobility;
import com.bridaren.shared.remote.AppRemoteConfig;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public final class AuthRequestBuilder {
    public static final AuthRequestBuilder INSTANCE = new AuthRequestBuilder();

    /**
     * Parsed once, when the class loads, from a string resource, so the app context must already
     * be set by then; OkHttp's parse gives null for a malformed string.
     */
    private static final MediaType jsonMediaType =
            MediaType.Companion.parse(MyMobility.Companion.getAppContext().getString(StringIds.mediaType));

    /**
     * Shared by all builder methods; getEmailPatternsRequest reads AppSessionHelper directly and
     * leaves this untouched.
     */
    private static String baseUrl = "";

    private AuthRequestBuilder() {
    }

    public final Request registerDevice(String deviceId, String fullToken, String model, String deviceName) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(fullToken, "fullToken");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(deviceName, "deviceName");

        baseUrl = AppSessionHelper.INSTANCE.getBaseUrl();
        // Each caller value goes through JSONObject.quote, which adds the surrounding quotes and
        // escapes quotes and backslashes, so a device name containing a double quote cannot end
        // the string early. Application and platform are fixed.
        String payload = "{'deviceId':" + JSONObject.quote(deviceId) + ", " +
                "'application':'Journey'," +
                "'platform':'Android'," +
                "'model':" + JSONObject.quote(model) + "," +
                "'deviceName':" + JSONObject.quote(deviceName) + "}";

        RequestBody body = RequestBody.Companion.create(payload, jsonMediaType);

        return new Request.Builder()
                .addHeader("X-Auth-Token", fullToken)
                .url(baseUrl + AppRemoteConfig.INSTANCE.getDeviceRegistrationUrl())
                .post(body)
                .build();
    }

    public final Request login(String username, char[] password, String deviceId) {
        // The body sits in try because Android's JSONObject.put declares the checked
        // JSONException; catching Throwable passes every failure on unchanged, the null checks'
        // exceptions included.
        try {
            Intrinsics.checkNotNullParameter(username, "username");
            Intrinsics.checkNotNullParameter(password, "password");
            Intrinsics.checkNotNullParameter(deviceId, "deviceId");

            baseUrl = AppSessionHelper.INSTANCE.getBaseUrl();

            JSONObject json = new JSONObject();
            json.put("username", username);
            // The password array becomes a String so JSONObject can hold it; here JSONObject
            // escapes each value itself instead of quote calls.
            json.put("password", new String(password));
            json.put("deviceId", deviceId);

            RequestBody body = RequestBody.Companion.create(json.toString(), jsonMediaType);

            return new Request.Builder()
                    .url(baseUrl + AppRemoteConfig.INSTANCE.getLoginUrl())
                    .post(body)
                    .build();
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so the leading throw is never reached and only tells the
            // compiler the method ends here.
            throw sneakyThrow(thrown);
        }
    }

    public final Request logout(String fullToken) {
        Intrinsics.checkNotNullParameter(fullToken, "fullToken");

        baseUrl = AppSessionHelper.INSTANCE.getBaseUrl();
        // OkHttp's post needs a body, so logout sends an empty one with the JSON media type.
        RequestBody body = RequestBody.Companion.create(jsonMediaType, "");

        Request.Builder builder = new Request.Builder();
        // The header depends on the token form: a token the validator accepts goes in
        // X-Authorization with a mobile-- prefix, so abc becomes mobile--abc; any other token goes
        // raw in X-Auth-Token.
        if (ApiTokenValidator.instance.isValidToken(fullToken)) {
            builder.addHeader("X-Authorization", "mobile--" + fullToken);
        } else {
            builder.addHeader("X-Auth-Token", fullToken);
        }

        return builder
                .url(baseUrl + AppRemoteConfig.INSTANCE.getLogoutUrl())
                .post(body)
                .build();
    }

    public final Request requestPin(String emailOrPhone, String tempToken) {
        Intrinsics.checkNotNullParameter(emailOrPhone, "emailOrPhone");
        Intrinsics.checkNotNullParameter(tempToken, "tempToken");

        baseUrl = AppSessionHelper.INSTANCE.getBaseUrl();
        String payload = "{'pinCodeReceiver':" + JSONObject.quote(emailOrPhone) + "}";

        RequestBody body = RequestBody.Companion.create(jsonMediaType, payload);

        // The PIN builders carry the temporary token in X-Auth-Temp-Token, not the full token used
        // by registration, logout and remembering.
        return new Request.Builder()
                .addHeader("X-Auth-Temp-Token", tempToken)
                .url(baseUrl + AppRemoteConfig.INSTANCE.getPinRequestUrl())
                .post(body)
                .build();
    }

    public final Request verifyPin(String pin, String tempToken) {
        Intrinsics.checkNotNullParameter(pin, "pin");
        Intrinsics.checkNotNullParameter(tempToken, "tempToken");

        baseUrl = AppSessionHelper.INSTANCE.getBaseUrl();
        // The PIN is sent as a quoted string, so leading zeros, as in 0042, are kept.
        String payload = "{'pinCode':" + JSONObject.quote(pin) + "}";

        RequestBody body = RequestBody.Companion.create(jsonMediaType, payload);

        return new Request.Builder()
                .addHeader("X-Auth-Temp-Token", tempToken)
                .url(baseUrl + AppRemoteConfig.INSTANCE.getPinVerifyUrl())
                .post(body)
                .build();
    }

    public final Request rememberDevice(String deviceId, String fullToken, boolean rememberFlag) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(fullToken, "fullToken");

        baseUrl = AppSessionHelper.INSTANCE.getBaseUrl();
        // The flag is concatenated unquoted as true or false, so it reaches the body as a JSON
        // boolean.
        String payload = "{'deviceId':" + JSONObject.quote(deviceId) + ", 'rememberDevice': " + rememberFlag + "}";

        RequestBody body = RequestBody.Companion.create(jsonMediaType, payload);

        return new Request.Builder()
                .addHeader("X-Auth-Token", fullToken)
                .url(baseUrl + AppRemoteConfig.INSTANCE.getRememberDeviceUrl())
                .post(body)
                .build();
    }

    /**
     * Sends no headers and no body.
     */
    public final Request getEmailPatternsRequest() {
        String patternUrl = AppSessionHelper.INSTANCE.getBaseUrl() +
                AppRemoteConfig.INSTANCE.getEmailPatternsEndPoint();

        return new Request.Builder()
                .url(patternUrl)
                .get()
                .build();
    }

    // Rethrows any throwable (e.g. a checked JSONException) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
