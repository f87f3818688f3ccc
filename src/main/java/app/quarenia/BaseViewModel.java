package app.quarenia;

import H7.f_2;
import H7.g_2;
import H7.l_2;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

import app.auth.LoginResultCode;
import app.network.CertificatePinnerProvider;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

import com.bridaren.shared.MyMobility;
import com.bridaren.shared.remote.AppRemoteConfig;
import com.bridaren.shared.remote.MetaConfig;
import com.bridaren.shared.remote.ServiceConfig;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public abstract class BaseViewModel extends ViewModel {
    private static final r_2 createEventLiveData() {
        return new r_2();
    }

    private static final r_2 createStateLiveData() {
        return new r_2();
    }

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
            builder.certificatePinner(CertificatePinnerProvider.Companion.getCertificatePinner());
        }
        return builder.build();
    }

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
        Timber.Forest.e("Error that was parsed is " + (parsedErrorCode != null ? parsedErrorCode : LoginResultCode.UNKNOWN_ISSUE.getValue()));
        if (parsedErrorCode == null) {
            getEventLiveData().l(new l_2(LoginResultCode.UNKNOWN_ISSUE, null));
        } else {
            getEventLiveData().l(new l_2(LoginResultCode.Companion.fromValue(parsedErrorCode), null));
        }
    }

    private final Context context = MyMobility.Companion.getAppContext();

    private final f_2 eventsLazy = g_2.b(() -> createEventLiveData());

    private final f_2 stateLazy = g_2.b(() -> createStateLiveData());

    private final f_2 clientLazy = g_2.b(() -> createHttpClient());

    public final r_2 getStateLiveData() {
        return (r_2) this.stateLazy.getValue();
    }

    public final Context getContext() {
        return this.context;
    }

    public final r_2 getEventLiveData() {
        return (r_2) this.eventsLazy.getValue();
    }

    public final OkHttpClient getHttpClient() {
        return (OkHttpClient) this.clientLazy.getValue();
    }
}
