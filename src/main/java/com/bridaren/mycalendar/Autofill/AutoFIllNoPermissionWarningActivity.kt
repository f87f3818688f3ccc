/*
 * Shows a warning screen after the autofill location permission was not granted and lets the user
 * either retry or skip. onCreate inflates the view binding, reads the "foreground_denied" extra
 * and checks the stored session. If the session is incomplete, it resets the session, restarts the
 * app and closes; otherwise it wires the two buttons. Each button handler records a
 * PermissionCheckState in MyMobility, sets flags through AppStateTracker and finishes. This
 * activity never calls setResult, so a caller that started it for a result receives the default
 * cancelled result.
 */
package com.bridaren.mycalendar.Autofill

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import app.analytics3.AppSessionHelper
import app.model.UserSession
import auth.PermissionCheckState
import tordatro.TordaTroHelper as AppStateTracker
import tordatro.TrackingState as ForegroundState
import app.ui.binding3.ActivityAutoFIllNoPermissionWarningBinding
import app.ui2.BaseActivity
import com.bridaren.shared.MyMobility

class AutoFIllNoPermissionWarningActivity : BaseActivity() {
    /**
     * Overridden with an empty body, so whatever BaseActivity triggers through this hook has no
     * effect on this screen.
     */
    override fun onBackPressedFinish() {
        return
    }

    override val screenName: String
        get() = "Autofill Not Enabled Warning"

    lateinit var activityAutoFillNoPermissionWarningBinding: ActivityAutoFIllNoPermissionWarningBinding

    private var foregroundDenied = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        activityAutoFillNoPermissionWarningBinding = ActivityAutoFIllNoPermissionWarningBinding.inflate(inflater)
        val view: View = activityAutoFillNoPermissionWarningBinding.root
        setContentView(view)

        // Defaults to false when the extra is absent. The prompt activity sets it to true only
        // after a denied request in its 34 branch, and it chooses which branch
        // onPermissionCheckClick takes.
        foregroundDenied = intent.getBooleanExtra("foreground_denied", false)

        val session = MyMobility.userSession
        // An empty token or user id replaces the session with a fresh UserSession, restarts the
        // app and finishes, so the button listeners are never attached.
        if (session.apiToken.isEmpty() || session.userId.isEmpty()) {
            MyMobility.userSession = UserSession()
            AppSessionHelper.restartApp(false)
            finish()
        } else {
            activityAutoFillNoPermissionWarningBinding.permissionCheckButton.setOnClickListener { onPermissionCheckClick(it) }
            activityAutoFillNoPermissionWarningBinding.skipButton.setOnClickListener { onSkipClick(it) }
        }
        return

    }

    private fun onPermissionCheckClick(view: View) {
        MyMobility.setPermissionCheckState(PermissionCheckState.PERMISSION_CHECK_STARTED)

        // After a denied foreground request, the warning flag is set and this app's system details
        // settings page is opened, where the user can grant the permission by hand.
        if (foregroundDenied) {
            AppStateTracker.setFlag("autofill_show_warning", true)

            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", MyMobility.appContext.packageName, null)
            intent.data = uri
            startActivity(intent)
        } else {
            // Here the warning flag is set only when the tracker status is neither FOREGROUND nor
            // BACKGROUND; for those two states nothing is stored.
            val foregroundState = AppStateTracker.getStatus(this)
            when (foregroundState) {
                ForegroundState.FOREGROUND,
                ForegroundState.BACKGROUND -> {
                }
                else -> AppStateTracker.setFlag("autofill_show_warning", true)
            }
        }

        // Runs on both branches, so this screen closes right after it launches the settings page.
        finish()

    }

    private fun onSkipClick(view: View) {
        MyMobility.setPermissionCheckState(PermissionCheckState.PERMISSION_CHECK_NOT_STARTED_AND_SKIP_SELECTED)

        // Skipping stores both the "not now" choice and the warning flag.
        AppStateTracker.setFlag("autofill_notnow_selected", true)
        AppStateTracker.setFlag("autofill_show_warning", true)

        finish()
    }
}
