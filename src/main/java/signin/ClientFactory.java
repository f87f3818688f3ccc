package signin;

import pendingcall.PendingCall;

/**
 * Wraps the given client in a PendingCall; implementations decide how.
 */
public interface ClientFactory {

  PendingCall createClient(com.google.android.gms.common.api.c_2 client);
}
