/*
 * Client for the IClientTelemetryService binder interface. It keeps the y_2 settings supplied at
 * construction and returns their bundle from F. It names the interface descriptor and start
 * action, and wraps a connected IBinder in a TelemetryService.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import p1.y_2;

public final class TelemetryServiceClient extends p1.h_2 {

    private final y_2 settings;

    public TelemetryServiceClient(
            Context context,
            Looper looper,
            p1.e_2 clientSettings,
            y_2 settings,
            o1.d_2 connectionCallbacks,
            o1.i_2 onConnectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, onConnectionFailedListener);

        this.settings = settings;
    }

    @Override
    protected final Bundle F() {
        // The settings are the options that TelemetryClientBuilder passed in; a null settings
        // object throws NullPointerException here.
        return settings.b();
    }

    @Override
    public final m1.d_2[] A() {
        return F1.d_2.b;
    }

    @Override
    public final int k() {
        return 203400000;
    }

    @Override
    protected final String J() {
        // Must match DESCRIPTOR in x so the local lookup and the wrapper name the same interface.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String K() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final IInterface x(IBinder service) {
        if (service == null) {
            return null;
        }

        final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";

        IInterface local = service.queryLocalInterface(DESCRIPTOR);

        // A same-process binder returns its own TelemetryService; a remote binder is wrapped in a
        // new one.
        return (local instanceof TelemetryService) ? (TelemetryService) local : new TelemetryService(service);
    }

    @Override
    protected final boolean N() {
        return true;
    }
}
