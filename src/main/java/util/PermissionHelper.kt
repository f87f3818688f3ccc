package util

import android.app.KeyguardManager
import android.content.Context

/**
 * E-signing and opening a tax return need a device protected by an access code (PIN, pattern,
 * password or biometric lock); without one the screens say the device is not supported.
 */
object PermissionHelper {
    fun isGranted(context: Context): Boolean =
        (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isDeviceSecure
}
