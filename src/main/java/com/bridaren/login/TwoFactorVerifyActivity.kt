/*
 * Runs the second login step, where the user enters a one-time PIN. The PIN is either typed or
 * filled from an SMS that the user agrees to share through the Play services consent flow. It is
 * sent to a view model together with the temporary token from the launching intent. The view model
 * answers through one LiveData of (result code, payload) pairs, and each code leads to finishing
 * login, showing an alert or restarting the app. Text changes drive the verify button, which
 * submits by itself once the PIN is long enough, so typing and SMS fill share one submit path. A
 * successful biometric prompt encrypts the full token and stores it before the next screen is
 * chosen.
 */
package com.bridaren.login

import app.analytics3.AnalyticsTracker
import app.analytics3.AppSessionHelper
import app.analytics3.TwoFactorVerifyEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.LayoutInflater
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.biometric.BiometricHelper
import com.google.android.gms.auth.api.phone.SmsRetriever
import app.auth.AuthResult
import app.auth.FullTokenSession
import app.auth.LoginResultCode
import com.bridaren.main.AppIntro.BiometricPermissionActivity
import com.bridaren.main.MainActivity
import com.bridaren.shared.MyMobility
import databinding.ActivityTwoFaPinBinding
import keys.AnalyticsKeys
import logging.Logger2
import app.api.AuthRequestBuilder
import resources.R
import storage.SecureStorage
import app.quarenia.PinVerificationViewModel
import java.nio.charset.Charset

class TwoFactorVerifyActivity : BiometricLoginActivity() {

    lateinit var twoFaPinVerifyActivityBinding: ActivityTwoFaPinBinding
    private lateinit var twoFaVerifyViewModel: PinVerificationViewModel
    private lateinit var smsBroadcastReceiver: SmsBroadcastReceiver

    private val deviceModel = Build.MODEL
    private val deviceProduct = Build.PRODUCT

    /**
     * Nullable only by its declaration: onCreate sets it from the intent (false when absent), and
     * onLoginFinished passes it on to the next screen.
     */
    private var isFirstTimeLogin: Boolean? = false

    companion object;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        twoFaPinVerifyActivityBinding = ActivityTwoFaPinBinding.inflate(getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        setContentView(twoFaPinVerifyActivityBinding.root)

        isFirstTimeLogin = intent.getBooleanExtra("isFirstTimeLogin", false)

        // Inherited field, which falls back to an empty array when the launching intent carries no
        // session key.
        sessionKey = intent.getCharArrayExtra("sessionKey") ?: CharArray(0)
        val selectedContact = intent.getStringExtra("selectedContact") ?: ""
        val selectedContactValue = intent.getStringExtra("selectedContactValue") ?: ""
        // Missing extras become empty strings. The verify and resend listeners below capture
        // tempToken, and this screen never changes it.
        val tempToken = intent.getStringExtra("tempToken") ?: ""
        twoFaPinVerifyActivityBinding.sentToTextView.text = getString(R.string.send_confirmation, selectedContactValue)

        // The view model must exist before updateVerifyButton runs, because a complete PIN makes
        // that method click verify, which calls into the view model.
        observeViewModel()
        addPinTextWatcher()
        setupResendButton(selectedContact, tempToken)
        setupVerifyButton(tempToken)
        setupBackButton()
        updateVerifyButton()
        // Opens a consent listening window when the screen starts. The broadcast that results is
        // caught by the receiver registered in onStart.
        startSmsRetriever()

        AnalyticsTracker.trackEvent(TwoFactorVerifyEvent.VERIFY_OTP_CODE)
    }

    // Listens for the SMS User Consent broadcast and opens the consent screen it carries
    private fun registerSmsReceiver() {
        // A new receiver and listener are built on each onStart. onConsentIntent launches the
        // consent screen with request code 100, the code that onActivityResult checks.
        smsBroadcastReceiver = SmsBroadcastReceiver().apply {
            smsBroadcastReceiverListener = object : SmsBroadcastReceiver.SmsConsentListener {
                override fun onConsentIntent(intent: Intent?) {
                    if (intent != null) {
                        startActivityForResult(intent, 100)
                    }
                }
                override fun onTimeout() {
                }
            }
        }
        val filter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        // The permission argument limits delivery to senders that hold the Play services SEND
        // permission. The receiver is exported because the broadcast comes from another process.
        ContextCompat.registerReceiver(
            this,
            smsBroadcastReceiver,
            filter,
            "com.google.android.gms.auth.api.phone.permission.SEND",
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so consent broadcasts are handled only while the
        // screen is visible.
        registerSmsReceiver()
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(smsBroadcastReceiver)
    }

    private fun setupBackButton() {
        twoFaPinVerifyActivityBinding.backButton.setOnClickListener {
            AnalyticsTracker.trackEvent(TwoFactorVerifyEvent.BACK_BUTTON_CLICKED)
            onBackPressedFinish()
        }
    }

    private fun updateVerifyButton() {
        // Complete means at least PIN_LENGTH characters. With a length of 6, five digits keep the
        // button grey and disabled, and the sixth turns it green.
        val isPinComplete = twoFaPinVerifyActivityBinding.pinEditText.text.toString().length >= resources.getInteger(R.integer.PIN_LENGTH)
        // Get the drawable using ResourcesCompat
        val drawable = ResourcesCompat.getDrawable(
            twoFaPinVerifyActivityBinding.verifyButton.resources,
            if (isPinComplete) R.drawable.green_rounded_button else R.drawable.rounded_button_grey_solid,
            null
        )
        // Set the background and enable state
        twoFaPinVerifyActivityBinding.verifyButton.background = drawable
        twoFaPinVerifyActivityBinding.verifyButton.isEnabled = isPinComplete
        // Reaching the required length runs the same click handler a tap would, so the last typed
        // digit or an SMS fill verifies with no tap.
        if (isPinComplete) {
            twoFaPinVerifyActivityBinding.verifyButton.performClick()
        }
    }

    private fun setupVerifyButton(tempToken: String) {
        twoFaPinVerifyActivityBinding.verifyButton.setOnClickListener { onVerifyClick(tempToken) }
    }

    private fun onVerifyClick(tempToken: String) {
        AnalyticsTracker.trackEvent(TwoFactorVerifyEvent.VERIFY_BUTTON_CLICKED)
        val pin = twoFaPinVerifyActivityBinding.pinEditText.text.toString()

        // The overlay stays up until the view model posts a result, and onLogoutResult removes it
        // first for every code.
        showLoadingOverlay()

        val request = AuthRequestBuilder.INSTANCE.verifyPin(pin, tempToken)
        twoFaVerifyViewModel.executePinVerification(request)
    }

    private fun setupResendButton(selectedContact: String, tempToken: String) {
        twoFaPinVerifyActivityBinding.resendButton.setOnClickListener { onResendClick(selectedContact, tempToken) }
    }

    private fun onResendClick(selectedContact: String, tempToken: String) {
        AnalyticsTracker.trackEvent(TwoFactorVerifyEvent.RESEND_CODE_CLICKED)

        showLoadingOverlay()

        // Listening restarts before the new PIN is requested, so the new SMS can still reach the
        // consent flow. A successful resend comes back as TWO_FA_VERIFY_ACCESS.
        startSmsRetriever()
        val request = AuthRequestBuilder.INSTANCE.requestPin(selectedContact, tempToken)
        twoFaVerifyViewModel.sendPinRequest(request)
    }

    private fun startSmsRetriever() {
        val client = SmsRetriever.getClient(this)
        // A null sender accepts a consent SMS from any number. The task reports only whether
        // listening started; the message itself arrives through the SMS_RETRIEVED broadcast.
        val task = client.startSmsUserConsent(null)
        task.addOnSuccessListener { onRetrieverStarted() }.addOnFailureListener { error ->
            onRetrieverFailure(error)
        }
    }

    private fun onRetrieverStarted() {
        Logger2.logger.info("SMS Retriever - LISTENING_SUCCESS")
    }

    private fun onRetrieverFailure(it: Exception) {
        Logger2.logger.info("SMS Retriever - LISTENING_FAILURE")
    }

    private fun notifyPinChanged() {
        updateVerifyButton()
    }

    private fun addPinTextWatcher() {
        twoFaPinVerifyActivityBinding.pinEditText.addTextChangedListener(PinTextWatcher())
    }

    private fun observeViewModel() {
        twoFaVerifyViewModel = PinVerificationViewModel.FACTORY.provideViewModel(this)
        // Each event must be non-null and a Pair whose first item is a LoginResultCode and whose
        // second is an AuthResult or null, because onLogoutResult casts both items.
        twoFaVerifyViewModel.eventLiveData.observe(this) { handleVerifyResult(it!! as Pair<*, *>) }
    }

    private fun handleVerifyResult(result: Pair<*, *>) {
        onLogoutResult(result)
    }

    private fun onLogoutResult(result: Pair<*, *>) {
        val code = result.first as LoginResultCode
        val payload = result.second as AuthResult?

        removeProgressOverlay()

        when (code) {
            LoginResultCode.FULL_APP_ACCESS -> {
                AnalyticsTracker.trackEvent(TwoFactorVerifyEvent.VERIFY_SUCCESS)

                val deviceIdentifier = androidId
                val fullTokenSession = (payload as FullTokenSession)

                // Both requests carry the Android ID and the new full token, and login goes on at
                // once without waiting for either result.
                twoFaVerifyViewModel.executeRememberMe(AuthRequestBuilder.INSTANCE.rememberDevice(deviceIdentifier, fullTokenSession.fullToken, true))
                twoFaVerifyViewModel.executeDeviceRegistration(AuthRequestBuilder.INSTANCE.registerDevice(androidId, fullTokenSession.fullToken, deviceModel, deviceProduct))

                handleFullLogin2(fullTokenSession)
            }

            // Reached after a resend, not after a verify. The server issued a new PIN, so only a
            // confirmation alert is shown and the entered text is kept.
            LoginResultCode.TWO_FA_VERIFY_ACCESS -> {
                Logger2.logger.info("Pin was resent.")
                showAlertWithOkButton(
                    R.string.resent_code,
                    R.string.resend_code_confirmation,
                    R.string.client_ok
                )
            }

            LoginResultCode.INVALID_PIN_CODE -> {
                AnalyticsTracker.trackEventDetail(
                    TwoFactorVerifyEvent.VERIFY_FAILED,
                    LoginResultCode.INVALID_PIN_CODE.value
                )
                // Clearing the field fires the text watcher, which disables the verify button and
                // turns it grey until a full PIN is entered again.
                twoFaPinVerifyActivityBinding.pinEditText.setText("")
                Logger2.logger.info("Incorrect Pin was entered.")
                showAlertWithOkButton(
                    R.string.resent_code,
                    R.string.invalid_confirmation_code,
                    R.string.client_ok
                )
            }

            LoginResultCode.LOCKED_PIN_CODE -> {
                AnalyticsTracker.trackEventDetail(
                    TwoFactorVerifyEvent.VERIFY_FAILED,
                    LoginResultCode.LOCKED_PIN_CODE.value
                )
                twoFaPinVerifyActivityBinding.pinEditText.setText("")
                Logger2.logger.error("error when verifying pin - locked pin code error")
                showAlertWithOkButton(
                    R.string.resent_code,
                    R.string.locked_account,
                    R.string.client_ok
                )
                // A locked PIN leads to an app restart after the alert, so the user cannot retry
                // on this screen.
                AppSessionHelper.restartApp(false)
            }

            LoginResultCode.NETWORK_ISSUE -> {
                AnalyticsTracker.trackEventDetail(
                    TwoFactorVerifyEvent.VERIFY_FAILED,
                    LoginResultCode.NETWORK_ISSUE.value
                )
                twoFaPinVerifyActivityBinding.pinEditText.setText("")
                Logger2.logger.info("error when verifying pin - There was a network issue please try again.")
                showAlertWithOkButton(
                    R.string.client_connection_issues,
                    R.string.client_connection_issue_alert,
                    R.string.client_ok
                )
            }

            LoginResultCode.UNKNOWN_ISSUE -> {
                AnalyticsTracker.trackEventDetail(
                    TwoFactorVerifyEvent.VERIFY_FAILED,
                    LoginResultCode.UNKNOWN_ISSUE.value
                )
                twoFaPinVerifyActivityBinding.pinEditText.setText("")
                Logger2.logger.error("error when verifying pin - Something other than correct or incorrect pin happened..")
                showAlertWithOkButton(
                    R.string.resent_code,
                    R.string.unknown_error_alert,
                    R.string.client_ok
                )
            }

            else -> {
                // Any other code is recorded as UNKNOWN_ISSUE, with its real value only in the
                // log, and it restarts the app just as a locked PIN does.
                AnalyticsTracker.trackEventDetail(
                    TwoFactorVerifyEvent.VERIFY_FAILED,
                    LoginResultCode.UNKNOWN_ISSUE.value
                )
                twoFaPinVerifyActivityBinding.pinEditText.setText("")
                Logger2.logger.error("error when verifying pin - unexpected - with status code ${code.value}")
                showAlertWithOkButton(
                    R.string.resent_code,
                    R.string.unknown_error_alert,
                    R.string.client_ok
                )
                AppSessionHelper.restartApp(false)
            }
        }
    }

    private fun handleFullLogin2(fullTokenSession: FullTokenSession) {
        val currentUserId: String? = MyMobility.userSession.userId
        // The full token is kept in passcode so that onAuthenticationSucceeded can encrypt it
        // later.
        passcode = fullTokenSession.fullToken

        // If the token's user matches the current session, the stored session is reused. A
        // different user, or a null current ID with a non-null token ID, takes the full login
        // path.
        if (fullTokenSession.userId == currentUserId)
        {
            Logger2.logger.info("Opening db for existing user")
            persistLoginSession(fullTokenSession)
        }
        else
        {
            handleFullLogin(fullTokenSession)
        }
    }

    private fun fillOtp(otp: String?) {

        // Only an exact-length code is filled. setText then fires the watcher, which submits
        // through updateVerifyButton, while an empty or wrong-length value leaves the field as it
        // is.
        if (otp != null && otp.length == resources.getInteger(R.integer.PIN_LENGTH))
            twoFaPinVerifyActivityBinding.pinEditText.setText(otp)
    }

    private fun extractOtp(message: String): String {
        // Returns the first run of six digits, or an empty string if there is none. For "Your code
        // 12345678" it returns 123456, so fillOtp accepts the result only when PIN_LENGTH is six.
        return Regex("(\\d{6})").find(message)?.value ?: ""
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code used to launch the consent screen. RESULT_OK means the user
        // allowed sharing, and the extra then holds the whole SMS text.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val message = data?.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
            val otp = message?.let { extractOtp(it) }
            fillOtp(otp)
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult)
    {
        if (BiometricHelper.isBiometricAvailable(this)) {
            val cipher = result.cryptoObject?.cipher
            // Encrypts the full token saved by handleFullLogin2 with the cipher the prompt
            // unlocked, turning it into bytes with the platform default charset. The call throws
            // if the prompt returned no cipher.
            val encryptedServerResponse = cipher!!.doFinal(passcode.toByteArray(Charset.defaultCharset()))
            val strToStore = Base64.encodeToString(encryptedServerResponse, Base64.NO_WRAP)
            SecureStorage.save(AnalyticsKeys.biometricKey(), strToStore)
        }

        // Login finishes whether or not biometrics are available; when they are not, nothing is
        // stored.
        finishLogin()
    }

    override fun onLoginFinished() {

        // A biometric success leads to the biometric permission screen, and otherwise to the main
        // screen, each with its own request code from the base class.
        val (requestCode, targetActivity) = if (isBiometricSucceeded) {
            fetchBiometricRequestCode() to BiometricPermissionActivity::class.java
        } else {
            fetchAuthRequestCode() to MainActivity::class.java
        }

        val intent = Intent(this, targetActivity).apply {
            putExtra("isFirstTimeLogin", isFirstTimeLogin)
            putExtra("is_from_notification", getIntent().getBooleanExtra("is_from_notification", false))
        }
        startActivityForResult(intent, requestCode)
        // Finishing right after the start takes this screen off the back stack, so pressing back
        // from the next screen does not return to PIN entry.
        finish()
    }

    override val screenName: String
        get() {
            return "Two Factor Verify"
        }

    inner class PinTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        /**
         * Every edit, including the clears and fills made in code, runs the button check again,
         * and with it the possible auto-submit.
         */
        override fun afterTextChanged(s: Editable?) {
            notifyPinChanged()
        }
    }
}
