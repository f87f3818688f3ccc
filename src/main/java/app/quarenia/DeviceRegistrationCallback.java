package app.quarenia;

import S8.a_2;

import T7.m_2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DeviceRegistrationCallback implements Callback {
    DeviceRegistrationCallback() {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        m_2.f(call, "call");
        m_2.f(e, "e");
        a_2.a.b("executeDeviceRegistrationRequest failed to get response!");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        m_2.f(call, "call");
        m_2.f(response, "response");
        if (response.code() == 200) {
            a_2.a.a("executeDeviceRegistrationRequest received response with code 200, next run should remember user.");
            return;
        }
        ResponseBody body = response.body();
        a_2.a.a("executeDeviceRegistrationRequest had error with request:\nResponse Body:\n" + (body != null ? body.string() : null) + "\n" + response.code());
    }
}
