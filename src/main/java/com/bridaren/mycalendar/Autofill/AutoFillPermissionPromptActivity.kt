/*
 * Drives the autofill permission flow that starts from the prompt screen. The Enable button opens
 * WorkDayPrefActivity, but only when the tracker status is FOREGROUND or BACKGROUND. Permission
 * results for codes 34 and 36 lead to a background location request, to the work-day preferences
 * or to AutoFIllNoPermissionWarningActivity. onActivityResult chains the screens: an OK result
 * from work-day prefs or the warning screen opens the finish screen, and an OK result from the
 * finish screen makes this activity return RESULT_OK. A non-OK result from any of the matched
 * request codes closes this activity without setting a result.
 */
package com.bridaren.mycalendar.Autofill

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.analytics3.AnalyticsTracker
import app.analytics3.CalendarEvent
import logging.Logger2
import app.permissions.BackgroundLocationPermission
import tordatro.TordaTroHelper as AppStateTracker
import tordatro.TrackingState as ForegroundState
import app.ui.binding3.ActivityAutoFillPermissionPromptBinding
import app.ui2.BaseActivity
import com.bridaren.mycalendar.CalendarDetail.WorkDayPrefActivity
import com.bridaren.shared.MyMobility

class AutoFillPermissionPromptActivity : BaseActivity() {

    lateinit var activityAutoFillPermissionPromptBinding: ActivityAutoFillPermissionPromptBinding

    override val screenName: String
        get() = "Auto Fill Permission Prompt"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val session = MyMobility.userSession
        // Without a token, nothing is shown and the "autofill_firstTime" flag is left unchanged;
        // with a token, the flag is cleared so the prompt counts as seen.
        if (session.apiToken.isNotEmpty()) {
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            activityAutoFillPermissionPromptBinding = ActivityAutoFillPermissionPromptBinding.inflate(inflater)
            val view: View = activityAutoFillPermissionPromptBinding.root
            setContentView(view)

            AppStateTracker.setFlag("autofill_firstTime", false)
            setupClickListeners()
        }
    }

   /**
    * The empty override leaves this hook without effect while the prompt is open.
    */
   override fun onBackPressedFinish() {
        return
    }

    private fun setupClickListeners() {
        activityAutoFillPermissionPromptBinding.enableButton.setOnClickListener { onEnableClick(it) }
        activityAutoFillPermissionPromptBinding.notNowButton.setOnClickListener { onNotNowClick(it) }
    }

    private fun onEnableClick(view: View) {

        val foregroundState = AppStateTracker.getStatus(this)
        // For any status other than FOREGROUND or BACKGROUND, the click does nothing and the
        // prompt stays open.
        when (foregroundState) {
            ForegroundState.FOREGROUND,
            ForegroundState.BACKGROUND ->{
                openWorkDayPrefs()
            }
            else -> Unit
        }
    }

    private fun onNotNowClick(view: View) {
        // Finishes without calling setResult, so the caller gets RESULT_CANCELED.
        AppStateTracker.setFlag("autofill_notnow_selected", true)
        AnalyticsTracker.trackEvent(CalendarEvent.AUTOFILL_SKIPPED)

        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // In the 34 branch, a grant leads to the background location request on Android Q and
        // later, or straight to work-day prefs on older versions; a denial opens the warning
        // screen.
        when (requestCode) {
            34 -> {
                // Only the first entry is checked. An empty grantResults array, which an
                // interrupted request can produce, is treated as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logger2.logger.info("Request for location permissions accepted and requesting for background location.")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        BackgroundLocationPermission.instance.requestBackgroundLocation(
                            this,
                            allows(backgroundLocationRequestCode),
                            accepts(backgroundLocationRequestCode),
                            backgroundLocationRequestCode
                        )
                    } else {
                        openWorkDayPrefs()
                    }
                } else {
                    Logger2.logger.warn("Request for location permissions was DENIED and followMe is getting disabled.")
                    val intent =
                        Intent(this, AutoFIllNoPermissionWarningActivity::class.java)
                    intent.putExtra("cameFrom", "autoFillPrompt")
                    // Setting this extra to true makes the warning screen's retry button open the
                    // app's settings page.
                    intent.putExtra("foreground_denied", true)
                    // The warning screen never sets a result, so it returns RESULT_CANCELED under
                    // autoFillPrompActivityReqCode, and onActivityResult then finishes this
                    // activity.
                    startActivityForResult(intent, autoFillPrompActivityReqCode)

                    Logger2.logger.warn("Request for location permissions was DENIED and followMe is getting disabled.")
                    return
                }
            }
            36 -> {
                // The asked flag is written before the outcome is checked, so it is recorded on
                // both grant and denial.
                val PREF_MY_MOBILITY =
                    MyMobility.appContext.getSharedPreferences("SharedPref_ALL_com.pwc.gms.mymobility", Context.MODE_PRIVATE)
                val editor = PREF_MY_MOBILITY.edit()
                editor.putBoolean(backgroundLocationAskedKey, true)
                editor.apply()

                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logger2.logger.info("Request for location permissions accepted and followMe is getting enabled.")
                    openWorkDayPrefs()

                } else {
                    // This extra lacks foreground_denied, so the warning screen takes its
                    // non-settings branch on retry.
                    val intent =
                        Intent(this, AutoFIllNoPermissionWarningActivity::class.java)
                    intent.putExtra("cameFrom", "autoFillPrompt")
                    startActivityForResult(intent, autoFillPrompActivityReqCode)
                    Logger2.logger.warn("Request for location permissions was DENIED and followMe is getting disabled.")
                }
            }
            else -> {
                // Any other request code is only logged.
                Logger2.logger.warn("Permission was requested but their was nothing to catch the request result")
            }
        }
    }

    private fun openWorkDayPrefs() {

        val intent = Intent(this, WorkDayPrefActivity::class.java)
        intent.putExtra("cameFrom", "autoFillPrompt")
        // The result comes back under the same code as the warning screen's result, and
        // onActivityResult handles both in one branch.
        startActivityForResult(intent, autoFillPrompActivityReqCode)

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // For example, work-day prefs returning RESULT_OK opens
            // AutoFillPermissionFinishActivity, while any other result closes the prompt.
            autoFillPrompActivityReqCode -> {
                if (resultCode != Activity.RESULT_OK) {
                    finish()
                } else {
                    val intent =
                        Intent(this, AutoFillPermissionFinishActivity::class.java)
                    startActivityForResult(intent, autoFillFinalPromptRequestCode)
                }
            }
            // This branch forwards the finish screen's success to this activity's own caller.
            autoFillFinalPromptRequestCode -> {

                if (resultCode != Activity.RESULT_OK) {
                    finish()
                } else {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

            // Only a non-OK result acts here; an OK result leaves the prompt open and waiting.
            backgroundLocationRequestCode -> {

                if (resultCode != Activity.RESULT_OK) {
                    finish()
                }
            }

            fineLocationRequestCode -> {

                if (resultCode != Activity.RESULT_OK) {
                    finish()
                }
            }
        }
    }

    companion object {
        /**
         * These codes must stay distinct from each other and from the other codes matched in
         * onActivityResult, because `when` takes the first branch that matches.
         */
        const val autoFillPrompActivityReqCode = 1023
        const val autoFillFinalPromptRequestCode = 1189
    }
}
