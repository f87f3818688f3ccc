/*
 * Asks for one runtime permission by one of three routes, chosen by the caller's flags. With
 * useCustomDialog, the app's rationale activity opens for a result. Otherwise, while the
 * permission is missing, a shared-preference flag is set and then either the app's settings page
 * or the system dialog follows. Each object binds a permission to its system request code, flag
 * key and rationale screen.
 */
package permissions

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import app.permissions.PermissionHelper
import com.bridaren.shared.MyMobility
import com.bridaren.shared.PermissionsCustomDialog.CustomPermissionActivity

/**
 * A runtime permission, asked as BackgroundLocationPermission asks its own: the app's rationale
 * screen first, then the system dialog under systemRequestCode, or the app's settings page once
 * the system no longer shows the dialog.
 */
open class RuntimePermission internal constructor(
    private val permission: String,
    private val systemRequestCode: Int,
    private val customKey: String,
    private val launchScreen: Int,
) : PermissionHelper() {

    fun requestPermission(activity: AppCompatActivity, openSettings: Boolean, useCustomDialog: Boolean, requestCode: Int) {
        // The custom route runs even when the permission is already held, and its result comes
        // back under the caller's requestCode, not systemRequestCode.
        if (useCustomDialog) {
            val intent = Intent(activity, CustomPermissionActivity::class.java)
            intent.putExtra("launch_screen", launchScreen)
            activity.startActivityForResult(intent, requestCode)
        } else if (!hasPermission(activity, permission)) {
            // customKey is set to true before either route below, so it stays set even if the user
            // then declines.
            MyMobility.appContext.getSharedPreferences("SharedPref_ALL_com.pwc.gms.mymobility", 0).edit()
                .putBoolean(customKey, true).apply()
            // The settings page returns no permission result, so only the system dialog's answer
            // arrives under systemRequestCode.
            if (openSettings) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivity(intent)
            } else {
                requestPermission(activity, permission, systemRequestCode)
            }
        }
    }
}

/**
 * Each permission has its own request code, so a result handler can tell which one was answered.
 */
object CameraPermission : RuntimePermission(Manifest.permission.CAMERA, 35, "has_custom_camera_permission_previously", CustomPermissionActivity.CAMERA)

object StoragePermission : RuntimePermission(Manifest.permission.READ_EXTERNAL_STORAGE, 26, "has_custom_read_storage_permission_previously", CustomPermissionActivity.STORAGE)

object FineLocationPermission : RuntimePermission(Manifest.permission.ACCESS_FINE_LOCATION, 34, "has_custom_access_fine_location_permission_previously", CustomPermissionActivity.FINE_LOCATION)
