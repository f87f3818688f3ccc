/*
 * Creates a CommonRequest for the given client and returns whatever client.i yields for it.
 */
package app.telemetry;

public final class CommonApiFacade {

    public final n1.c_2 execute(com.google.android.gms.common.api.c_2 client) {

        final CommonRequest request = new CommonRequest(this, client);

        return client.i(request);
    }
}
