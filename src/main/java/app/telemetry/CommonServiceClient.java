/*
 * Client for the ICommonService binder interface. It names the interface descriptor and the start
 * action. When a binder connects, x wraps it in a CommonService unless the binder already returns
 * one locally.
 */
package app.telemetry;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class CommonServiceClient extends p1.h_2 {

    public CommonServiceClient(
                Context context,
                Looper looper,
                p1.e_2 clientSettings,
                com.google.android.gms.common.api.c_2.b_2 connectionCallbacks,
                com.google.android.gms.common.api.c_2.c_3 onConnectionFailedListener) {
        super(
                context,
                looper,
                39,
                clientSettings,
                connectionCallbacks,
                onConnectionFailedListener);
    }

    @Override
    protected final String J() {
        // Must equal DESCRIPTOR in x, since both identify the same interface.
        return "com.google.android.gms.common.internal.service.ICommonService";
    }

    @Override
    public final String K() {
        return "com.google.android.gms.common.service.START";
    }

    @Override
    protected final IInterface x(IBinder service) {
        if (service == null) {
            return null;
        }

        final String DESCRIPTOR = "com.google.android.gms.common.internal.service.ICommonService";

        // queryLocalInterface returns an object only when the binder lives in this process;
        // otherwise a new CommonService wraps the remote binder.
        IInterface localInterface = service.queryLocalInterface(DESCRIPTOR);

        return (localInterface instanceof CommonService)
                ? ((CommonService) localInterface)
                : new CommonService(service);
    }
}
