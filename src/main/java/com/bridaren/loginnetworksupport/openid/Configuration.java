/*
 * Builds OpenID client settings from a JSON raw resource combined with endpoint values from
 * AppRemoteConfig, validating each as it goes. The constructor calls readConfiguration, which
 * reads and parses the resource and records its SHA-1 in base64. It then takes the client id,
 * scope and prompt from the JSON and the redirect URI from remote config, plus either a discovery
 * URI or explicit endpoints. It also checks that an activity in this package handles the redirect.
 * Any failure becomes InvalidConfigurationException, which the constructor stores as initError
 * instead of throwing. Companion.getInstance caches one instance behind a WeakReference and builds
 * a new one once it has been collected.
 */
package com.bridaren.loginnetworksupport.openid;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import res.RawResources;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.bridaren.shared.remote.AppRemoteConfig;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.List;

import net.openid.appauth.connectivity.ConnectionBuilder;
import net.openid.appauth.connectivity.DefaultConnectionBuilder;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

public final class Configuration {

    /**
     * Weakly held, so the instance can be garbage-collected. The next getInstance call then
     * rebuilds it and reads the resource again.
     */
    private static WeakReference<Configuration> instance = new WeakReference<>(null);
    private final Context context;

    private final Resources resources;

    private Uri discoveryUri;

    private Uri authorizationEndpoint;

    private Uri tokenEndpoint;
    private Uri registrationEndpoint;
    private Uri userInfoEndpoint;
    private String clientId;

    private String authorizationScope;

    private Uri redirectUri;

    private String prompt;

    private String initError;

    private boolean httpsRequired;
    private final SharedPreferences preferences;

    /**
     * Loaded from the "lastHash" preference. configHash is computed from the resource as currently
     * bundled.
     */
    private String lastHash;

    private String configHash;

    private JSONObject config;

    public Configuration(Context mContext) {
        this.context = mContext;
        this.preferences = this.context.getSharedPreferences(
                "config", Context.MODE_PRIVATE);
        this.resources = mContext.getResources();
        try {
            readConfiguration();

        } catch (InvalidConfigurationException ex) {
            // Fields assigned before the failing step keep their values. Those after it stay null.
            this.initError = ex.getMessage();
        }
        // Scope and redirect URI must be non-null here unless an error was caught. Prompt is
        // optional and may be null.
        if (this.initError == null) {
            Intrinsics.checkNotNull(this.authorizationScope);
            Intrinsics.checkNotNull(this.redirectUri);
        }
        // Read whether or not initialization failed.
        this.lastHash = this.preferences.getString("lastHash", null);
    }

    private void readConfiguration() throws InvalidConfigurationException {

        InputStream stream = this.resources.openRawResource(
                RawResources.authConfig);
        BufferedSource source = Okio.buffer(Okio.source(stream));
        Buffer buffer = new Buffer();
        try {
            source.readAll(buffer);

            Charset charset = Charset.forName("UTF-8");

            // A clone is read so that the original buffer keeps its bytes. Reading the buffer
            // itself would consume them, and the SHA-1 below would be computed over empty data.
            this.config = new JSONObject(buffer.clone().readString(charset));
        } catch (IOException ex) {
            throw new InvalidConfigurationException(
                    "Failed to read configuration: " + ex.getMessage());
        } catch (JSONException ex) {
            throw new InvalidConfigurationException(
                    "Unable to parse configuration: " + ex.getMessage());
        } finally {
            try {
                // Closing happens on every path. A failure to close is ignored so that it does not
                // replace the exception already being thrown.
                source.close();
            } catch (IOException ignored) {
            }
        }

        this.configHash = buffer.sha1().base64();
        this.clientId = this.getConfigValue("client_id");
        // Blank values count as missing here, because getConfigValue turns them into null.
        this.authorizationScope = this.requireConfigValue("authorization_scope");
        // Comes from remote config, not the JSON file. parseUri rejects a value with user info, a
        // query or a fragment.
        this.redirectUri = this.parseUri(AppRemoteConfig.INSTANCE.getSSOConfigRedirectUri());
        this.prompt = this.getConfigValue("prompt");
        // Throws when no activity in this package resolves a browsable VIEW intent for the
        // redirect URI.
        if (!this.isRedirectHandled()) {
            throw new InvalidConfigurationException(
                    ("redirect_uri is not handled by any activity in this app! "
                            + "Ensure that the appAuthRedirectScheme in your build.gradle file "
                            + "is correctly configured, or that an appropriate intent filter "
                            + "exists in your app manifest."));
        }
        // An empty discovery string selects the explicit endpoints. Otherwise only discoveryUri is
        // set and the endpoint fields stay null.
        if (AppRemoteConfig.INSTANCE.getSSOConfigDiscovery().length() == 0)  {
            this.authorizationEndpoint = this.parseHttpUri(AppRemoteConfig.INSTANCE.getSSOConfigAuthorizationEndPoint());
            this.tokenEndpoint = this.parseHttpUri(AppRemoteConfig.INSTANCE.getSSOConfigTokenEndpoint());
            this.userInfoEndpoint = this.parseHttpUri(AppRemoteConfig.INSTANCE.getSSOConfigUserInfoEndpoint());

            // The registration endpoint is parsed only when the JSON has no usable client_id.
            if (this.clientId == null) {
                this.registrationEndpoint = this.parseHttpUri(
                        AppRemoteConfig.INSTANCE.getSSOConfigRegistrationEndpoint());
            }
        } else {
            this.discoveryUri = this.parseHttpUri(
                    AppRemoteConfig.INSTANCE.getSSOConfigDiscovery());
        }

        // Defaults to true when the key is absent.
        this.httpsRequired = this.config.optBoolean("https_required", true);

    }

    private String requireConfigValue(String propName)
            throws InvalidConfigurationException {
        String value = this.getConfigValue(propName);
        if (value == null) {
            throw new InvalidConfigurationException(
                    propName + " is required but not specified in the configuration");
        }
        return value;
    }

    private boolean isRedirectHandled() {
        Intent redirectIntent = new Intent();
        // Limiting the intent to this package means activities in other apps do not count. An
        // empty result gives false.
        redirectIntent.setPackage(this.context.getPackageName());
        redirectIntent.setAction(Intent.ACTION_VIEW);
        redirectIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        redirectIntent.setData(this.redirectUri);

        List<ResolveInfo> resolveInfoList =
                this.context.getPackageManager().queryIntentActivities(redirectIntent, 0);
        return !resolveInfoList.isEmpty();
    }

    public static final Configuration.Companion Companion = new Configuration.Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public Configuration getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // The cached referent is null both before the first call and after collection. Either
            // case builds a new instance from the context passed in.
            Configuration configuration = (Configuration) Configuration.getInstance().get();
            if (configuration == null) {
                configuration = new Configuration(context);
                WeakReference weakReference = new WeakReference(configuration);
                Configuration.setInstance(weakReference);
            }

            return configuration;
        }
    }

    public static Configuration getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public static final WeakReference getInstance() {
        return instance;
    }

    public static final void setInstance(WeakReference weakReference) {
        instance = weakReference;
    }

    public String getClientId() {
        return this.clientId;
    }

    public String getAuthScope() {
        return this.authorizationScope;
    }

    public String getConfigValue(String propName) {
        // org.json's optString gives an empty string for a missing key and converts non-string
        // values to text. The value is trimmed, and an empty result becomes null. For example, "
        // openid  " gives "openid", while "   " gives null.
        String value = this.config.optString(propName);
        if (value == null) {
            return null;
        } else {
            value = value.trim();
            return TextUtils.isEmpty(value) ? null : value;
        }
    }

    public boolean isHttpsRequired() {
        return this.httpsRequired;
    }

    public ConnectionBuilder getConnectionBuilder() {
        // Plain http is allowed only where the configuration says https is not required.
        if (!this.httpsRequired) {
            // This builder opens whatever URL it is given directly, with no scheme check.
            return uri -> (java.net.HttpURLConnection) new java.net.URL(uri.toString()).openConnection();
        }
        // The library's default builder is used whenever the configuration requires https, which
        // is also the case when the key is absent.
        DefaultConnectionBuilder provider = DefaultConnectionBuilder.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(provider, "INSTANCE");
        return provider;
    }

    public Uri getDiscoveryUri() {
        return this.discoveryUri;
    }

    public String getPrompt() {
        return this.prompt;
    }

    public Uri getRedirectUri() {
        return this.redirectUri;
    }

    public Uri parseUri(String uriStr)
            throws InvalidConfigurationException {
        Uri uri;
        // A parse failure of any kind, including null input, is rethrown as
        // InvalidConfigurationException with the cause kept.
        try {
            uri = Uri.parse(uriStr);
        } catch (Throwable e) {
            throw new InvalidConfigurationException(
                    uriStr + " could not be parsed", e);
        }

        // An opaque value of the form scheme:text fails this test. So does a relative path. A
        // scheme followed by a path passes, as long as it has no user info, query or fragment.
        if (uri.isHierarchical() && uri.isAbsolute()) {
            if (!TextUtils.isEmpty(uri.getEncodedUserInfo())) {
                throw new InvalidConfigurationException(
                        uriStr + " must not have user info");
            } else if (!TextUtils.isEmpty(uri.getEncodedQuery())) {
                throw new InvalidConfigurationException(
                        uriStr + " must not have query parameters");
            } else if (!TextUtils.isEmpty(uri.getEncodedFragment())) {
                throw new InvalidConfigurationException(
                        uriStr + " must not have a fragment");
            } else {
                return uri;
            }
        } else {
            throw new InvalidConfigurationException(
                    uriStr + " must be hierarchical and absolute");
        }
    }

    public Uri parseHttpUri(String uriStr)
            throws InvalidConfigurationException {
        Uri uri = this.parseUri(uriStr);
        String scheme = uri.getScheme();
        // The scheme is compared exactly, so "HTTP" or "HTTPS" in capitals is rejected, as is any
        // non-web scheme.
        if (!TextUtils.isEmpty(scheme) && (Intrinsics.areEqual("http", scheme)
                || Intrinsics.areEqual("https", scheme))) {
            return uri;
        } else {
            throw new InvalidConfigurationException(
                    uriStr + " must have an http or https scheme");
        }
    }

    /**
     * Carries the message that the constructor stores as initError. The second form also keeps the
     * parsing cause.
     */
    public static final class InvalidConfigurationException extends Exception {
        public InvalidConfigurationException(String message) {
            super(message);
        }

        public InvalidConfigurationException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
