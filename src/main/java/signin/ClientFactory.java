/*
 * Single-method contract that turns a GoogleApiClient into a PendingResult.
 */
package signin;

import com.google.android.gms.common.api.PendingResult;

public interface ClientFactory {

  PendingResult createClient(com.google.android.gms.common.api.GoogleApiClient client);
}
