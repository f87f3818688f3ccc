/*
 * Wraps runtime permission checks. POST_NOTIFICATIONS is checked and requested only on Android 13
 * (API 33) and later, and storage access is delegated to StoragePermission.
 */
package app.analytics3;

import permissions.StoragePermission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public final class NotificationPermissionHelper {
	public static final NotificationPermissionHelper instance = new NotificationPermissionHelper();

	private NotificationPermissionHelper() {
	}

	// check whether notification permission is granted
	public final boolean hasPostNotificationsPermission(Context context) {
		// below android 13 granted by default
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
	}

	// request notification permission if android 13 and above
	public final void requestNotificationPermission(ActivityResultLauncher<String> requestPermissionLauncher) {
		// Below API 33 the launcher is never invoked, so its result callback does not fire.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
		}
	}

	/**
	 * Passes its flags and versionCode straight to StoragePermission.requestPermission, then
	 * returns whether READ_EXTERNAL_STORAGE is held at that moment. Notification permission is not
	 * checked here.
	 */
	public final boolean showDialogIfNeeded(boolean showNotificationDialog, boolean eventValue, AppCompatActivity refActivity, int versionCode) {
		StoragePermission.INSTANCE.requestPermission(refActivity, showNotificationDialog, eventValue, versionCode);
		return StoragePermission.INSTANCE.hasPermission(refActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
	}
}
