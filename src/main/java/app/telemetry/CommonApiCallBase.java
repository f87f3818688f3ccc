/*
 * Base for calls bound to CommonApi.COMMON_API; subclasses supply only the client.
 */
package app.telemetry;

abstract class CommonApiCallBase extends com.google.android.gms.common.api.internal.b_2 {

    public CommonApiCallBase(com.google.android.gms.common.api.c_2 client) {
        super(CommonApi.COMMON_API, client);
    }
}
