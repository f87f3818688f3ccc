/*
 * Binder interface with a single callback, onStatus, which CallbacksStub invokes for transaction
 * code 1.
 */
package app.telemetry;

import android.os.IInterface;

public interface StatusCallbacks extends IInterface {

    public void onStatus(int statusCode);
}
