/*
 * Its p override casts the client to CommonServiceClient, casts that client's I() result to
 * CommonService, and registers a StatusForwarder holding this request, which then receives the
 * status as its result.
 */
package app.telemetry;

final class CommonRequest extends StatusResultBase {

    public CommonRequest(CommonApiFacade facade, com.google.android.gms.common.api.c_2 client) {
        super(client);
    }

    @Override
    protected final void p(com.google.android.gms.common.api.a_2.b_2 clientApi) {
        CommonServiceClient serviceClient = (CommonServiceClient) clientApi;

        CommonService service = (CommonService) serviceClient.I();

        StatusForwarder message = new StatusForwarder(this);

        service.register(message);
    }
}
