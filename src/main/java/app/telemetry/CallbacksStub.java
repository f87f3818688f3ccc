/*
 * Receives binder transactions for StatusCallbacks: code 1 reads an int status code from the
 * parcel and passes it to onStatus, and any other code is reported as not handled by returning
 * false.
 */
package app.telemetry;

import android.os.Parcel;

public abstract class CallbacksStub extends com.google.android.gms.internal.base.zab implements StatusCallbacks {

    public CallbacksStub() {
        super("com.google.android.gms.common.internal.service.ICommonCallbacks");
    }

    @Override
    protected final boolean zaa(int code, Parcel data, Parcel reply, int flags) {

        if (code == 1) {
            final int statusCode = data.readInt();
            com.google.android.gms.internal.base.zac.zab(data);

            this.onStatus(statusCode);
            return true;
        }

        return false;
    }
}
