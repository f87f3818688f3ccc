/*
 * Base for Common.API calls whose result type is Status itself; e returns the given status
 * unchanged.
 */
package app.telemetry;

import com.google.android.gms.common.api.Status;

abstract class StatusResultBase extends CommonApiCallBase {

    public StatusResultBase(com.google.android.gms.common.api.c_2 client) {
        super(client);
    }

    @Override
    public final n1.f_2 e(Status status) {
        return status;
    }
}
