/*
 * Turns an incoming status code into a Status and sets it as the result of the held ResultHolder,
 * which CommonRequest supplies as itself.
 */
package app.telemetry;

import com.google.android.gms.common.api.Status;

final class StatusForwarder extends StatusCallbackBase {

    private final com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder callback;

    public StatusForwarder(com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder callback) {
        this.callback = callback;
    }

    @Override
    public final void onStatus(int statusCode) {
        final Status status = new Status(statusCode);
        callback.setResult(status);
    }
}
