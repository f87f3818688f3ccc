/*
 * OkHttp callback for the remember-me call made from the settings screen; it only logs failures
 * and non-200 answers and posts nothing to a view model.
 */
package app.quarenia;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class SettingsRememberMeCallback implements Callback {
    SettingsRememberMeCallback() {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        Timber.Forest.e("executeRememberMeRequest  in settings failed to get response!");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // A 200 closes the response unread; any other code reads the body with string(), which
        // also closes it, and logs it with the code.
        if (response.code() == 200) {
            Timber.Forest.d("executeRememberMeRequest in settings received response with code 200, next run should remember user.");
            response.close();
            return;
        }
        ResponseBody body = response.body();
        Timber.Forest.d("executeRememberMeRequest  in settings had error with request:\nResponse Body:\n" + (body != null ? body.string() : null) + "\n" + response.code());
    }
}
