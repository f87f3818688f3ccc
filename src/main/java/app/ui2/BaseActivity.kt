package app.ui2

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import app.auth.AuthResult
import app.auth.LoginResultCode
import com.google.android.material.snackbar.Snackbar
import com.bridaren.shared.Fragments.CustomAlertDialogFragment
import app.ui.Callback2 as ILaunchEventListener
import app.ui.Listener
import app.ui.StringIds
import com.bridaren.shared.MyMobility
import com.bridaren.shared.R
import logging.Logger
import auth.LoginRequirement
import auth.LoginState
import app.model.UserSession
import org.koin.android.ext.android.inject
import app.permissions.BackgroundLocationPermission
import permissions.CameraPermission
import permissions.FineLocationPermission
import permissions.StoragePermission
import app.quarenia.SettingsViewModel
import app.store.StateStore
import app.analytics3.AnalyticsTracker
import app.analytics3.AppSessionHelper
import app.analytics3.KeyboardUtils

/**
 * Base for screens that share alert helpers, a touch-blocking loading overlay, logout and restart
 * handling, a login-state check on every resume, and a permission flow that keeps per-permission
 * flags in one shared preferences file. Subclasses supply screenName. onCreate must run before any
 * logout path, because settingsViewModel is only assigned there.
 */
abstract class BaseActivity : AppCompatActivity(), Listener {

    /**
     * Keys come in two groups of four, one key per permission in each group. The request codes
     * 1201 to 1204 pick which keys allows and accepts read, and onActivityResult matches the
     * rationale screen's result by the same codes.
     */
    companion object {
        // Preference keys: whether the system permission dialog was already shown
        val storageAskedKey = "has_user_asked_read_storage_permission_previously"
        val cameraAskedKey = "has_user_asked_camera_permission_previously"
        private val fineLocationAskedKey = "has_user_asked_access_fine_location_permission_previously"
        val backgroundLocationAskedKey = "has_user_asked_access_background_location_permission_previously"
        // Preference keys: whether the custom rationale screen should still be shown
        private val storageCustomKey = "has_custom_read_storage_permission_previously"
        private val cameraCustomKey = "has_custom_camera_permission_previously"
        private val fineLocationCustomKey = "has_custom_access_fine_location_permission_previously"
        private val backgroundLocationCustomKey = "has_custom_access_background_location_permission_previously"
        private val cameraRequestCode = 1201
        val storageRequestCode = 1202
        val fineLocationRequestCode = 1203
        val backgroundLocationRequestCode = 1204
    }

    /**
     * Assigned in onCreate and read by loadSettings, so any logout path reached before onCreate
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var settingsViewModel: SettingsViewModel
    /**
     * Set only in onRequestPermissionsResult by casting this activity itself, so it always refers
     * to this same object.
     */
    private lateinit var listener: ILaunchEventListener

    /**
     * When non-null, onResume logs it and sends it to AnalyticsTracker on every resume; null skips
     * both.
     */
    abstract val screenName: String?

    private val permissionViewModel: StateStore by inject()
    /**
     * Always enabled, so back presses never reach the default handling and go to onBackPressedFinish
     * instead.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = onBackPressedFinish()
    }
    /**
     * Subclasses override this to change what back does. The default closes the activity without
     * popping fragments; navigateBackOrFinish is the back-stack-aware alternative.
     */
    open fun onBackPressedFinish() = finish()

    /**
     * The empty click lambda only dismisses the dialog. These helpers resolve every int argument
     * with getString, so a value that is not a string resource id throws
     * Resources.NotFoundException.
     */
    fun showAlertWithOkButton(title: Int, message: Int, positiveButtonText: Int) {
        AlertDialog.Builder(this, R.style.AlertDialogTheme).setTitle(getString(title)).setMessage(getString(message))
            .setPositiveButton(getString(positiveButtonText)) { _, _ -> }.create().show()
    }

    fun showAlertWithListener(title: Int, message: Int, positiveButtonText: Int, listener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(this, R.style.AlertDialogTheme).setTitle(getString(title)).setMessage(getString(message))
            .setPositiveButton(getString(positiveButtonText), listener).create().show()
    }

    fun showAlertWithMessage(title: Int, message: String, positiveButtonText: Int) {
        AlertDialog.Builder(this, R.style.AlertDialogTheme).setTitle(getString(title)).setMessage(message)
            .setPositiveButton(getString(positiveButtonText)) { _, _ -> }.create().show()
    }

    /**
     * No buttons are set, so the user can only leave the dialog by going back or tapping outside
     * it.
     */
    fun showAlert(title: Int, message: Int) {
        AlertDialog.Builder(this, R.style.AlertDialogTheme).setTitle(getString(title)).setMessage(getString(message)).create().show()
    }

    protected fun showAlertWithTwoButtons(
        title: Int, message: Int, ok: Int, cancel: Int,
        positiveBtnClickListener: DialogInterface.OnClickListener,
        negativeBtnClickListener: DialogInterface.OnClickListener
    ) {
        AlertDialog.Builder(this, R.style.AlertDialogTheme).setTitle(getString(title)).setMessage(getString(message))
            .setPositiveButton(getString(ok), positiveBtnClickListener).setNegativeButton(getString(cancel), negativeBtnClickListener)
            .create().show()
    }

    /**
     * Initializes analytics, then logs out on the backend only when the session holds a non-empty
     * API token. The observer is registered with this activity as lifecycle owner, and the overlay
     * is shown, before executeLogout starts, so the result has somewhere to go. With an empty
     * token no overlay appears and no logout is sent.
     */
    private fun loadSettings() {
        settingsViewModel.initAnalytics()
        if (MyMobility.userSession.apiToken.isNotEmpty()) {
            // The cast is unchecked here, and onLogoutResult then casts each half of the pair.
            settingsViewModel.eventLiveData.observe(this) { logoutResult -> onLogoutResult(logoutResult as Pair<Any, Any>) }
            showLoadingOverlay()
            settingsViewModel.executeLogout(MyMobility.userSession.apiToken)
        }
    }

    /**
     * Undoes showLoadingOverlay. findViewById returns the first overlay only, so each call removes
     * at most one. The touch flag is cleared on the first call, even if an earlier call added a
     * second overlay.
     */
    open fun removeProgressOverlay() {
        val view = window.decorView.rootView as ViewGroup
        view.removeView(findViewById(R.id.loading_overlay))
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Always removes the overlay first, so the screen becomes touchable again whatever the
     * outcome. Only LOG_OUT_SUCCESS is logged at info level; every other code is logged as an
     * error.
     */
    private fun onLogoutResult(result: Pair<Any, Any>) {
        removeProgressOverlay()
        // The result must be a LoginResultCode paired with an AuthResult or null; other types throw
        // here.
        val statusCode = result.first as LoginResultCode
        val authResult = result.second as AuthResult?
        when (statusCode) {
            LoginResultCode.LOG_OUT_SUCCESS -> Logger.logger.info("The user successfully logged out because of errorcode " + statusCode.value + ".")
            else -> Logger.logger.error("The user could not logout because of errorcode " + statusCode.value + ".")
        }
    }

    /**
     * onMessage forwards the Listener callback here unchanged, and the dialog fragment is shown
     * under a fixed tag.
     */
    private fun showCustomAlert(title: String, description: String, buttonText: String, bundle: Bundle) {
        CustomAlertDialogFragment(this, description, title, buttonText, bundle)
            .show(supportFragmentManager, "CustomAlertDialogFragment")
    }

    override fun onMessage(title: String, description: String, buttonText: String, bundle: Bundle) =
        showCustomAlert(title, description, buttonText, bundle)

    /**
     * Tells whether the custom rationale screen should still be shown for a request code. Each key
     * defaults to true and stays true until onActivityResult stores false after that screen
     * returns RESULT_OK. An unknown code reads the camera key, so accepts(9999) returns the camera
     * value.
     */
    override fun accepts(permissionCode: Int) = MyMobility.appContext
        .getSharedPreferences("SharedPref_ALL_com.pwc.gms.mymobility", Context.MODE_PRIVATE).run {
            when (permissionCode) {
                cameraRequestCode -> getBoolean(cameraCustomKey, true)
                storageRequestCode -> getBoolean(storageCustomKey, true)
                fineLocationRequestCode -> getBoolean(fineLocationCustomKey, true)
                backgroundLocationRequestCode -> getBoolean(backgroundLocationCustomKey, true)
                else -> getBoolean(cameraCustomKey, true)
            }
        }

    /**
     * Replaces every StateStore field with fresh empty lists and maps and new lock objects,
     * dropping all previously held state.
     */
    fun resetViewModels() = with(permissionViewModel) {
        snapshot = Pair(listOf<Any>(), listOf<Any>())
        lock = Any()
        index = Pair(LinkedHashMap<Any, Any>(), LinkedHashMap<Any, Any>())
        mutex = Any()
        items = Pair(listOf<Any>(), listOf<Any>())
        guard = Any()
        history = listOf<Any>()
    }

    /**
     * resetViewModels always runs. loadSettings runs when logout is false, or when logout is true
     * and the session's biometricEnabled equals the biometric_enabled string. Example: logout =
     * true with a non-matching biometric value skips analytics init and the backend logout.
     */
    fun resetAndMaybeLogout(logout: Boolean) {
        resetViewModels()
        if (!logout || MyMobility.userSession.biometricEnabled == getString(R.string.biometric_enabled)) loadSettings()
    }

    /**
     * The order matters. resetAndMaybeLogout reads the token and biometric flag from
     * MyMobility.userSession, so it must run before the session is replaced by an empty
     * UserSession. restartApp always gets false here, whatever the argument.
     */
    fun logoutAndExit(logout: Boolean) {
        resetAndMaybeLogout(logout)
        MyMobility.userSession = UserSession()
        AppSessionHelper.restartApp(false)
    }

    /**
     * Each fragment is removed in its own committed transaction before the logout and finish. With
     * no fragments attached, the method does nothing, not even the logout.
     */
    fun logoutAllFragments() {
        val manager = supportFragmentManager
        if (manager.fragments.isNotEmpty()) {
            for (fragment in manager.fragments) {
                manager.beginTransaction().remove(fragment).commit()
            }
            logoutAndExit(true)
            finish()
        }
    }

    /**
     * Each call should be paired with hideProgressDialog, or the window keeps ignoring touches.
     */
    fun showProgressDialog() = showLoadingOverlay()

    fun hideProgressDialog() = removeProgressOverlay()

    fun showConnectionErrorDialog() =
        showAlertWithOkButton(StringIds.noConnectionTitle, StringIds.noConnectionMessage, StringIds.okButton)

    /**
     * Unlike logoutAndExit, this neither clears the StateStore nor replaces the session before
     * restarting.
     */
    fun restartToLogin(isManualLogout: Boolean) = AppSessionHelper.restartApp(isManualLogout)

    /** The view models report a logged-out status when the backend ended the session. */
    fun onLoginStatusReceived() = logoutAndExit(false)

    /**
     * Pops only while more than one entry exists, so the last entry is never popped. With a count
     * of 1 the activity finishes instead.
     */
    fun navigateBackOrFinish() {
        if (supportFragmentManager.backStackEntryCount > 1) supportFragmentManager.popBackStack() else finish()
    }

    /**
     * Runs on every resume. fromActivity is empty when the screen was not started for a result. If
     * navigation between the two names is disallowed, it logs out and finishes. If the user is
     * logged in and this is not an auth screen, it restarts the app and finishes. If it is an auth
     * screen, a forceful-login requirement logs out, and the timeout variant passes true. Every
     * other state leaves the screen as it is.
     */
    fun checkLoginState() {
        val fromActivity = callingActivity?.className ?: ""
        val toActivity = localClassName
        if (!AppSessionHelper.canNavigateBetween(fromActivity, toActivity)) {
            logoutAndExit(false)
            finish()
        } else if (MyMobility.userSession?.loginStatus == LoginState.LOGGED_IN) {
            if (!AppSessionHelper.isAuthScreen(toActivity)) {
                AppSessionHelper.restartApp(false)
                finish()
            } else {
                when (MyMobility.userSession?.needLoginStatus) {
                    LoginRequirement.FORCEFUL_LOGIN_REQUIRED -> logoutAndExit(false)
                    LoginRequirement.FORCEFUL_LOGIN_REQUIRED_TIMEOUT -> logoutAndExit(true)
                    else -> {}
                }
            }
        }
    }

    /**
     * Handles the result of the custom rationale screen. On RESULT_OK it stores false under that
     * permission's custom key, then starts the system request with the current allows and accepts
     * values. Since apply updates the in-memory preferences at once, accepts read right after
     * already returns false. Any other result code, or an unmatched request code, changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            cameraRequestCode -> if (resultCode == RESULT_OK) {
                val editor = MyMobility.appContext.getSharedPreferences("SharedPref_ALL_com.pwc.gms.mymobility", Context.MODE_PRIVATE).edit()
                editor.putBoolean(cameraCustomKey, false)
                editor.apply()
                CameraPermission.requestPermission(this, allows(cameraRequestCode), accepts(cameraRequestCode), cameraRequestCode)
            }
            storageRequestCode -> if (resultCode == RESULT_OK) {
                val editor = MyMobility.appContext.getSharedPreferences("SharedPref_ALL_com.pwc.gms.mymobility", Context.MODE_PRIVATE).edit()
                editor.putBoolean(storageCustomKey, false)
                editor.apply()
                StoragePermission.requestPermission(this, allows(storageRequestCode), accepts(storageRequestCode), storageRequestCode)
            }
            fineLocationRequestCode -> if (resultCode == RESULT_OK) {
                val editor = MyMobility.appContext.getSharedPreferences("SharedPref_ALL_com.pwc.gms.mymobility", Context.MODE_PRIVATE).edit()
                editor.putBoolean(fineLocationCustomKey, false)
                editor.apply()
                FineLocationPermission.requestPermission(this, allows(fineLocationRequestCode), accepts(fineLocationRequestCode), fineLocationRequestCode)
            }
            backgroundLocationRequestCode -> if (resultCode == RESULT_OK) {
                val editor = MyMobility.appContext.getSharedPreferences("SharedPref_ALL_com.pwc.gms.mymobility", Context.MODE_PRIVATE).edit()
                editor.putBoolean(backgroundLocationCustomKey, false)
                editor.apply()
                // Below API 29 the custom key is still set to false, but no background request is
                // made.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    BackgroundLocationPermission.instance.requestBackgroundLocation(this, allows(backgroundLocationRequestCode), accepts(backgroundLocationRequestCode), backgroundLocationRequestCode)
            }
        }
    }

    /**
     * Copies the system night setting into AppCompat's process-wide default. An undefined night
     * value leaves the current mode unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            Configuration.UI_MODE_NIGHT_NO -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    /**
     * On API 31 and above, non-system overlay windows are hidden while this window is visible. The
     * back callback is bound to this activity's lifecycle, so it is removed when the activity is
     * destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            window.setHideOverlayWindows(true)
        }
        settingsViewModel = SettingsViewModel.FACTORY.provideViewModel(this)
        // Block screenshots and screen recording in these builds
        if (MyMobility.envType == "playstore" || MyMobility.envType == "stagefullsecurity") {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * Tells whether the system dialog was already shown for a request code. Each key defaults to
     * false, and an unknown code reads the camera key.
     */
    override fun allows(permissionCode: Int) = MyMobility.appContext
        .getSharedPreferences("SharedPref_ALL_com.pwc.gms.mymobility", Context.MODE_PRIVATE).run {
            when (permissionCode) {
                cameraRequestCode -> getBoolean(cameraAskedKey, false)
                storageRequestCode -> getBoolean(storageAskedKey, false)
                fineLocationRequestCode -> getBoolean(fineLocationAskedKey, false)
                backgroundLocationRequestCode -> getBoolean(backgroundLocationAskedKey, false)
                else -> getBoolean(cameraAskedKey, false)
            }
        }

    /**
     * The cast runs before the switch, so it runs for every request code. An activity that does
     * not implement ILaunchEventListener throws ClassCastException even for codes it would ignore.
     * Only the first grant result is checked.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        listener = this as ILaunchEventListener
        // These codes (35, 34, 36, 26) differ from 1201 to 1204. Branches 35 and 26 record that
        // the camera or storage dialog was shown, then call onSelected with 1201 or 1202. Branch
        // 36 records background location after logging. Branch 34 only logs, so
        // fineLocationAskedKey is never written and allows(1203) stays false.
        when (requestCode) {
            35 -> {
                val editor = MyMobility.appContext.getSharedPreferences("SharedPref_ALL_com.pwc.gms.mymobility", Context.MODE_PRIVATE).edit()
                editor.putBoolean(cameraAskedKey, true)
                editor.apply()
                listener.onSelected(cameraRequestCode)
                return
            }
            34 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logger.logger.info("TordaTro:Request for location permissions accepted and requesting for background location.")
                } else {
                    Logger.logger.error("Request for location permissions was DENIED and followMe is getting disabled.")
                }
                return
            }
            36 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logger.logger.info("TordaTro:Request for background location permissions accepted and followMe is getting enabled.")
                } else {
                    Logger.logger.error("Request for location permissions was DENIED and followMe is getting disabled.")
                }
                val editor = MyMobility.appContext.getSharedPreferences("SharedPref_ALL_com.pwc.gms.mymobility", Context.MODE_PRIVATE).edit()
                editor.putBoolean(backgroundLocationAskedKey, true)
                editor.apply()
                return
            }
            26 -> {
                val editor = MyMobility.appContext.getSharedPreferences("SharedPref_ALL_com.pwc.gms.mymobility", Context.MODE_PRIVATE).edit()
                editor.putBoolean(storageAskedKey, true)
                editor.apply()
                listener.onSelected(storageRequestCode)
                return
            }
        }
    }

    /**
     * checkLoginState runs first and may finish or restart, but screen logging and tracking still
     * run afterwards in the same call.
     */
    override fun onResume() {
        super.onResume()
        checkLoginState()
        screenName?.let {
            Logger.logger.info(">>>>>>>$it ")
            AnalyticsTracker.trackScreen(it)
        }
    }

    /**
     * The message and action are string resource ids. The bar is anchored to the content view and
     * uses the three snackbar colors from resources.
     */
    fun showSnackbar(message: Int, actionText: Int, listener: View.OnClickListener) {
        Snackbar.make(findViewById<View>(android.R.id.content)!!, message, Snackbar.LENGTH_LONG)
            .setTextColor(ContextCompat.getColor(this, R.color.snackbar_text))
            .setBackgroundTint(ContextCompat.getColor(this, R.color.snackbar_background))
            .setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action))
            .setAction(actionText, listener)
            .show()
    }

    /**
     * Hides the keyboard, then adds the inflated overlay to the decor root at the root's current
     * width and height. FLAG_NOT_TOUCHABLE makes the whole window ignore touches until
     * removeProgressOverlay clears it.
     */
    open fun showLoadingOverlay() {
        val view = window.decorView.rootView as ViewGroup
        KeyboardUtils.hideKeyboard(this)
        val overlay = layoutInflater.inflate(R.layout.loading_overlay, null)
        view.addView(overlay, view.width, view.height)
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}
