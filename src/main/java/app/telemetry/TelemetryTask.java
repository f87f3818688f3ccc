/*
 * Casts its two arguments to TelemetryServiceClient and U1.k_2, registers the stored request with
 * the TelemetryService taken from the client, then calls c(null) on the second argument.
 */
package app.telemetry;

import p1.v_2;

public final class TelemetryTask implements o1.j_2 {

    public final v_2 request;

    public TelemetryTask(v_2 request) {
        this.request = request;
    }

    @Override
    public final void a(Object client, Object taskSource) {
        v_2 request = this.request;
        p1.c_2 telemetryClient = (TelemetryServiceClient) client;
        U1.k_2 taskCompletionSource = (U1.k_2) taskSource;

        int NONE = TelemetryClient.NONE;

        TelemetryService service = (TelemetryService) telemetryClient.I();

        service.register(request);

        // Runs only after register returns; if register throws, c is never called.
        taskCompletionSource.c(null);
    }
}
