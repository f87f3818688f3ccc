/*
 * Builds the Common.API object from a CommonClientBuilder and a client key, all created once in
 * static fields, and exposes a shared CommonApiFacade.
 */
package app.telemetry;

public abstract class CommonApi {

    public static final com.google.android.gms.common.api.a_2.g_2 CLIENT_KEY = new com.google.android.gms.common.api.a_2.g_2();

    private static final com.google.android.gms.common.api.a_2.a_3 BUILDER = new CommonClientBuilder();

    /**
     * Declared after CLIENT_KEY and BUILDER because static fields initialize in order; moving it
     * up would pass nulls.
     */
    public static final com.google.android.gms.common.api.a_2 COMMON_API = new com.google.android.gms.common.api.a_2("Common.API", BUILDER, CLIENT_KEY);

    public static final CommonApiFacade facade = new CommonApiFacade();
}
