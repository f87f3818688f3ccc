/*
 * Factory that CommonApi registers for Common.API; its c override builds a CommonServiceClient
 * from the context, looper, settings and connection listeners.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

final class CommonClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {

    @Override
    public final com.google.android.gms.common.api.a_2.f_2 c(
                Context context,
                Looper looper,
                p1.e_2 clientSettings,
                Object options,
                com.google.android.gms.common.api.c_2.b_2 connectionCallbacks,
                com.google.android.gms.common.api.c_2.c_3 onConnectionFailedListener) {
	        // The options argument is not forwarded because the CommonServiceClient constructor
	        // has no parameter for it.
	        return new CommonServiceClient(
                    context,
                    looper,
                    clientSettings,
                    connectionCallbacks,
                    onConnectionFailedListener);
    }
}
