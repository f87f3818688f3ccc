/*
 * Adds to the base view model a PIN request that is sent asynchronously with the shared client.
 * Its callback maps the outcome to a result code on the event channel: NETWORK_ISSUE on transport
 * failure, TWO_FA_VERIFY_ACCESS on 200, the server's own error code on 401 or 403, and
 * UNKNOWN_ISSUE otherwise.
 */
package app.quarenia;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

import app.auth.LoginResultCode;

import java.io.IOException;

import kotlin.Pair;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class NetworkViewModel extends BaseViewModel {
    public final void sendPinRequest(Request request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // enqueue returns at once; the callback runs later on an OkHttp thread, hence postValue
        // throughout.
        getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(e, "e");
                Timber.Forest.d("Failed to get response!");
                NetworkViewModel.this.getEventLiveData().postValue(new Pair(LoginResultCode.NETWORK_ISSUE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // Success carries no payload, so the body is closed without being read.
                if (response.code() == 200) {
                    Timber.Forest.d("executePinRequest received response with code 200.");
                    response.close();
                    NetworkViewModel.this.getEventLiveData().postValue(new Pair(LoginResultCode.TWO_FA_VERIFY_ACCESS, null));
                } else if (response.code() == 401 || response.code() == 403) {
                    ResponseBody body = response.body();
                    String bodyText = null;
                    if (body != null) {
                        bodyText = body.string();
                    }
                    Timber.Forest.e("executePinRequest got bad response code!\nResponse Body:" + bodyText + "\nResponse Code:" + response.code() + "\n");
                    NetworkViewModel.this.handleErrorBody(bodyText);
                } else {
                    ResponseBody body = response.body();
                    Timber.Forest.d("executePinRequest Error with login request:\nResponse Body:" + (body != null ? body.string() : null) + "\nResponse Code:" + response.code() + "\n");
                    NetworkViewModel.this.getEventLiveData().postValue(new Pair(LoginResultCode.UNKNOWN_ISSUE, null));
                }
            }
        });
    }
}
