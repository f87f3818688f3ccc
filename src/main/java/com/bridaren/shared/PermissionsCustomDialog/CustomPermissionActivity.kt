/*
 * Shows a single AlertDialog chosen by the launch_screen extra and ends the activity with a result
 * as soon as the user answers it.
 */
package com.bridaren.shared.PermissionsCustomDialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.bridaren.shared.R

/**
 * The app's own rationale for a permission, shown before the system dialog. The extra
 * "launch_screen" names the permission; the result is RESULT_OK when the user goes on.
 */
class CustomPermissionActivity : AppCompatActivity() {

    companion object {
        const val CAMERA = 40
        const val STORAGE = 41
        const val FINE_LOCATION = 42
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra reads as 0 and, like any value other than 40, 41 or 42, falls through to
        // the background-location texts.
        val (title, message) = when (intent.getIntExtra("launch_screen", 0)) {
            CAMERA -> R.string.permission_camera_title to R.string.permission_camera_message
            STORAGE -> R.string.permission_storage_title to R.string.permission_storage_message
            FINE_LOCATION -> R.string.permission_location_title to R.string.permission_location_message
            // 43: background location (BackgroundLocationPermission)
            else -> R.string.permission_background_location_title to R.string.permission_background_location_message
        }
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.permission_continue) { _, _ -> close(RESULT_OK) }
            .setNegativeButton(R.string.permission_not_now) { _, _ -> close(RESULT_CANCELED) }
            .setOnCancelListener { close(RESULT_CANCELED) }
            .show()
    }

    /**
     * Sets the result before finishing so that the caller receives it. Cancelling the dialog, for
     * example with back, also ends here, with RESULT_CANCELED.
     */
    private fun close(result: Int) {
        setResult(result)
        finish()
    }
}
