/*
 * Shows the logout confirmation as an inline view that inflates its layout into itself and wires
 * the Logout and Cancel buttons. Logout hands the checkbox state to the listener as the remote
 * flag; Cancel records the event and detaches the view.
 */
package com.bridaren.settings.Settings

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.analytics3.AnalyticsTracker
import app.analytics3.SettingsEvent
import com.bridaren.settings.R
import com.bridaren.settings.databinding.CustomLogoutDialogBinding

class SettingsLogoutDialog(context: Context, private val logoutClickLister: LogoutClickListener) :
    LinearLayout(context) {
    var customLogoutDialogBinding: CustomLogoutDialogBinding;

    init {
        val view: View = inflate(context, R.layout.custom_logout_dialog, this)

        customLogoutDialogBinding = CustomLogoutDialogBinding.bind(view)
        setLogoutListener(view)
        setCheckBoxListener(view)
        setExitListeners(view)
    }

    private fun setExitListeners(view: View) {
        customLogoutDialogBinding.cancelButton.setOnClickListener { view -> onCancelClicked(view) }
    }

    /**
     * Removal needs the parent to be a FrameLayout, or the cast throws; the listener is not told
     * about a cancel.
     */
    private fun onCancelClicked(view: View) {
        AnalyticsTracker.trackEvent(SettingsEvent.LOGOUT_CANCEL_CLICKED)
        (parent as FrameLayout).removeView(this)
    }

    private fun setLogoutListener(view: View) {
        customLogoutDialogBinding.logoutButton.setOnClickListener { view ->
            onLogoutClicked(
                view
            )
        }
    }

    /**
     * The checkbox is read only at click time, so its state when Logout is pressed becomes the
     * remote flag.
     */
    private fun onLogoutClicked(view: View) {
        logoutClickLister.onLogoutConfirmed(customLogoutDialogBinding.checkBox.isChecked)
    }

    private fun setCheckBoxListener(view: View) {
        customLogoutDialogBinding.checkBox.setOnClickListener { view1 -> view1 is CheckBox }
    }

    interface LogoutClickListener {
        fun onLogoutConfirmed(remote: Boolean)
    }
}
