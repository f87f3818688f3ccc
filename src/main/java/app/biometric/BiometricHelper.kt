package app.biometric

import android.content.Context
import androidx.biometric.BiometricManager
import com.bridaren.shared.MyMobility

/** Whether the device can sign in with a strong biometric, and the session's biometric status. */
object BiometricHelper {

    /** True when a strong biometric is enrolled and ready. */
    fun canAuthenticate(context: Context): Boolean =
        BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS

    fun isAvailable(context: Context): Boolean = canAuthenticate(context)

    fun isBiometricAvailable(context: Context): Boolean = canAuthenticate(context)

    /** The status is kept in the session's biometricEnabled, which the session store persists. */
    fun setBiometricStatus(status: String) {
        MyMobility.userSession.biometricEnabled = status
    }

    fun setStatus(status: String) = setBiometricStatus(status)
}
