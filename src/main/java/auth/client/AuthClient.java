/*
 * Tells the ServiceClient base which authentication service to bind: the interface descriptor, the
 * start action and the minimum APK version, plus an extras bundle sent with service requests.
 * asInterface turns the bound IBinder into an AuthService. It uses the binder's local object when
 * that object is an AuthService, as happens when the binder lives in the same process, and wraps
 * the binder in an AuthServiceProxy otherwise.
 */
package auth.client;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import authapi.AuthApis;
import authapi.AuthOptions;

import com.google.android.gms.common.api.GoogleApiClient;

import service.ServiceClient;
import service.ServiceSettings;

public final class AuthClient extends ServiceClient {
    /**
     * Created once; getServiceRequestExtras returns this same instance on every call.
     */
    private final Bundle extras = new Bundle();

    public AuthClient(Context context, Looper looper, ServiceSettings settings, AuthOptions options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 16, settings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    protected final Bundle getServiceRequestExtras() {
        return this.extras;
    }

    @Override
    protected final String getServiceInterfaceDescriptor() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final boolean hasAccountAndScopes() {
        ServiceSettings settings = getServiceSettings();
        // True only when an account name is set and the scopes for AuthApis.API are non-empty.
        return (TextUtils.isEmpty(settings.getAccountName()) || settings.getScopes(AuthApis.API).isEmpty()) ? false : true;
    }

    @Override
    protected final IInterface asInterface(IBinder service) {
        if (service == null) {
            return null;
        }
        IInterface localInterface = service.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        return localInterface instanceof AuthService ? (AuthService) localInterface : new AuthServiceProxy(service);
    }
}
