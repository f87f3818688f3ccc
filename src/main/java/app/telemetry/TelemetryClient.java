/*
 * Entry point for the ClientTelemetry.API. The constructor binds to a static API built from
 * TelemetryClientBuilder and a client key. c wraps each request in a TelemetryTask and submits it
 * through f, returning what f returns.
 */
package app.telemetry;

import android.content.Context;

import p1.v_2;
import p1.x_2;
import p1.y_2;

public final class TelemetryClient extends com.google.android.gms.common.api.b_2 implements x_2 {

    public static final int NONE = 0;

    private static final com.google.android.gms.common.api.a_2.g_2 CLIENT_KEY = new com.google.android.gms.common.api.a_2.g_2();

    private static final com.google.android.gms.common.api.a_2.a_3 CLIENT_BUILDER = new TelemetryClientBuilder();

    private static final com.google.android.gms.common.api.a_2 API = new com.google.android.gms.common.api.a_2("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);


    public TelemetryClient(Context context, y_2 options) {
        super(context, API, options, com.google.android.gms.common.api.b_2.a_2.c);
    }

    @Override
    public final U1.j_2 c(v_2 request) {

        com.google.android.gms.common.api.internal.g_2.a_2 builder = com.google.android.gms.common.api.internal.g_2.a();

        // The same two builder settings are applied on every call; only the TelemetryTask differs
        // between requests.
        builder.d(F1.d_2.a);
        builder.c(false);

        builder.b(new TelemetryTask(request));

        return this.f(builder.a());
    }
}
