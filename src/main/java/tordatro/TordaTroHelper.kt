package tordatro

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import app.permissions.BackgroundLocationPermission
import app.ui2.BaseActivity
import com.bridaren.shared.MyMobility
import permissions.FineLocationPermission

/**
 * FollowMe's view of the device: whether location is switched on, which location access the app
 * holds, and the autofill flags kept in the app's shared preferences.
 */
object TordaTroHelper {
    private fun prefs() = MyMobility.appContext.getSharedPreferences("SharedPref_ALL_com.pwc.gms.mymobility", Context.MODE_PRIVATE)

    /** Null while the flag was never set. */
    fun getFlag(key: String): Boolean? = if (prefs().contains(key)) prefs().getBoolean(key, false) else null

    fun setFlag(key: String, value: Boolean) {
        prefs().edit().putBoolean(key, value).apply()
    }

    fun isLocationEnabled(context: Context): Boolean =
        LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    private fun granted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Before Android 10 there is no separate background grant, and granted access is reported as FOREGROUND. */
    fun getAutofillState(context: Context): TrackingState =
        when {
            !granted(context, Manifest.permission.ACCESS_FINE_LOCATION) && !granted(context, Manifest.permission.ACCESS_COARSE_LOCATION) -> TrackingState.NONE
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> TrackingState.FOREGROUND
            granted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) -> TrackingState.BACKGROUND
            else -> TrackingState.FOREGROUND
        }

    /**
     * The access held, or, while some is missing, asks for it (while-in-use first, then all the
     * time, each through the app's rationale screen) and reports it as pending; the answer reaches
     * the activity's result handlers.
     */
    fun getStatus(activity: BaseActivity): TrackingState =
        when (val state = getAutofillState(activity)) {
            TrackingState.NONE -> {
                val code = BaseActivity.fineLocationRequestCode
                FineLocationPermission.requestPermission(activity, activity.allows(code), activity.accepts(code), code)
                TrackingState.FOREGROUND_CHECK
            }
            TrackingState.FOREGROUND ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val code = BaseActivity.backgroundLocationRequestCode
                    BackgroundLocationPermission.instance.requestBackgroundLocation(activity, activity.allows(code), activity.accepts(code), code)
                    TrackingState.BACKGROUND_CHECK
                } else {
                    state
                }
            else -> state
        }
}
