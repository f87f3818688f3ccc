/*
 * Base for permission helpers, with thin wrappers over AndroidX: a grant check, a request for a
 * single permission, the rationale query and an indefinite snackbar whose action repeats the
 * request.
 */
package app.permissions;

import app.ui.StringIds;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

public abstract class PermissionHelper {
    public final boolean hasPermission(AppCompatActivity context, String permissionToCheck) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permissionToCheck, "permissionToCheck");
        // 0 is PackageManager.PERMISSION_GRANTED, and a denied permission gives a negative value.
        return ContextCompat.checkSelfPermission(context, permissionToCheck) == 0;
    }

    public final void requestPermission(AppCompatActivity context, String requestedPermission, int requestCode) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(requestedPermission, "requestedPermission");
        // The user's answer reaches the activity's onRequestPermissionsResult under this
        // requestCode.
        ActivityCompat.requestPermissions(context, new String[]{requestedPermission}, requestCode);
    }

    public final boolean shouldShowRationale(AppCompatActivity context, String permissionToCheck) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permissionToCheck, "permissionToCheck");
        return ActivityCompat.shouldShowRequestPermissionRationale(context, permissionToCheck);
    }

    /**
     * The snackbar is anchored to the activity's content view. Tapping its action calls
     * requestPermission again with the same permission and code. The action keeps a reference to
     * the activity for as long as the snackbar lives.
     */
    public final void showPermissionSnackbar(AppCompatActivity context, int messageResId, String requestedPermission, int requestCode) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(requestedPermission, "requestedPermission");
        // -2: the snackbar stays until it is dismissed
        Snackbar.make(context.findViewById(android.R.id.content), messageResId, -2)
                .setAction(StringIds.permissionActionLabel, view -> requestPermission(context, requestedPermission, requestCode)).show();
    }
}
