/*
 * Shared base for the app's view models: it keeps the application context, an OkHttp client and
 * two LiveData channels, all but the context created only when first read. Subclasses send
 * requests with the client and report each outcome by posting a result code, with an optional
 * payload, to the event channel. handleErrorBody turns a JSON error body into such a code. Each
 * lazy getter builds its object once per view model instance and returns that same object
 * afterwards.
 */
package app.quarenia;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

import app.auth.AuthResult;
import app.auth.LoginResultCode;
import app.network.CertificatePinnerProvider;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.bridaren.shared.MyMobility;
import com.bridaren.shared.remote.AppRemoteConfig;
import com.bridaren.shared.remote.MetaConfig;
import com.bridaren.shared.remote.ServiceConfig;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public abstract class BaseViewModel extends ViewModel {
    private static final MutableLiveData<Pair<LoginResultCode, AuthResult>> createEventLiveData() {
        return new MutableLiveData<>();
    }

    private static final MutableLiveData<Pair<LoginResultCode, Intent>> createStateLiveData() {
        return new MutableLiveData<>();
    }

    /**
     * Needs the remote mobile config, its meta config and its enabled flag all present; if any is
     * missing, enabled stays null and checkNotNull throws on the first getHttpClient call. True
     * adds certificate pinning from the provider; false builds a plain client.
     */
    private static final OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Boolean enabled = null;
        ServiceConfig mobileConfig = AppRemoteConfig.INSTANCE.getMobileConfig();
        if (mobileConfig != null) {
            MetaConfig metaConfig = mobileConfig.getMetaConfig();
            if (metaConfig != null) {
                enabled = metaConfig.getEnabled();
            }
        }
        Intrinsics.checkNotNull(enabled);
        if (enabled.booleanValue()) {
            builder.certificatePinner(CertificatePinnerProvider.INSTANCE.getCertificatePinner());
        }
        return builder.build();
    }

    /**
     * Called from OkHttp callbacks, so it uses postValue, which works off the main thread. A body
     * like {"code":"X"} posts fromValue("X"); a body that fails to parse, or lacks a string
     * "code", posts UNKNOWN_ISSUE.
     */
    protected final void handleErrorBody(String responseBody) {
        JSONObject json;
        String parsedErrorCode;
        try {
            json = new JSONObject(responseBody);
        } catch (Exception e) {
            Timber.Forest.e(e);
            json = null;
        }
        if (json != null) {
            try {
                parsedErrorCode = json.getString("code");
            } catch (Exception e2) {
                parsedErrorCode = null;
            }
        } else {
            parsedErrorCode = null;
        }
        // The log falls back to UNKNOWN_ISSUE's value only for display; the decision below still
        // tests the raw parsed code.
        Timber.Forest.e("Error that was parsed is " + (parsedErrorCode != null ? parsedErrorCode : LoginResultCode.UNKNOWN_ISSUE.getValue()));
        if (parsedErrorCode == null) {
            getEventLiveData().postValue(new Pair(LoginResultCode.UNKNOWN_ISSUE, null));
        } else {
            getEventLiveData().postValue(new Pair(LoginResultCode.Companion.fromValue(parsedErrorCode), null));
        }
    }

    private final Context context = MyMobility.Companion.getAppContext();

    /**
     * The three lazies defer creation, so a client, and its remote-config check, are only built
     * for view models that actually make a request.
     */
    private final Lazy eventsLazy = LazyKt.lazy(() -> createEventLiveData());

    private final Lazy stateLazy = LazyKt.lazy(() -> createStateLiveData());

    private final Lazy clientLazy = LazyKt.lazy(() -> createHttpClient());

    public final MutableLiveData<Pair<LoginResultCode, Intent>> getStateLiveData() {
        return (MutableLiveData<Pair<LoginResultCode, Intent>>) this.stateLazy.getValue();
    }

    public final Context getContext() {
        return this.context;
    }

    public final MutableLiveData<Pair<LoginResultCode, AuthResult>> getEventLiveData() {
        return (MutableLiveData<Pair<LoginResultCode, AuthResult>>) this.eventsLazy.getValue();
    }

    public final OkHttpClient getHttpClient() {
        return (OkHttpClient) this.clientLazy.getValue();
    }

    /** The same client, under the name the Kotlin view models use. */
    public final OkHttpClient getHttpCli() {
        return getHttpClient();
    }
}
