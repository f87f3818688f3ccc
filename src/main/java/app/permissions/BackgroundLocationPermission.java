/*
 * Single shared helper that checks for and asks for background location access.
 * requestBackgroundLocation either launches the custom permission screen for a result, or, when
 * access is still missing, first stores a flag in private shared preferences. It then either opens
 * this app's page in system settings or fires the runtime permission request.
 */
package app.permissions;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.bridaren.shared.MyMobility;
import com.bridaren.shared.PermissionsCustomDialog.CustomPermissionActivity;

public final class BackgroundLocationPermission extends PermissionHelper {
    public static final BackgroundLocationPermission instance = new BackgroundLocationPermission();

    private BackgroundLocationPermission() {
    }

    private final void openSettingsOrRequest(AppCompatActivity activity, boolean openSettings) {
        if (openSettings) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // A package: URI with this app's package name makes settings open this app's details
            // page.
            intent.setData(Uri.fromParts("package", MyMobility.Companion.getAppContext().getPackageName(), null));
            activity.startActivity(intent);
        } else {
            requestPermission(activity, "android.permission.ACCESS_BACKGROUND_LOCATION", 36);
        }
    }

    public boolean hasBackgroundLocation(AppCompatActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return hasPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION");
    }

    public void requestBackgroundLocation(AppCompatActivity context, boolean openSettings, boolean useCustomDialog, int requestCode) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The custom-dialog path runs even when access is already granted. It is also the only
        // path that uses requestCode, since the runtime request always uses 36.
        if (useCustomDialog) {
            Intent intent = new Intent(context, CustomPermissionActivity.class);
            intent.putExtra("launch_screen", 43);
            context.startActivityForResult(intent, requestCode);
        } else if (!hasBackgroundLocation(context)) {
            SharedPreferences.Editor editor = MyMobility.Companion.getAppContext().getSharedPreferences("SharedPref_ALL_com.pwc.gms.mymobility", 0).edit();
            editor.putBoolean("has_custom_access_background_location_permission_previously", true);
            // apply writes in the background, so the flag may not be on disk yet when the request
            // or settings screen starts.
            editor.apply();
            openSettingsOrRequest(context, openSettings);
        }
    }
}
