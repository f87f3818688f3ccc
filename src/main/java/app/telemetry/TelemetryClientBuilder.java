/*
 * Factory registered in TelemetryClient's API; its d override creates a TelemetryServiceClient and
 * passes the options on as its settings.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import p1.y_2;

final class TelemetryClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {

    @Override
    public final com.google.android.gms.common.api.a_2.f_2 d(
                Context context,
                Looper looper,
                p1.e_2 clientSettings,
                Object options,
                o1.d_2 connectionCallbacks,
                o1.i_2 onConnectionFailedListener) {
        return new TelemetryServiceClient(
                context,
                looper,
                clientSettings,
                (y_2) options,
                connectionCallbacks,
                onConnectionFailedListener);
    }
}
