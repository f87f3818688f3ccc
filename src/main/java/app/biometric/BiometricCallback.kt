package app.biometric

import androidx.biometric.BiometricPrompt

/** A screen that asks for a biometric prompt gets its outcome through these. */
interface BiometricCallback {
    fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult)

    fun onAuthenticationFailed()

    fun onAuthenticationError(errorCode: Int, errString: CharSequence)
}
