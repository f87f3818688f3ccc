/*
 * Lets the user pick one of their two-factor contacts, request a verification PIN for it, and then
 * moves on to TwoFactorVerifyActivity. onCreate reads the session key, masked phones and emails,
 * and temp token from the launching intent, builds the view model from the masked values, binds
 * its contact adapter to the list, and wires Cancel and Send. Send finds the selected contact,
 * shows a loading overlay and submits a PIN request built from that contact and the temp token.
 * The view model's event live data then drives onLogoutResult, which launches verification or
 * shows an alert. observeViewModel must run before setupContactList, because the adapter comes
 * from the view model.
 */
package com.bridaren.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.analytics3.AnalyticsTracker
import app.analytics3.AppSessionHelper
import app.analytics3.EmailIntentHelper
import app.analytics3.TwoFactorLoginEvent
import app.api.AuthRequestBuilder
import app.auth.LoginResultCode
import app.auth.TwoFactorAuthContact
import databinding.TwoFaPinSendActivityBinding
import app.quarenia.TwoFactorViewModel
import app.ui.StringIds
import logging.Logger2
import app.ui2.BaseActivity

class TwoFactorSendActivity : BaseActivity() {

    lateinit var twoFaPinSendActivityBinding : TwoFaPinSendActivityBinding
    private lateinit var twoFaSendViewModel: TwoFactorViewModel
    /**
     * Taken from the intent, or empty when the extra is absent, and forwarded unchanged to the
     * verify screen.
     */
    private lateinit var sessionKey : CharArray
    /**
     * Empty when the extra is absent; it is used in the PIN request and also forwarded to the
     * verify screen.
     */
    private lateinit var tempToken : String
    /**
     * Cleared and refilled on each Send; the verify branch dereferences both contact fields with
     * !!, so it relies on Send having found a selection.
     */
    private var selectedContact : String? = null
    private var selectedContactValue : String? = null
    /**
     * Declared nullable, but onCreate always assigns a non-null value from getBooleanExtra.
     */
    private var isFirstTimeLogin : Boolean? = false

    // Click Handler - Send Button Click
    private fun onSendClicked(view : View) {
        // Store in analytics
        AnalyticsTracker.trackEvent(TwoFactorLoginEvent.SEND_BUTTON_CLICKED)
        sendVerificationCode()
    }

    private fun observeViewModel(maskedPhone1 : String, maskedEmail1 : String, maskedPhone2 : String, maskedEmail2 : String) {
        // Initialize viewModel via factory companion implementation
        twoFaSendViewModel = TwoFactorViewModel.FACTORY.provideViewModel(this, maskedPhone1, maskedEmail1, maskedPhone2, maskedEmail2)

        // Observe viewModel event live data and call onStatusUpdate on each update
        val statusDataObserver = twoFaSendViewModel.getEventLiveData()
        // Observed with the activity as lifecycle owner; each emission is cast to a Pair before it
        // is handled.
        statusDataObserver.observe(this) { statusPair -> onStatusUpdate(statusPair as Pair<*, *>) }
    }

    private fun onStatusUpdate(statusPair : Pair<*, *>) { onLogoutResult(statusPair) }


    // Handle the PIN Send result - move to Verify if successful, notify user if not
    private fun onLogoutResult(statusPair: Pair<*, *>) {
        // The first element must be a LoginResultCode, otherwise the cast throws.
        val statusCode = statusPair.first as LoginResultCode
        // The overlay is removed for every outcome, including the error alerts.
        removeProgressOverlay()
        when (statusCode) {
            LoginResultCode.TWO_FA_VERIFY_ACCESS -> {
                // This activity's own notification flag is passed through to the verify screen.
                val isFromNotification = intent.getBooleanExtra("is_from_notification", false)
                val verifyIntent = Intent(this, TwoFactorVerifyActivity::class.java)
                verifyIntent.putExtra("sessionKey", sessionKey)
                verifyIntent.putExtra("tempToken", tempToken)
                // A null here throws a NullPointerException; it stays non-null because Send only
                // submits a request once a contact is found.
                verifyIntent.putExtra("selectedContact", selectedContact!!)
                verifyIntent.putExtra("selectedContactValue", selectedContactValue!!)
                verifyIntent.putExtra("isFirstTimeLogin", isFirstTimeLogin)
                verifyIntent.putExtra("is_from_notification", isFromNotification)
                startActivity(verifyIntent)
            }
            LoginResultCode.NETWORK_ISSUE -> {
                Logger2.info("There was a network issue please try again.")
                showAlertWithOkButton(StringIds.networkIssueTitle, StringIds.networkIssueMessage, StringIds.okButton)
            }
            else -> {
                // Every status other than verify-access or network issue ends here, with the
                // numeric status value logged.
                Logger2.error("error when sending pin - unexpected - with status code "+statusCode.value)
                showAlertWithOkButton(StringIds.errorTitle, StringIds.sendPinErrorMessage, StringIds.okButton)
            }
        }
    }

    // Sets the contact adapter on the list view
    private fun setupContactList() {
        // Set the adapter to the list view
        twoFaPinSendActivityBinding.contactList.adapter = twoFaSendViewModel.getContactAdapter()
    }

    // Send Verification Code
    private fun sendVerificationCode() {
        // Find the selected contact in the contacts adapter
        selectedContact = null
        selectedContactValue = null
        // Every entry is cast to TwoFactorAuthContact; if several are selected, the last selected
        // one wins.
        for (con in twoFaSendViewModel.getContactAdapter().twoFactorAuthContactList) {
            val currContact = con as TwoFactorAuthContact
            if (currContact.isSelected) {
                selectedContact = currContact.getContactIdentifier()
                selectedContactValue = currContact.getContactString()
            }
        }
        // Only selectedContact is checked; selectedContactValue is assumed to be set together with
        // it.
        if (selectedContact != null) {
            // Show progress overlay
            showLoadingOverlay()
            // The request is built from the contact identifier and tempToken, and the result comes
            // back through the live data observed in observeViewModel.
            twoFaSendViewModel.sendPinRequest(AuthRequestBuilder.INSTANCE.requestPin(selectedContact!!, tempToken))
        } else {
            // Alert user that a contact must be selected if none
            Logger2.info("No contact selected to send 2FA verification code.")
            showAlertWithOkButton(StringIds.errorTitle, StringIds.noContactSelectedMessage, StringIds.okButton)
        }
    }

    private fun setupCancelButton() {
        twoFaPinSendActivityBinding.cancelButton.setOnClickListener(View.OnClickListener
        { v -> onCancelClicked(v) })
    }

    private fun onCancelClicked(view : View?) {
        // Store in analytics
        AnalyticsTracker.trackEvent(TwoFactorLoginEvent.CANCEL_BUTTON_CLICKED)
        // The user leaves through onBackPressedFinish without any request being sent.
        onBackPressedFinish()
    }


    private fun setupSendButton() {
        twoFaPinSendActivityBinding.sendButton.setOnClickListener(View.OnClickListener
        { view -> onSendClicked(view) })
    }

    override val screenName: String get() {
        return "Two Factor Send"
    }

    /**
     * Opens an email chooser addressed to the support address, with subject, body and chooser
     * title read from string resources.
     */
    fun noAccessClickListener(view: View) {
        // Store in analytics
        AnalyticsTracker.trackEvent(TwoFactorLoginEvent.SUPPORT_LINK_CLICKED)
        EmailIntentHelper.instance.sendEmailWithChooser(
            AppSessionHelper.supportEmail,
            getString(StringIds.supportEmailSubject),
            getString(StringIds.supportEmailBody),
            this,
            getString(StringIds.supportEmailChooserTitle)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        twoFaPinSendActivityBinding = TwoFaPinSendActivityBinding.inflate(inflater)
        val view = twoFaPinSendActivityBinding.root
        setContentView(view)

        // Missing extras fall back to empty values instead of failing, so the screen still opens
        // without them.
        sessionKey = intent.getCharArrayExtra("sessionKey") ?: charArrayOf()
        val maskedPhone1 = intent.getStringExtra("phoneNumberStarred") ?: ""
        val maskedEmail1 = intent.getStringExtra("emailStarred") ?: ""
        val maskedPhone2 = intent.getStringExtra("secondaryPhoneNumberStarred") ?: ""
        val maskedEmail2 = intent.getStringExtra("secondaryEmailStarred") ?: ""
        tempToken = intent.getStringExtra("tempToken") ?: ""
        isFirstTimeLogin = intent.getBooleanExtra("isFirstTimeLogin", false)

        // Must come before setupContactList, which reads the adapter from the view model created
        // here.
        observeViewModel(maskedPhone1, maskedEmail1, maskedPhone2, maskedEmail2)

        setupContactList()
        setupCancelButton()
        setupSendButton()

        // Store in analytics
        AnalyticsTracker.trackEvent(TwoFactorLoginEvent.LOGIN_VERIFICATION)
    }
}
