/*
 * Shows a confirmation screen once autofill has been enabled. The continue button and
 * onBackPressedFinish both set RESULT_OK and finish, and the prompt activity turns that result
 * into its own success result.
 */
package com.bridaren.mycalendar.Autofill

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.ui.binding3.ActivityAutoFillPermissionFinishBinding
import app.ui2.BaseActivity
import com.bridaren.shared.MyMobility

class AutoFillPermissionFinishActivity : BaseActivity() {

    override val screenName: String
        get() = "Autofill Enabled Confirmation"

    lateinit var activityAutoFillPermissionFinishBinding: ActivityAutoFillPermissionFinishBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val session = MyMobility.userSession
        // The layout is inflated and the button wired only when an API token exists; with an empty
        // token, no content view is set and the binding stays uninitialised.
        if (session.apiToken.isNotEmpty()) {
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            activityAutoFillPermissionFinishBinding = ActivityAutoFillPermissionFinishBinding.inflate(inflater)
            val view: View = activityAutoFillPermissionFinishBinding.root
            setContentView(view)

            activityAutoFillPermissionFinishBinding.continueButton.setOnClickListener { onContinueClick(it) }
        }
    }

    private fun onContinueClick(view: View) {
        onBackPressedFinish()
    }

    /**
     * RESULT_OK must be set before finish so that the caller's autoFillFinalPromptRequestCode
     * branch sees success.
     */
    override fun onBackPressedFinish() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
