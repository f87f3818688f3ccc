/*
 * Adapts BiometricPrompt's abstract callback class to the BiometricCallback interface. Each of the
 * three outcomes goes straight to the wrapped callback, with its arguments unchanged.
 */
package app.biometric

import androidx.biometric.BiometricPrompt

/** Hands each BiometricPrompt outcome on to the screen's BiometricCallback. */
class AuthenticationCallback(private val callback: BiometricCallback) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) =
        callback.onAuthenticationSucceeded(result)

    override fun onAuthenticationFailed() = callback.onAuthenticationFailed()

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) =
        callback.onAuthenticationError(errorCode, errString)
}
