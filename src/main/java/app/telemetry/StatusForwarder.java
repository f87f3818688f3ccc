package app.telemetry;

import com.google.android.gms.common.api.Status;

final class StatusForwarder extends StatusCallbackBase {

    private final o1.c_2 callback;

    public StatusForwarder(o1.c_2 callback) {
        this.callback = callback;
    }

    /**
     * Wraps the raw code in a Status and hands it to the callback.
     */
    @Override
    public final void onStatus(int statusCode) {
        final Status status = new Status(statusCode);
        callback.a(status);
    }
}
