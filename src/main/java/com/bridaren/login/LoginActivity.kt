/*
 * Drives the login screen. It inflates a day or night binding and wires its clicks, then routes
 * credential, corporate (SSO) and biometric sign-ins through QuareNiaViewModel. Results posted on
 * eventLiveData reach onLogoutResult, and intents posted on stateLiveData reach
 * handleActivityResultIntent. Full-token and two-factor results are compared with the stored user
 * id, which may raise a switch-user dialog, before the session is kept or TwoFactorSendActivity
 * starts. Leaving the screen after login, and launching two-factor, both require a SHA-256 of
 * buildDeviceFingerprint to equal a constant. onCreate must run initializeViewModel before
 * setupButtons and fetchRemoteConfig, because both reach loginViewModel; onResume loads
 * encryptedSession, which the biometric click handler reads.
 */
package com.bridaren.login

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Base64
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatDelegate
import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.tasks.Task
import com.bridaren.main.AppIntro.BiometricPermissionActivity
import com.bridaren.main.AppIntro.MyMobilitySliderActivity
import com.bridaren.main.MainActivity
import com.bridaren.settings.Settings.AboutActivity
import com.bridaren.shared.MyMobility
import com.bridaren.shared.remote.AppRemoteConfig
import app.analytics3.AnalyticsTracker
import app.analytics3.AppSessionHelper
import app.analytics3.DialogHelper
import app.analytics3.LoginEvent
import app.analytics3.NetworkUtils
import app.analytics3.PostHogManager
import app.auth.AuthResult
import app.auth.FullTokenSession
import app.auth.LoginResultCode
import app.auth.TwoFactorAuthChallenge
import app.api.AuthRequestBuilder
import app.biometric.BiometricHelper
import app.quarenia.QuareNiaViewModel
import app.model.UserSession
import app.security.EnvironmentChecks
import app.security.HashUtil
import app.security.ScreenViews
import databinding.ScreenBindingsFallback
import databinding.ScreenBindingsPrimary
import logging.Logger2
import app.ui.AnimRes
import app.ui.DrawableRes
import app.ui.StringIds
import app.ui.ThemeResources
import storage.SecureStorage
import keys.StorageKeys
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import login.LoginStyle
import login.ValidationMode

/**
 * Login Activity with Biometrics using sign in intent
 */
class LoginActivity : BiometricLoginActivity() {

    /**
     * Assigned in initializeViewModel during onCreate; being lateinit, any use before that call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var loginViewModel: QuareNiaViewModel
    /**
     * When true, onLoginClick and onAuthenticationSucceeded show the rooted-device alert instead
     * of continuing the login.
     */
    private var isDeviceRooted = false
    /**
     * Loaded from userSession.isFirstLogin in onCreate and forced to true when a user switch is
     * agreed. It is forwarded as an extra, chooses MyMobilitySliderActivity over MainActivity in
     * onLoginFinished, and when false makes onResume validate the username.
     */
    private var isFirstTimeLogin = false
    /**
     * Copied from the launching intent's "is_from_notification" extra in onCreate and passed on
     * unchanged to every screen this activity starts.
     */
    private var isFromNotification = false
    /**
     * Reloaded from SecureStorage on every onResume. onBiometricIconClick reads it, so a click
     * that arrives before the first onResume would hit an uninitialized lateinit.
     */
    private lateinit var encryptedSession: String
    /**
     * Set in onResume from the stored biometric status. Together with a non-empty
     * encryptedSession, it decides whether the biometric icon and text link are shown.
     */
    private var hasSession = false

    /**
     * Session-expired dialog, built once by showLogoutDialog and reused, so repeated expiries
     * never stack several dialogs.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Non-null once a watcher is attached; addUsernameWatcher checks it so that the calls from
     * onNextClick and onResume add at most one watcher.
     */
    private var usernameWatcher: TextWatcher? = null

    /**
     * Holds a ValidationMode ordinal rather than the enum; validateUsernameAndProceed switches it
     * to BUTTON_VALIDATION each time it sends a domain check.
     */
    private var validationState: Int = ValidationMode.TEXT_CHANGE_VALIDATION.ordinal
    /**
     * Holds a LoginStyle ordinal, updated by showSsoStyle and showTraditionalStyle whenever the
     * layout is switched.
     */
    private var loginStyle: Int = LoginStyle.INIT_STYLE.ordinal

    /**
     * Applies the login layout style based on whether SSO login is available.
     * @param loginAvailable SSO availability
     *
     */
    private fun applyLoginStyle(loginAvailable: Boolean) {
        // Runs on every ssoAvailable emission, so the layout can switch between styles more than
        // once while the screen is open.
        updateLoginLayout(loginAvailable)
    }

    /**
     * Wraps whichever generated binding onCreate inflated, with the other slot null; every view
     * lookup in this class goes through it.
     */
    private lateinit var binding: ScreenViews

    override val screenName: String get() {
        return "Login"
    }

    /**
     * This method is used to handle info icon clicks to take the user to the about page
     */
    private fun setInfoClickListener() {
        // The logo image doubles as the info button and leads to AboutActivity.
        this.binding?.logoImage?.setOnClickListener(this::onInfoClick)
    }

    fun onInfoClick(view: View) {
        AnalyticsTracker.trackEvent(LoginEvent.INFO_BUTTON_CLICKED)
        val aboutActivityIntent = Intent(this, AboutActivity::class.java)
        startActivity(aboutActivityIntent)
    }

    /**
     * Sets the click listeners of the biometric icon and its text link
     */
    private fun setLinkClickListeners() {
        // The avatar image and the title text share one path: the text forwards its click to the
        // image.
        this.binding?.avatarImage?.setOnClickListener(this::onBiometricIconClick)
        this.binding?.titleText?.setOnClickListener(this::onBiometricIconProxyClick)
    }

    fun onBiometricIconClick(view: View) {
        AnalyticsTracker.trackEvent(LoginEvent.BIOMETRIC_ICON_CLICKED)
        // Does nothing when no encrypted session is stored. Otherwise a false return from
        // promptBiometricEnrollment shows the reauth dialog, whose OK logs the user out.
        if (encryptedSession.isNotEmpty()) {
            if (!promptBiometricEnrollment()) {
                showReauthDialog()
            }
        }
    }

    fun onBiometricIconProxyClick(view: View) {
        AnalyticsTracker.trackEvent(LoginEvent.BIOMETRIC_ICON_CLICKED)
        // performClick re-enters onBiometricIconClick, which tracks BIOMETRIC_ICON_CLICKED again,
        // so a tap on the text records the event twice.
        this.binding.avatarImage?.performClick()
    }

    private fun setupButtons() {
        // Only below Android 12 (S) do the root layout, the three buttons and both inputs get a
        // touch listener that checks for a window overlay; from S on, no such listener is
        // attached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            this.binding?.rootLayout?.setOnTouchListener { v, event -> this.onOverlayTouch(v, event) }
            listOf(this.binding?.primaryButton, this.binding?.secondaryButton, this.binding?.tertiaryButton,
                this.binding?.emailInput, this.binding?.passwordInput).forEach {
                it?.setOnTouchListener { v, event -> this.onOverlayTouch(v, event) }
            }
        }
        this.binding?.primaryButton?.setOnClickListener(this::onLoginClick)
        this.binding?.secondaryButton?.setOnClickListener(this::onNextClick)
        // Observed with the activity as lifecycle owner, so emissions stop when it is destroyed.
        this.loginViewModel.ssoAvailable
            .observe(this) { applyLoginStyle(it) }
        this.binding?.tertiaryButton?.setOnClickListener(this::onCorporateClick)
        this.binding?.subtitleText?.setOnClickListener(this::onHelpClick)
    }

    private fun onOverlayTouch(v: View, event: MotionEvent): Boolean {
        // Either the full or the partial obscured flag counts. Returning true consumes the touch,
        // so the underlying click never fires while an overlay covers the window.
        if (event.flags and MotionEvent.FLAG_WINDOW_IS_OBSCURED != 0 || event.flags and MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED != 0) {
            DialogHelper.showTwoButtonDialog(
                this,
                getString(StringIds.overlayWarningTitle),
                getString(StringIds.overlayWarningMessage),
                getString(StringIds.overlaySettingsButton),
                    { this.openOverlaySettings() },
                getString(StringIds.dismissButton),
                    { this.doNothing() })
            return true
        }
        // No overlay flag: false lets the view handle the touch as usual.
        return false
    }

    fun openOverlaySettings() {
        // Opens the system screen where the user can manage which apps may draw over others.
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        startActivity(intent)
    }

    /**
     * Dismiss action for the overlay warning; the dialog closes and nothing else happens.
     */
    fun doNothing() {
    }

    fun onLoginClick(view: View) {
        AnalyticsTracker.trackEvent(LoginEvent.LOGIN_BUTTON_CLICKED)

        // The trimmed passwordInput text goes to storeSessionKey before any check below, so it is
        // stored even when the length or root check then rejects the attempt.
        val textPassword =
            this.binding?.passwordInput?.text.toString().trim().toCharArray()
        storeSessionKey(textPassword)

        val textUserName =
            this.binding?.emailInput?.text.toString().trim().toCharArray()
        // Compares the trimmed emailInput length with an integer resource. If that resource were
        // 8, the input "  abc12  " trims to 7 characters, shows the invalid-credentials alert and
        // sends nothing.
        if (textUserName.size < resources.getInteger(AnimRes.minPasswordLength)) {
            Logger2.logger.debug("The user entered a password that was not long enough.")
            super.showAlertWithOkButton(StringIds.loginErrorTitle, StringIds.invalidCredentialsMessage, StringIds.okButton)
        } else if (isDeviceRooted) {
            // Prevent login in case device is rooted
            Logger2.logger.error("Could not login because device is rooted.")
            super.showAlertWithOkButton(StringIds.loginErrorTitle, StringIds.rootedDeviceMessage, StringIds.okButton)
        } else {
            // The overlay stays until onLogoutResult removes it when the view model posts a
            // result.
            showLoadingOverlay()
            // The request is built from the stored session key turned back into a String, the
            // emailInput characters and the Android id.
            this.loginViewModel.executeLoginRequest(
                AuthRequestBuilder.INSTANCE.login(String(getSessionKey()), textUserName, getAndroidId())
            )
        }
    }
    /**
     * Validates the entered username and starts checking its domain
     * @param v
     */
    private fun onNextClick(v: View) {
        // The username comes from passwordInput, the same field getTrimmedUsername and
        // validateUsernameAndProceed read. It is not trimmed, so input made only of spaces passes
        // the emptiness check.
        val textUserName = this.binding?.passwordInput?.text.toString()

        // Check if the username is valid
        val isUsernameValid = textUserName.isNotEmpty()
        if (isUsernameValid) {
            // After the first valid tap, later edits revalidate through the watcher, with no
            // further tap needed.
            addUsernameWatcher()
            validateUsernameAndProceed()

        } else {
            this.binding?.passwordInput?.error = getString(StringIds.usernameRequiredError)
        }
    }

    fun onCorporateClick(v: View) {
        AnalyticsTracker.trackEvent(LoginEvent.CORPORATE_BUTTON_CLICKED)
        // The corporate button reuses the tracked event and then enters the same flow as
        // onQuareNia.
        onQuareNia()
    }

    fun onHelpClick(v: View) {
        AnalyticsTracker.trackEvent(LoginEvent.HELP_LINK_CLICKED)
        // Opens the forgot-password address from AppSessionHelper in whatever app handles
        // ACTION_VIEW.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(AppSessionHelper.forgotPasswordUrl))
        startActivity(intent)
    }

    private fun onQuareNia() {
        // When offline, the corporate flow stops here: no overlay is shown and no session key is
        // stored.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            super.showAlertWithOkButton(StringIds.networkErrorTitle, StringIds.networkErrorMessage, StringIds.networkErrorButton)
            return
        }
        showLoadingOverlay()
        val textPassword =
            this.binding?.passwordInput?.text.toString().trim().toCharArray()
        storeSessionKey(textPassword)
        // Starts the corporate flow with the trimmed username. Any intent the view model then
        // posts on stateLiveData is launched by handleActivityResultIntent with request code 100.
        this.loginViewModel.startAuthFlow(getTrimmedUsername())
    }

    /**
     * This method is used to handle password toggle for password is hidden or visible
     *
     */
    private fun setupPasswordToggle() {
        // Logs emailInput's current input type; the toggle below reads and flips that same field.
        Logger2.logger.debug("Input type: " + this.binding?.emailInput?.inputType)

        this.binding?.iconImage?.setOnClickListener(this::onPasswordToggleClick)
    }

    fun onPasswordToggleClick(v: View) {
        // TYPE_CLASS_TEXT is 1 and TYPE_TEXT_VARIATION_PASSWORD is 0x80, so a hidden field has
        // type 0x81. Subtracting 1 gives 0x80 and matches. The visible type 0x91 gives 0x90, so
        // the next click hides the text again.
        if (this.binding?.emailInput?.inputType?.minus(1) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            // Show password
            this.binding?.emailInput?.let { passwordField ->
                passwordField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                // Moves the cursor to the end of the text so it stays after the input type
                // changes; the same is done when hiding.
                passwordField.setSelection(this.binding?.emailInput?.text!!.length)
            }

            // The icon follows AppCompat's default night mode, which onCreate set from the device
            // configuration.
            val eyeOffIcon =
                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) DrawableRes.eyeOffNight else DrawableRes.eyeOffDay
            this.binding?.iconImage?.setImageResource(eyeOffIcon)
        } else {
            // Hide password
            this.binding?.emailInput?.let { passwordField ->
                passwordField.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                // Resets the font to sans-serif so hidden text does not keep a font the password
                // type may apply.
                passwordField.setTypeface(Typeface.SANS_SERIF)
                passwordField.setSelection(this.binding?.emailInput?.text!!.length)
            }

            val eyeIcon =
                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) DrawableRes.eyeNight else DrawableRes.eyeDay
            this.binding?.iconImage?.setImageResource(eyeIcon)
        }
    }

    private fun initializeViewModel() {
        this.loginViewModel = QuareNiaViewModel.getInstance(this)

        // The casts check only that the payload is a Pair; a wrong element type fails later, where
        // the element is cast or used.
        this.loginViewModel.eventLiveData.observe(this) { onLoginResultChanged(it as Pair<LoginResultCode, AuthResult>) }
        // Intents posted on this stream reach handleActivityResultIntent, which launches only
        // START_ACTIVITY_FOR_RESULT payloads.
        this.loginViewModel.stateLiveData.observe(this) { onActivityResultChanged(it as Pair<LoginResultCode, Intent>) }
    }

    //region Login response handling

    /**
     * Forwards a login response to the login result handling
     * @param l Pair<LoginResultCode, AuthResult>
     */
    private fun onLoginResultChanged(l : Pair<LoginResultCode, AuthResult>) {
        // Every login result code from eventLiveData is dispatched inside onLogoutResult.
        onLogoutResult(l)
    }
    /**
     * This method is used to handle handleActivityResultIntent
     * @param l Pair<LoginResultCode, Intent>
     */
    private fun onActivityResultChanged(l : Pair<LoginResultCode, Intent>) {
        handleActivityResultIntent(l)
    }

    private fun showReauthDialog() {
        // The dialog has an empty title and a single OK button, and that button leads to logout.
        DialogHelper.showPositiveDialog(this,
            "",
            getString(StringIds.biometricReauthMessage),
            getString(android.R.string.ok)
        ) { this.onReauthDismissed() }
    }

    private fun onReauthDismissed() {
        // Logs out without the flag set, the same call onSessionInvalid makes after resetting the
        // user session.
        logoutAndExit(false)
    }

    private fun confirmSwitchUser(loginModel: Any) {
        AnalyticsTracker.trackEvent(LoginEvent.SWITCH_USER)
        // The model is passed through as Any and only examined after the user agrees; cancel only
        // records an analytics event.
        DialogHelper.showTwoButtonDialog(this,
            getString(StringIds.switchUserTitle),
            getString(StringIds.switchUserMessage),
            getString(StringIds.switchUserConfirm),
            { onSwitchUserAgreed(loginModel) },
            getString(android.R.string.cancel)
        ) { this.onSwitchUserDenied() }
    }

    private fun onSwitchUserAgreed(loginModel: Any) {
        AnalyticsTracker.trackEvent(LoginEvent.SWITCH_USER_AGREED)
        // Resets the stored biometric status to the cleared value and marks the login as
        // first-time, so the next screen gets isFirstTimeLogin = true.
        BiometricHelper.setBiometricStatus(getString(StringIds.biometricStatusCleared))
        this.isFirstTimeLogin = true

        // A model that is neither FullTokenSession nor TwoFactorAuthChallenge is silently ignored.
        if (loginModel is FullTokenSession) {
            handleFullLogin(loginModel)
        }else if (loginModel is TwoFactorAuthChallenge) {
            verifyAndLaunchTwoFa(loginModel)
        }
    }

    private fun onSwitchUserDenied() {
        AnalyticsTracker.trackEvent(LoginEvent.SWITCH_USER_DENIED)
    }

    //endregion

    //region Session handlers

    private fun showLogoutDialog() {
        // Built once and then reused. setCancelable(false) below leaves OK as the only way out,
        // and OK invalidates the session.
        if (alertDialog == null) {
            alertDialog = AlertDialog.Builder(this, ThemeResources.loginDialogTheme)
                .setMessage(StringIds.sessionExpiredMessage)
                .setTitle(getTitle())
                .setPositiveButton(StringIds.okButton) { dialog, which ->
                    this.onLogoutDialogOk(dialog, which)
                }
                .create()
        }

        // Skips showing when the cached dialog is already visible, so repeated expiries keep a
        // single dialog on screen.
        if (alertDialog != null && alertDialog!!.isShowing == false) {
            alertDialog!!.setCancelable(false)
            alertDialog!!.show()
        }
    }

    fun onLogoutDialogOk(i: DialogInterface, id: Int) {
        // OK ends in onSessionInvalid, which replaces the user session and exits.
        onSessionInvalid()
    }

    //endregion

    //region Internal login

    private fun proceedFullLogin(a: FullTokenSession) {
        // Any full login first removes the stored encrypted session key; onResume then keeps the
        // biometric entry hidden until something stores it again.
        SecureStorage.remove(StorageKeys.encryptedSessionKey())
        val lastUserId = MyMobility.userSession.userId

        // Three cases: the same user id persists the session directly, an empty stored id (after
        // logout) runs handleFullLogin, and a different id asks first. For example, stored "u1"
        // with response "u2" shows the switch-user dialog.
        if (a.userId == lastUserId) {
            Logger2.logger.debug("Opening db for existing user")
            persistLoginSession(a)
        } else {
            if (lastUserId.isEmpty()) {
                // In case we have logged out and logged in again
                handleFullLogin(a)
            } else {
                confirmSwitchUser(a)
            }
        }
    }

    private fun proceedTwoFaLogin(d: TwoFactorAuthChallenge) {
        SecureStorage.remove(StorageKeys.encryptedSessionKey())
        val lastUserId = MyMobility.userSession.userId
        // Two-factor follows the same rule, except that the same-user and empty cases both go
        // straight to the integrity check.
        if (lastUserId.isEmpty() || d.userId == lastUserId) {
            verifyAndLaunchTwoFa(d)
        } else {
            confirmSwitchUser(d)
        }
    }

    private fun launchTwoFactor(d: TwoFactorAuthChallenge, storedKey: CharArray) {
        val intent = Intent(this, TwoFactorSendActivity::class.java)
        // The session key goes in as a CharArray extra; the masked contact details and the
        // temporary token travel with it.
        intent.putExtra("sessionKey", storedKey)
        intent.putExtra("tempToken", d.tempToken)
        intent.putExtra("phoneNumberStarred", d.phonePrimaryStarred)
        intent.putExtra("emailStarred", d.emailPrimaryStarred)
        intent.putExtra("secondaryPhoneNumberStarred", d.phoneSecondary)
        intent.putExtra("secondaryEmailStarred", d.emailSecondary)
        intent.putExtra("isFirstTimeLogin", this.isFirstTimeLogin)
        intent.putExtra("is_from_notification", this.isFromNotification)

        // The session is cleared before TwoFactorSendActivity starts, so everything it needs comes
        // from these extras.
        this.clearSession()

        startActivity(intent)
    }

    //endregion

    //region Biometrics logic

    private fun showSessionExpiredNotice() {
        // Only a suspended status is reactivated. It stays suspended when the launch intent
        // carries isManualLogout = true; a missing extra defaults to false, which reactivates it.
        if (MyMobility.userSession.biometricEnabled == getString(StringIds.biometricStatusSuspended)) {
            val isManualLogout = getIntent().getBooleanExtra("isManualLogout", false)
            if (!isManualLogout) {
                BiometricHelper.setBiometricStatus(getString(StringIds.biometricStatusActive))
            }
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        AnalyticsTracker.trackEvent(LoginEvent.BIOMETRIC_SUCCESS)
        Logger2.logger.debug(getString(StringIds.biometricSuccessMessage))

        if (!isDeviceRooted) {
            // Give the user access to the functionality of the application
            Logger2.logger.debug("Successful Biometric login.")

            // The stored value is expected to be Base64 without line wraps. When it is empty,
            // decryption is skipped and the flow goes straight to activating the status and
            // checking the token.
            val encryptedData = SecureStorage.read(StorageKeys.encryptedSessionKey())
            if (encryptedData.isNotEmpty()) {
                try {
                    // If biometrics cannot authenticate, nothing is decrypted, but the flow still
                    // continues to the token check below.
                    if (BiometricHelper.canAuthenticate(this)) {
                        val cipher = result.cryptoObject?.cipher
                        val bytes = cipher?.doFinal(Base64.decode(encryptedData, Base64.NO_WRAP))
                        val str = bytes?.let { String(it, Charsets.UTF_8) }
                        setPasscode(str.toString())
                    }
                } catch (e: Exception) {
                    val trace = e.cause
                    Logger2.logger.error("Error while decrypting the session data: $e :: $trace")

                    // Only block-size or padding failures invalidate the session; any other
                    // exception is logged and the method returns, leaving the user on this screen.
                    if (e is IllegalBlockSizeException || e is BadPaddingException) {
                        // Analytics receives only the shape of the stored text, for example
                        // "SessionLength: 44::HasSpaces:false::HasNewLines:false", never the text
                        // itself.
                        val hasSpaces = encryptedData.contains(" ")
                        val hasNew = encryptedData.contains("\n")
                        AnalyticsTracker.trackEventDetail(
                            LoginEvent.SESSION_DATA,
                            "SessionLength: ${encryptedData.length}::HasSpaces:$hasSpaces::HasNewLines:$hasNew"
                        )
                        onSessionInvalid()
                    }

                    return
                }
            }

            // Reached after a successful decryption, or when there was nothing to decrypt; either
            // way the biometric status is marked active.
            BiometricHelper.setBiometricStatus(getString(StringIds.biometricStatusActive))

            // A valid token finishes the login. An expired one shows the session-expired dialog
            // that cannot be cancelled.
            if (AppSessionHelper.isTokenValid()) {
                // Access token is valid let the user in
                finishLogin()
            } else {
                // Access token has expired clear session
                showLogoutDialog()
            }
        } else {
            // Prevent login in case device is rooted
            Logger2.logger.error("Biometric Could not login because device is rooted.")
            super.showAlertWithOkButton(StringIds.loginErrorTitle, StringIds.rootedDeviceMessage, StringIds.okButton)
        }
    }

    //endregion

    override fun onLoginFinished() {
        // The SHA-256 of the fingerprint string must equal EXPECTED_FINGERPRINT_HASH exactly. On a
        // mismatch, the integrity alert is shown and no next screen starts.
        val hash = HashUtil.INSTANCE.sha256(buildDeviceFingerprint())
        if (hash == EXPECTED_FINGERPRINT_HASH) {
            val intent: Intent
            val requestCode: Int
            // A successful biometric login goes to BiometricPermissionActivity with the biometric
            // request code. Otherwise a first-time login opens the slider and any other opens
            // MainActivity, both with the auth request code.
            if (isBiometricSucceeded()) {
                intent = Intent(this, BiometricPermissionActivity::class.java)
                requestCode = fetchBiometricRequestCode()
            } else {
                if (this.isFirstTimeLogin) {
                    intent = Intent(this, MyMobilitySliderActivity::class.java)
                } else {
                    intent = Intent(this, MainActivity::class.java)
                }
                requestCode = fetchAuthRequestCode()
            }
            intent.putExtra("isFirstTimeLogin", this.isFirstTimeLogin)
            intent.putExtra("is_from_notification", this.isFromNotification)
            // The result returns to onActivityResult, where any request code other than 100 only
            // removes the progress overlay.
            startActivityForResult(intent, requestCode)
        } else {
            showAlert(StringIds.loginErrorTitle, StringIds.integrityCheckFailedMessage)
        }
    }

    /**
     * Left empty, so this screen adds no work of its own on back press.
     */
    override fun onBackPressedFinish() {
    }

    private fun handleActivityResultIntent(l : Pair<LoginResultCode, Intent>) {
        val loginResultCode = l.first
        val returnedIntent = l.second
        // Only START_ACTIVITY_FOR_RESULT is acted on. Request code 100 ties the returned result to
        // the auth branch in onActivityResult.
        if (loginResultCode == LoginResultCode.START_ACTIVITY_FOR_RESULT) {
            Logger2.logger.debug("Creating AppAuthRequest from Login Activity.")
            startActivityForResult(returnedIntent, 100)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled auth screen only clears the overlay. Any other result discards the stored
        // encrypted key and passes the possibly null data to handleAuthResponse.
        if (requestCode == 100) {
            // causes progress overlay removal if the result is cancelled
            if (resultCode == RESULT_CANCELED) {
                this.removeProgressOverlay()
            } else {
                SecureStorage.remove(StorageKeys.encryptedSessionKey())
                this.loginViewModel.handleAuthResponse(data)
            }
        } else {
            // Results from the screens started in onLoginFinished also land here, and only the
            // overlay is removed.
            this.removeProgressOverlay()
        }
    }

    private fun onLogoutResult(l : Pair<LoginResultCode, AuthResult>) {
        val loginResultCode = l.first
        val loginModel = l.second

        // Removed first for every result code, so the overlay never stays under the dialog or
        // navigation that follows.
        this.removeProgressOverlay()

        when (loginResultCode) {
            LoginResultCode.FULL_APP_ACCESS ->  {
                Logger2.logger.debug("Starting full login transition from Login Activity.")
                // An unchecked downcast: a payload of any other type with this code throws
                // ClassCastException.
                proceedFullLogin(loginModel as FullTokenSession)
                AnalyticsTracker.trackEvent(LoginEvent.LOGIN_SUCCESS)
            }
            LoginResultCode.TWO_FA_SEND_ACCESS ->  {
                Logger2.logger.debug("Starting two fa login transition from Login Activity.")
                proceedTwoFaLogin(loginModel as TwoFactorAuthChallenge)
                AnalyticsTracker.trackEvent(LoginEvent.LOGIN_SUCCESS)
            }

            LoginResultCode.INVALID_LOGIN -> {
                Logger2.logger.debug("The user could not login because they entered incorrect username password combination.")
                super.showAlertWithOkButton(StringIds.loginErrorTitle, StringIds.invalidCredentialsMessage, StringIds.okButton)
                // A failed credential attempt also discards the stored encrypted session key.
                SecureStorage.remove(StorageKeys.encryptedSessionKey())
                AnalyticsTracker.trackEvent(LoginEvent.INVALID_LOGIN)
            }

            LoginResultCode.USER_LOCKED -> {
                Logger2.logger.debug("The user could not login because the user is locked out.")
                showLockedDialog()
                AnalyticsTracker.trackEvent(LoginEvent.USER_LOCKED)
            }

            LoginResultCode.CONSENT_NOT_SIGNED -> {
                Logger2.logger.debug("The user could not login because the user has not signed all consents.")
                super.showAlertWithOkButton(StringIds.loginErrorTitle, StringIds.consentNotSignedMessage, StringIds.okButton)
                AnalyticsTracker.trackEvent(LoginEvent.CONSENT_NOT_SIGNED)
            }

            LoginResultCode.NETWORK_ISSUE -> {
                Logger2.logger.debug("The user could not login because there was a network issue please try again.")
                super.showAlertWithOkButton(StringIds.networkErrorTitle, StringIds.networkErrorMessage, StringIds.okButton)
                AnalyticsTracker.trackEvent(LoginEvent.NETWORK_ISSUE)
            }
            LoginResultCode.REGISTRATION_INCOMPLETE -> {
                Logger2.logger.debug("The user could not login because got registration incomplete from the api.")
                super.showAlertWithOkButton(StringIds.loginErrorTitle, StringIds.registrationIncompleteMessage, StringIds.okButton)
                AnalyticsTracker.trackEvent(LoginEvent.REGISTRATION_INCOMPLETE)
            }

            LoginResultCode.INVALID_REQUEST_CONTENT -> {
                Logger2.logger.debug("The user could not login because got invalid request content from the api.")
                super.showAlertWithOkButton(StringIds.loginErrorTitle, StringIds.invalidRequestMessage, StringIds.okButton)
                AnalyticsTracker.trackEvent(LoginEvent.INVALID_REQUEST_CONTENT)
            }
            else -> {
                // Covers every code not listed above and shows the generic error, with no
                // analytics event.
                Logger2.logger.debug("The user could not login because of unknown reason - drill down in LoginViewModel logs for more info.")
                super.showAlertWithOkButton(StringIds.genericErrorTitle, StringIds.genericErrorMessage, StringIds.okButton)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Masks uiMode down to its night bits. NO and UNDEFINED inflate the primary binding; YES
        // inflates the fallback binding. Either way, the AppCompat default night mode is set to
        // match.
        when (resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                val bindingFallback = ScreenBindingsPrimary.inflate(layoutInflater)
                binding = ScreenViews(bindingFallback, null)
                setContentView(bindingFallback.root)
            }

            Configuration.UI_MODE_NIGHT_YES -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                val bindingFallback = ScreenBindingsFallback.inflate(layoutInflater)
                binding = ScreenViews(null, bindingFallback)
                setContentView(bindingFallback.root)
            }
        }
        this.isFromNotification = intent.getBooleanExtra("is_from_notification", false)

        // Must come before fetchRemoteConfig and setupButtons, since the remote-config callback
        // and the ssoAvailable observer both use loginViewModel.
        this.initializeViewModel()
        fetchRemoteConfig()

        setupButtons()
        setInfoClickListener()
        setupPasswordToggle()
        setLinkClickListeners()
        // Runs once per creation, so a suspended biometric status is reactivated before onResume
        // decides whether biometrics are offered.
        showSessionExpiredNotice()

        // Hides the keyboard when emailInput loses focus.
        this.binding?.emailInput?.setOnFocusChangeListener { v, b -> onFocusChanged(v, b) }

        // Prefills passwordInput with the characters of the stored session key.
        this.binding?.passwordInput?.setText(String(MyMobility.userSession.sessionKey))
        this.isFirstTimeLogin = MyMobility.userSession.isFirstLogin
    }

    override fun onResume() {
        super.onResume()

        this.hasSession = isBiometricLoginEnabled(MyMobility.userSession.biometricEnabled)
        this.encryptedSession = SecureStorage.read(StorageKeys.encryptedSessionKey())

        if (encryptedSession.isNotEmpty() && hasSession) {
            // Prompts automatically only when the status equals the active value; if
            // promptBiometricEnrollment returns false, the reauth dialog leads to logout.
            if (MyMobility.userSession.biometricEnabled == getString(StringIds.biometricStatusActive) && !promptBiometricEnrollment()) {
                showReauthDialog()
            }
            this.binding?.avatarImage?.visibility = View.VISIBLE
            this.binding?.titleText?.visibility = View.VISIBLE
            // Align the help link below the biometric text link
            this.binding?.subtitleText?.let { this.binding?.titleText?.let { it1 ->
                alignViews(it,
                    it1
                )
            } }
        } else {
            this.binding?.avatarImage?.visibility = View.GONE
            this.binding?.titleText?.visibility = View.GONE
        }

        // Returning users have the username revalidated on every resume; the watcher guard keeps a
        // single listener attached.
        if (!isFirstTimeLogin) {
            addUsernameWatcher()
            validateUsernameAndProceed()
        } else {
            AnalyticsTracker.trackEvent(LoginEvent.FIRST_TIME_LOGIN)
        }
    }

    private fun onFocusChanged(emailInput : View, hasFocus : Boolean) {
        hideKeyboard(emailInput, hasFocus)
    }

    private fun showSsoStyle() {
        // The SSO style shows the header, footer, error text and corporate button. The traditional
        // style hides them, and both styles keep the primary button, the password layout and the
        // toggle icon visible.
        this.loginStyle = LoginStyle.SSO_STYLE.ordinal

        this.binding?.headerView?.visibility = View.VISIBLE
        this.binding?.footerView?.visibility = View.VISIBLE
        this.binding?.errorText?.visibility = View.VISIBLE
        this.binding?.tertiaryButton?.visibility = View.VISIBLE
        this.binding?.secondaryButton?.visibility = View.GONE
        this.binding?.primaryButton?.visibility = View.VISIBLE
        this.binding?.passwordLayout?.visibility = View.VISIBLE
        this.binding?.iconImage?.visibility = View.VISIBLE

    }

    private fun updateLoginLayout(isSso: Boolean) {

        if (isSso) {
            showSsoStyle()
        } else {
            showTraditionalStyle()
        }

        // Depends on visibility set in onResume. With the biometric link shown, avatarImage's top
        // goes under primaryButton; otherwise subtitleText's top goes there.
        if (this.binding?.titleText?.visibility == View.VISIBLE) {
            // Align first and last element
            this.binding?.avatarImage?.let { this.binding?.primaryButton?.let { it1 ->
                alignViews(it,
                    it1
                )
            } };
        } else {
            // Align last element with the spacing element
            this.binding?.subtitleText?.let { this.binding?.primaryButton?.let { it1 ->
                alignViews(it,
                    it1
                )
            } };
        }
    }

    /**
     * Changes topView's constraint in place to sit below bottomView's id; the cast throws if
     * topView's parent is not a ConstraintLayout.
     */
    private fun alignViews(topView: View, bottomView: View) {
        // Adjust the constraints for the top view target the bottom view when positioning top view
        val params = topView.getLayoutParams() as ConstraintLayout.LayoutParams
        params.topToBottom = bottomView.id
        // Layout is requested through subtitleText, whichever view's constraint was changed.
        this.binding?.subtitleText?.requestLayout()
    }

    private fun showTraditionalStyle() {
        this.loginStyle = LoginStyle.TRADITIONAL_USERNAME_PASS_STYLE.ordinal

        this.binding?.headerView?.visibility = View.GONE
        this.binding?.footerView?.visibility = View.GONE
        this.binding?.errorText?.visibility = View.GONE
        this.binding?.tertiaryButton?.visibility = View.GONE
        this.binding?.secondaryButton?.visibility = View.GONE
        this.binding?.primaryButton?.visibility = View.VISIBLE
        this.binding?.passwordLayout?.visibility = View.VISIBLE
        this.binding?.iconImage?.visibility = View.VISIBLE
    }

    private fun fetchRemoteConfig() {
        // When remoteConfigObject is null, no listener is added, so onRemoteConfigFetched never
        // runs and its requests and analytics setup are skipped.
        val r1 = AppRemoteConfig.remoteConfigObject?.fetchAndActivate()
        r1?.addOnCompleteListener { this.onRemoteConfigFetched(it) }
    }

    private fun onRemoteConfigFetched(it: Task<*>) {
        // Success and failure both continue to the steps below. A failure is logged and tracked
        // only when it carries an exception with a message.
        if (it.isSuccessful) {
            Logger2.logger.debug("fetchRemoteConfig >> Firebase Remote Config Success")
        } else {
            val firebaseException = it.exception

            if (firebaseException != null) {
                val errorMsg = firebaseException.message
                if (errorMsg != null) {
                    Logger2.logger.debug("fetchRemoteConfig >> Firebase Remote Config Failed with $errorMsg")

                    AnalyticsTracker.trackParameter("EVENT_FIREBASE_CONFIG", "EVENT_FETCH_FAIL", "Remote Config Fetch & Activate Failed with $errorMsg")
                }
            }
        }

        // Stored values are loaded whatever the fetch outcome, before the view model requests
        // start.
        AppRemoteConfig.getStoredValues()

        // Asks for the SSO email patterns, then initializes the view model with the current
        // trimmed username.
        loginViewModel.executeSsoEmailRequest(AuthRequestBuilder.INSTANCE.getEmailPatternsRequest())
        loginViewModel.initialize(getTrimmedUsername())
        PostHogManager.initPostHog(this)
    }

    private fun getTrimmedUsername(): String {
        // The trim drops every leading and trailing character up to and including a space, control
        // characters among them; for example "\t a@b \n" becomes "a@b".
        return (binding.passwordInput as EditText).text.toString().trim { it <= ' ' }
    }

    private fun addUsernameWatcher() {
        // A second call is a no-op, so one keystroke never causes duplicate validations.
        if (usernameWatcher != null) return
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int,
                                       i1: Int, i2: Int) {
                // Every edit revalidates: typing "a", "a@", "a@b" sends checkDomainMatch with "",
                // "" and "b".
                validateFromWatcher()
            }

            override fun afterTextChanged(editable: Editable) {}
        }
        usernameWatcher = watcher
        this.binding?.passwordInput?.addTextChangedListener(watcher)
    }

    private fun validateFromWatcher() {
        validateUsernameAndProceed()
    }

    /* Hide the keyboard when the view loses focus */
    private fun hideKeyboard(view: View, hasFocus: Boolean) {
        // Acts only when focus is lost; gaining focus leaves the keyboard alone.
        if (!hasFocus) {
            val imm: InputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun showLockedDialog() {
        // The locked-user dialog offers the forgot-password address as help, or a dismiss that
        // does nothing.
        DialogHelper.showTwoButtonDialog(this,
            getString(StringIds.loginErrorTitle),
            getString(StringIds.userLockedMessage),
            getString(StringIds.userLockedHelpButton),
                { this.openHelpLink() },
            getString(StringIds.dismissButton),
                { this.doNothing2() })
    }

    fun openHelpLink() {
        // Opens the same forgot-password address as onHelpClick.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(AppSessionHelper.forgotPasswordUrl))
        startActivity(intent)
    }

    /**
     * Dismiss action for the locked-user dialog; the dialog closes and nothing else happens.
     */
    fun doNothing2() {
    }

    private fun verifyAndLaunchTwoFa(d: TwoFactorAuthChallenge) {
        // The same fingerprint comparison as onLoginFinished, so two-factor also stops on an
        // integrity mismatch.
        val ok = HashUtil.INSTANCE.sha256(buildDeviceFingerprint()) == EXPECTED_FINGERPRINT_HASH
        if (ok) {
            launchTwoFactor(d, getSessionKey())
        } else {
            showAlert(StringIds.loginErrorTitle, StringIds.integrityCheckFailedMessage)
        }
    }

    /**
     * Joins the seven check results in a fixed order, with a literal between the debuggable and
     * installer parts. Any change to a part, or to the order, changes the SHA-256 and fails the
     * comparison.
     */
    private fun buildDeviceFingerprint(): String {
        val emulatorHash = EnvironmentChecks.INSTANCE.detectEmulator()
        val envHash = EnvironmentChecks.INSTANCE.checkEnvironment(this)
        val debugHash = EnvironmentChecks.INSTANCE.checkDebuggerAttached()
        val debuggableHash = EnvironmentChecks.INSTANCE.checkDebuggable(applicationContext)
        val installerHash = EnvironmentChecks.INSTANCE.checkInstallerSource(application, this)
        val signHash = EnvironmentChecks.INSTANCE.checkSignature(application, this)
        val processHash = EnvironmentChecks.INSTANCE.checkHostileProcesses(application)

        var deviceFingerprint =
            emulatorHash +
                    envHash +
                    debugHash +
                    debuggableHash +
                    "56d207769" +
                    installerHash +
                    signHash +
                    processHash

        return deviceFingerprint
    }

    private fun onSessionInvalid() {
        this.binding?.avatarImage?.visibility = View.GONE
        this.binding?.titleText?.visibility = View.GONE
        // Replaces the shared user session with a new UserSession before exiting, after hiding the
        // biometric views.
        MyMobility.userSession = UserSession()

        this.logoutAndExit(false)
    }

    private fun validateUsernameAndProceed() {
        val textUserName =
            this.binding?.passwordInput?.text.toString()

        // Check that a username was entered
        if (textUserName.isNotEmpty()) {
            // Only the first '@' counts: "a@b@c" yields the domain "b@c", and a name without '@'
            // yields an empty domain.
            val toCheckDomain = textUserName.indexOf('@')
            var text = ""
            if (toCheckDomain == -1) {
                text = ""
            } else {
                // Get the domain part
                text = textUserName.substring(toCheckDomain + 1)
            }

            this.validationState = ValidationMode.BUTTON_VALIDATION.ordinal

            // Sent on every non-empty call, including each watcher keystroke.
            this.loginViewModel.checkDomainMatch(text)

        } else {
            // Show an error on the username field
            this.binding?.passwordInput?.error = getString(StringIds.usernameRequiredError)
        }
    }

    companion object {
        /**
         * Compared by exact string equality, so a match needs the hash to come back as this same
         * uppercase hex text.
         */
        private const val EXPECTED_FINGERPRINT_HASH =
            "A3728B9B2BDCFAC1EB0F0AE4891C95FDA163560A1D281764CE022D4147AAF125"
    }
}
