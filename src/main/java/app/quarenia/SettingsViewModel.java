/*
 * Backs the settings screen: logout and remember-me requests sent with the shared client,
 * analytics for the screen, and the biometric choice. Logout always posts LOG_OUT_SUCCESS;
 * remember-me results are only logged. Both analytics methods update the global session before
 * tracking, and the biometric setter also keeps a count of denials in shared preferences.
 */
package app.quarenia;

import kotlin.Pair;

import timber.log.Timber;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.api.AuthRequestBuilder;
import app.analytics3.SpanHelper;
import app.auth.LoginResultCode;
import app.model.UserSession;
import app.ui.StringIds;

import app.analytics3.AnalyticsTracker;
import app.analytics.AnalyticsBundle;
import keys.AnalyticsKeys;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bridaren.shared.MyMobility;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class SettingsViewModel extends BaseViewModel {
    /**
     * One shared factory; its marker constructor only delegates to the private one.
     */
    public static final SettingsViewModelFactory FACTORY = new SettingsViewModelFactory(null);

    public static final class SettingsViewModelFactory {
        public SettingsViewModelFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private SettingsViewModelFactory() {
        }

        public final SettingsViewModel provideViewModel(FragmentActivity mainActivity) {
            Intrinsics.checkNotNullParameter(mainActivity, "mainActivity");
            // Returns the single instance kept for this activity.
            return (SettingsViewModel) new ViewModelProvider(mainActivity).get(SettingsViewModel.class);
        }
    }

    public final void executeLogout(String fullToken) {
        Intrinsics.checkNotNullParameter(fullToken, "fullToken");
        // The logout request is built from the full token; the reply is closed without reading its
        // body.
        getHttpClient().newCall(AuthRequestBuilder.INSTANCE.logout(fullToken)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(e, "e");
                Timber.Forest.d("executeLogoutPost Failed to get response!");
                // Transport failure and every status code alike post LOG_OUT_SUCCESS, so observers
                // see the same event whatever the server answered.
                SettingsViewModel.this.getEventLiveData().postValue(new Pair(LoginResultCode.LOG_OUT_SUCCESS, null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                Timber.Forest.d("executeLogoutPost Logout request with code " + response.code());
                response.close();
                SettingsViewModel.this.getEventLiveData().postValue(new Pair(LoginResultCode.LOG_OUT_SUCCESS, null));
            }
        });
    }

    public final void executeRememberMe(String deviceId, String fullToken, boolean removeAccessToken) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(fullToken, "fullToken");
        // removeAccessToken is passed straight to the request builder; the callback only logs the
        // result.
        getHttpClient().newCall(AuthRequestBuilder.INSTANCE.rememberDevice(deviceId, fullToken, removeAccessToken)).enqueue(new SettingsRememberMeCallback());
    }

    /**
     * Resets the session's token expiry to the default string resource, then tracks that expiry,
     * an accepted value and a settings screen action. The biometric parameter is tracked only when
     * the session's biometric flag equals the enabled string; areEqual also handles a null flag
     * without throwing.
     */
    public final void initAnalytics() {
        AnalyticsBundle analyticsBundle = new AnalyticsBundle();
        MyMobility.Companion companion = MyMobility.Companion;
        UserSession session = companion.getSession();
        SpanHelper spanHelper = SpanHelper.instance;
        session.setApiTokenExpiry(spanHelper.getStringById(StringIds.token_expiry_default));
        AnalyticsTracker analyticsService = AnalyticsTracker.INSTANCE;
        analyticsService.trackParameter(AnalyticsKeys.INSTANCE.tokenExpiryEvent(), AnalyticsKeys.INSTANCE.tokenExpiryProperty(), spanHelper.getStringById(StringIds.token_expiry_default));
        analyticsService.trackParameter(AnalyticsKeys.INSTANCE.acceptedEvent(), AnalyticsKeys.INSTANCE.acceptedProperty(), spanHelper.getStringById(StringIds.value_accepted));
        analyticsService.trackUserAction(AnalyticsKeys.INSTANCE.settingsEvent());
        if (Intrinsics.areEqual(companion.getSession().getBiometricEnabled(), spanHelper.getStringById(StringIds.value_enabled))) {
            analyticsService.trackParameter(AnalyticsKeys.INSTANCE.biometricEvent(), AnalyticsKeys.INSTANCE.biometricProperty(), spanHelper.getStringById(StringIds.value_accepted));
        }
    }

    /**
     * Stores the choice in the session and tracks it before touching preferences.
     */
    public final void setBiometricEnabled(String enableString) {
        Intrinsics.checkNotNullParameter(enableString, "enableString");
        AnalyticsBundle analyticsBundle = new AnalyticsBundle();
        MyMobility.Companion companion = MyMobility.Companion;
        companion.getSession().setBiometricEnabled(enableString);
        AnalyticsTracker.INSTANCE.trackParameter(AnalyticsKeys.INSTANCE.biometricEvent(), AnalyticsKeys.INSTANCE.biometricProperty(), enableString);
        SharedPreferences sharedPreferences = companion.getAppContext().getSharedPreferences("SharedPref_ALL_com.pwc.gms.mymobility", Context.MODE_PRIVATE);
        SpanHelper spanHelper = SpanHelper.instance;
        SharedPreferences.Editor editor;
        // Anything other than the accepted or enabled strings counts as a denial and increments
        // the stored counter, for example 2 becomes 3; either accepted or enabled resets it to 0.
        if (!Intrinsics.areEqual(enableString, spanHelper.getStringById(StringIds.value_accepted)) && !Intrinsics.areEqual(enableString, spanHelper.getStringById(StringIds.value_enabled))) {
            // A missing key reads as 0, so the first denial stores 1; apply writes the value in
            // the background.
            int deniedBiometrics = sharedPreferences.getInt("is_biometric_denied_launch", 0);
            editor = sharedPreferences.edit();
            editor.putInt("is_biometric_denied_launch", deniedBiometrics + 1).apply();
        } else {
            editor = sharedPreferences.edit();
            editor.putInt("is_biometric_denied_launch", 0).apply();
        }
    }
}
