/*
 * Empty Callback implementation that declares no members of its own.
 */
package auth.client;

import callback.Callback;

public final class AuthListener implements Callback {
}
