/*
 * Runs the PIN verification step of login and two follow-up calls. A verification reply of 200 is
 * parsed into a user id, token and expiry, which are posted as a FullTokenSession with
 * FULL_APP_ACCESS; 401 or 403 go through the base error-body parser; other codes and transport
 * failures post fixed codes. The device-registration and remember-me calls hand their results to
 * logging-only callbacks and post nothing.
 */
package app.quarenia;

import kotlin.Pair;

import timber.log.Timber;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.auth.FullTokenSession;
import app.auth.LoginResultCode;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bridaren.wmodels.NeededByLogin.NeedbyLoginWModelFactoryUtil.TwoFaVerifyResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.network.TwoFaResponseParser;

public final class PinVerificationViewModel extends NetworkViewModel {
    /**
     * One shared factory; the constructor taking a marker just delegates to the private one.
     */
    public static final PinVerificationViewModelFactory FACTORY = new PinVerificationViewModelFactory(null);

    public static final class PinVerificationViewModelFactory {
        public PinVerificationViewModelFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private PinVerificationViewModelFactory() {
        }

        public final PinVerificationViewModel provideViewModel(FragmentActivity mainActivity) {
            Intrinsics.checkNotNullParameter(mainActivity, "mainActivity");
            // ViewModelProvider keeps one instance per activity, so repeated calls with the same
            // activity return the same view model.
            return (PinVerificationViewModel) new ViewModelProvider(mainActivity).get(PinVerificationViewModel.class);
        }
    }

    /**
     * A null from the parser, for example on a null or malformed body, posts UNKNOWN_ISSUE and
     * stops before any session is built.
     */
    private final void handleVerifyResponse(String responseBody) {
        TwoFaVerifyResponse twoFaVerifyResponse = TwoFaResponseParser.INSTANCE.parse(responseBody);
        if (twoFaVerifyResponse == null) {
            Timber.Forest.e("Could not parse twoFaVerifyResponse.");
            getEventLiveData().postValue(new Pair(LoginResultCode.UNKNOWN_ISSUE, null));
            return;
        }
        Timber.Forest.d("Two fa verification has succeeded for full login.");
        // The session is the payload of the event, so observers receive the token together with
        // FULL_APP_ACCESS.
        FullTokenSession fullSession = new FullTokenSession(twoFaVerifyResponse.getUserId(), twoFaVerifyResponse.getToken(), twoFaVerifyResponse.getExpireTime());
        getEventLiveData().postValue(new Pair(LoginResultCode.FULL_APP_ACCESS, fullSession));
    }

    // Static entry point to the private response handler
    public static final void handleVerifySuccess(PinVerificationViewModel viewModel, String responseBody) {
        // Lets the anonymous callback below reach the private handler through the instance it is
        // given.
        viewModel.handleVerifyResponse(responseBody);
    }

    public final void executeDeviceRegistration(Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // No outcome of this call reaches the event channel; see the callback for what is logged.
        getHttpClient().newCall(request).enqueue(new DeviceRegistrationCallback());
    }

    public final void executePinVerification(Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(e, "e");
                Timber.Forest.e("executePinVerificationRequest Failed to get response!");
                PinVerificationViewModel.this.getEventLiveData().postValue(new Pair(LoginResultCode.NETWORK_ISSUE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // The body is read before the switch for every status, since string() can only be
                // read once and each branch needs the same text.
                ResponseBody body = response.body();
                String bodyText = null;
                if (body != null) {
                    bodyText = body.string();
                }
                // 200 hands the text to the success parser; 401 and 403 share the error path;
                // every other code posts UNKNOWN_ISSUE.
                switch (response.code()) {
                    case 200:
                        Timber.Forest.d("executePinVerificationRequest received response with code 200.");
                        PinVerificationViewModel.handleVerifySuccess(PinVerificationViewModel.this, bodyText);
                        return;
                    case 401:
                    case 403:
                        Timber.Forest.e("executePinVerificationRequest got bad response code!\nResponse Body:" + bodyText + "\nResponse Code:" + response.code() + "\n");
                        PinVerificationViewModel.this.handleErrorBody(bodyText);
                        return;
                    default:
                        Timber.Forest.d("executePinVerificationRequest Error with verify request:\nResponse Body:" + bodyText + "\nResponse Code:" + response.code() + "\n");
                        PinVerificationViewModel.this.getEventLiveData().postValue(new Pair(LoginResultCode.UNKNOWN_ISSUE, null));
                }
            }
        });
    }

    public final void executeRememberMe(Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // As with device registration, the result is only logged.
        getHttpClient().newCall(request).enqueue(new RememberMeCallback());
    }
}
