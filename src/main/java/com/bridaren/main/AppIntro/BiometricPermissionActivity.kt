/*
 * Offers biometric sign-in after login and moves the user on to the next screen whether or not
 * they enable it. The session's stored biometric choice sets the button label: a blank or disabled
 * choice first shows a permission dialog, while any other value goes straight to the biometric
 * prompt. The activity receives the prompt's callbacks itself. On success, once the user confirms
 * a dialog, the session token is encrypted with the authenticated cipher and stored in
 * preferences. The confirmed, skipped and denied paths each end in openNextScreen, which finishes
 * this activity.
 */
package com.bridaren.main.AppIntro

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import androidx.biometric.BiometricPrompt
import app.analytics3.AnalyticsTracker
import app.analytics3.BiometricPermissionDialog
import app.analytics3.BiometricPermissionEvent
import app.analytics3.DialogHelper
import app.ui2.BaseSessionActivity
import binding.ResultItemBinding
import app.biometric.BiometricCallback
import app.biometric.BiometricCrypto
import app.biometric.BiometricHelper
import logging.Logger2
import preferences.PreferenceStore
import keys.AnalyticsKeys
import app.ui.ColorRes
import app.ui.DrawableRes
import app.ui.StringIds
import com.bridaren.main.MainActivity
import com.bridaren.shared.MyMobility
import java.nio.charset.Charset

class BiometricPermissionActivity : BaseSessionActivity(), BiometricCallback {
    companion object {
        /**
         * Runs only after the user presses the button on the success dialog. When biometrics are
         * available, it converts the session's API token to bytes with the platform default
         * charset and encrypts them with the cipher carried by the authentication result. It then
         * stores the ciphertext, Base64-encoded without line breaks, under the biometric
         * preference key. Navigation happens whether or not biometrics are available.
         */
        private fun onBiometricEncryptionConfirmed(
            activity: BiometricPermissionActivity,
    result: BiometricPrompt.AuthenticationResult
        ) {
            if (BiometricHelper.isAvailable(activity)) {
                // Encrypt the session token with the authenticated cipher and store it
                var encodedValue: ByteArray? = null
                result.cryptoObject?.cipher?.let { cipher ->
                    val sessionTokenValue = MyMobility.userSession.apiToken
                    val updatedValue = sessionTokenValue.toByteArray(Charset.defaultCharset())
                    encodedValue = cipher.doFinal(updatedValue)
                }
                PreferenceStore.store(
                    AnalyticsKeys.biometricKey,
                    Base64.encodeToString(encodedValue, Base64.NO_WRAP)
                )
            }
            activity.openNextScreen()
        }

        private fun onEnableClicked(
            biometricEnabledUserChoice:String,
            activity: BiometricPermissionActivity,
        view: View
        ) {
            AnalyticsTracker.trackEvent(BiometricPermissionEvent.ENABLE_BIOMETRIC_CLICKED)
            // A blank stored choice, or one equal to the disabled status string, needs the
            // permission dialog first; any other value, such as the enabled status, goes straight
            // to the prompt.
            if (biometricEnabledUserChoice.isBlank() ||
                biometricEnabledUserChoice == activity.getString(StringIds.biometricStatusDisabled)
            ) {
                activity.checkBiometricAvailability()
            } else {
                activity.showBiometricPrompt()
            }
        }

        private fun onSkipClicked(activity: BiometricPermissionActivity, view: View) {
            AnalyticsTracker.trackEvent(BiometricPermissionEvent.SKIP_BIOMETRIC_CLICKED)
            activity.onBiometricSkipped()
        }

        /**
         * Marks biometrics enabled and resets to zero the preference counter that
         * onBiometricSkipped increments, then shows the prompt.
         */
        private fun onBiometricAllowed(activity: BiometricPermissionActivity) {
            AnalyticsTracker.trackEvent(BiometricPermissionEvent.ALLOWED_TO_USE_BIOMETRICS)
            BiometricHelper.setStatus(activity.getString(StringIds.biometricStatusEnabled))
            PreferenceStore.count = 0
            activity.showBiometricPrompt()
        }

        private fun onBiometricDenied(activity: BiometricPermissionActivity) {
            AnalyticsTracker.trackEvent(BiometricPermissionEvent.DENIED_TO_USE_BIOMETRICS)
            activity.onBiometricSkipped()
        }
    }

    private lateinit var binding: ResultItemBinding

    /**
     * Does nothing when the session has no user ID, which leaves the user on this screen.
     * Otherwise this activity, which implements BiometricCallback, is handed to BiometricCrypto
     * and to its authenticate call.
     */
    private fun showBiometricPrompt() {
        if (MyMobility.userSession.userId.isNotEmpty()) {
            BiometricCrypto(
                this,
                getString(StringIds.biometricPromptTitle),
                getString(StringIds.biometricPromptSubtitle),
                getString(StringIds.biometricPromptDescription),
                getString(StringIds.biometricPromptCancel)
            ).authenticate(this, 1)
        }
    }

    /**
     * Stores the disabled status and increments the preference counter before leaving. The counter
     * goes back to zero only in onBiometricAllowed.
     */
    private fun onBiometricSkipped() {
        BiometricHelper.setStatus(getString(StringIds.biometricStatusDisabled))
        PreferenceStore.count++
        openNextScreen()
    }

    /**
     * Picks the destination from this activity's launching intent: the intro slider when
     * isFirstTimeLogin is true, otherwise MainActivity. A missing extra counts as false. The
     * is_from_notification flag is copied through unchanged, and finish() removes this screen
     * right after the next one starts.
     */
    private fun openNextScreen() {
        val intent =
            Intent(
                this,
                if (getIntent().getBooleanExtra(
                        "isFirstTimeLogin",
                        false
                    )
                ) {
                    MyMobilitySliderActivity::class.java
                } else {
                    MainActivity::class.java
                }
            )
        intent.putExtra(
            "is_from_notification",
            getIntent().getBooleanExtra("is_from_notification", false)
        )
        startActivityForResult(intent, 1008)
        finish()
    }

    private fun checkBiometricAvailability() {
        BiometricPermissionDialog.showBiometricDialog(
            this,
            { onBiometricAllowed(this) },
            { onBiometricDenied(this) }
        )
    }

    /**
     * The dialog cannot be cancelled, so the token is stored and navigation happens only when its
     * button is pressed. The lambda captures the result for use at that point.
     */
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        Logger2.logger.log(getString(StringIds.biometricAuthSucceeded))
        DialogHelper.showPositiveDialog(
            this,
            getString(StringIds.biometricEnabledDialogTitle),
            getString(StringIds.biometricEnabledDialogMessage),
            getString(StringIds.biometricEnabledDialogButton)
        ) {
            onBiometricEncryptionConfirmed(
                this,
                result
            )
        }.setCancelable(false)
    }

    /**
     * Failed and error callbacks only log and track, so the user stays on this screen and can
     * press the action button again.
     */
    override fun onAuthenticationFailed() {
        Logger2.logger.log(getString(StringIds.biometricAuthFailed))
        AnalyticsTracker.trackEvent(BiometricPermissionEvent.BIOMETRIC_ALLOWED_AUTHENTICATION_FAILED)
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        AnalyticsTracker.trackEvent(BiometricPermissionEvent.BIOMETRIC_ALLOWED_AUTHENTICATION_ERROR,"")
        Logger2.logger.log(getString(StringIds.biometricAuthError))
    }

    override val screenName: String get() {
            return "BioMetric Permission"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        binding = ResultItemBinding.inflate(inflater)
        setContentView(
            binding.root
        )
        // Read once here and captured by the click listener, so that listener does not see later
        // changes to the session value.
        val biometricEnabledUserChoice = MyMobility.userSession.biometricEnabled
        // Blank or disabled shows the login label together with the skip link; any other value
        // shows the re-enter label and hides the skip link.
        if (biometricEnabledUserChoice.isBlank() ||
            biometricEnabledUserChoice == getString(StringIds.biometricStatusDisabled)
        ) {
            AnalyticsTracker.trackEvent(BiometricPermissionEvent.LOGIN_WITH_BIOMETRIC)
            binding.actionButton.text = getString(StringIds.loginWithBiometric)
            binding.secondaryText.visibility = View.VISIBLE
        } else {
            AnalyticsTracker.trackEvent(BiometricPermissionEvent.RE_ENTER_BIOMETRICS)
            binding.actionButton.text = getString(StringIds.reEnterBiometrics)
            binding.secondaryText.visibility = View.GONE
        }
        binding.actionButton.setOnClickListener { view ->
            onEnableClicked(
                biometricEnabledUserChoice,
                this,
                view
            )
        }
        binding.secondaryText.setOnClickListener { view -> onSkipClicked(this, view) }
    }

    /**
     * Colours and icons are reapplied on every resume. Night mode is read from the application
     * context's configuration, and the light defaults stay in place when resources or
     * configuration is null.
     */
    override fun onResume() {
        super.onResume()
        var trailingIcon = DrawableRes.trailingIconLight
        var leadingIcon = DrawableRes.leadingIconLight
        var bg = ColorRes.light
        var text = ColorRes.dark
        val ctx = MyMobility.appContext.applicationContext
        val resources = ctx.resources
        if (resources != null) {
            val config = resources.configuration
            // Dark theme swaps the icons and the background/text colours
            if (config != null && (config.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                trailingIcon = DrawableRes.trailingIconDark
                leadingIcon = DrawableRes.leadingIconDark
                bg = ColorRes.dark
                text = ColorRes.light
            }
        }
        binding.trailingIcon.setImageResource(trailingIcon)
        binding.leadingIcon.setImageResource(leadingIcon)
        binding.container.setBackgroundColor(getColor(bg))
        binding.tertiaryText.setTextColor(getColor(text))
        binding.secondaryText.setTextColor(getColor(text))
        binding.primaryText.setTextColor(getColor(text))
    }
}
