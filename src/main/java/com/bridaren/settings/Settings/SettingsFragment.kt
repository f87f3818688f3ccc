/*
 * Runs the settings screen: onCreateView binds the layout and, only when the session has an API
 * token, wires the view models and every button. Profile updates from the host's screen state fill
 * the assignee fields that the support email reads, and logout results from the settings view
 * model are logged. The biometric switch drives confirm dialogs and a crypto prompt whose callback
 * is this fragment; on success the encrypted bytes go to secure storage. Logout starts from a
 * dialog view added to the layout, whose listener calls performLogout, which clears state and
 * restarts the app.
 */
package com.bridaren.settings.Settings

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.biometric.BiometricPrompt
import app.analytics3.AnalyticsTracker
import app.analytics3.AppSessionHelper
import app.analytics3.DialogHelper
import app.analytics3.EmailIntentHelper
import app.analytics3.InAppReviewEvent
import app.analytics3.SettingsEvent
import app.auth.LoginResultCode
import app.biometric.BiometricCallback
import app.biometric.BiometricCrypto
import app.biometric.BiometricHelper
import keys.AnalyticsKeys
import app.quarenia.SettingsViewModel
import logging.Logger2
import app.model.UserSession
import storage.SecureStorage
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.ui.StringRes
import com.bridaren.featurefabric.FragmentBase
import app.ui3.ProgramHost as IMainActivityHome
import app.ui3.ScreenState
import com.bridaren.mycalendar.CalendarDetail.WorkDayPrefActivity
import com.bridaren.networkinglayer.Profile.AssigneeProfile
import com.bridaren.settings.IMainActivitySettings
import com.bridaren.settings.R
import com.bridaren.settings.databinding.FragmentSettingsBinding
import com.bridaren.shared.MyMobility
import com.bridaren.shared.remote.AppRemoteConfig
import java.nio.charset.Charset
import java.util.ArrayList
import javax.crypto.Cipher

class SettingsFragment : FragmentBase(), BiometricCallback {
    private lateinit var fragmentSettingsBinding: FragmentSettingsBinding
    private lateinit var settingsViewModel: SettingsViewModel
    private lateinit var homeViewModel: ScreenState
    /**
     * Read once when the fragment instance is built, from the application context, so it does not
     * need the fragment to be attached; performLogout sends it with the remember-me call.
     */
    private val androidId: String = Settings.Secure.getString(MyMobility.appContext.contentResolver, Settings.Secure.ANDROID_ID)
    private lateinit var mainActivity: IMainActivitySettings
    private lateinit var mainActivityHome: IMainActivityHome
    private var assigneeName: String = ""
    private var assigneeId: Long = 0
    private var assigneeEmail: String = ""
    private var assigneeRole: String = ""
    private var assigneeTags: ArrayList<String> = ArrayList()
    /**
     * Set by onAuthenticationFailed and cleared only in setupTouchIdSwitch; while true, switching
     * biometrics on shows the no-biometrics dialog instead of a new prompt.
     */
    private var authenticationFailed = false
    override val screenName: String = "Settings"
    private lateinit var inAppLayout: RelativeLayout

    /**
     * Starts the crypto prompt with this fragment as callback only when the session has a user id;
     * otherwise it returns without prompting and leaves the switch as it is.
     */
    private fun showBiometricPrompt() {
        if (MyMobility.getUserSession().userId.isNotEmpty()) {
            val biometricCrypto: BiometricCrypto =
                BiometricCrypto(
                    viewContext,
                    getString(StringIds.TITLE),
                    getString(StringIds.SUBTITLE),
                    getString(StringIds.DESCRIPTION),
                    getString(StringIds.NEGATIVE_BUTTON_TEXT)
                )
            val callback: BiometricCallback = this
            biometricCrypto.authenticate(callback, 1)
        }
    }

    /**
     * Runs after a successful prompt. The setting is turned on and a value saved only while
     * biometrics are still available; otherwise the switch stays checked and nothing is stored.
     */
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        AnalyticsTracker.trackEvent(SettingsEvent.BIOMETRIC_SWITCH_ENABLED)
        Logger2.logger.info(getString(StringIds.AUTH_SUCCEEDED_LOG))
        var passphraseBytes: ByteArray?
        if(BiometricHelper.isAvailable(viewContext)) {
            settingsViewModel.setBiometricEnabled(getString(StringIds.BIOMETRIC_ON))
            // Encrypt with the cipher unlocked by the biometric prompt and store the result
            val cipher: Cipher? = result.cryptoObject?.cipher
            // The plaintext is the host's screen title in the platform default charset; a null
            // cipher or title leaves the bytes null.
            passphraseBytes = cipher?.doFinal(mainActivity.getScreenTitle()?.toByteArray(Charset.defaultCharset()))
            // NO_WRAP keeps the Base64 text on one line with no trailing newline.
            SecureStorage.save(
                AnalyticsKeys.biometricKey,
                Base64.encodeToString(passphraseBytes, Base64.NO_WRAP)
            )
        }
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        AnalyticsTracker.trackEvent(SettingsEvent.BIOMETRIC_SETTINGS_AUTHENTICATION_ERROR)
        Logger2.logger.info(getString(StringIds.AUTH_ERROR_LOG))
        // The switch listener ignores this change because the switch is not pressed, so the stored
        // setting is left as it was.
        fragmentSettingsBinding.touchIdSwitch.isChecked = false
    }

    override fun onAuthenticationFailed() {
        AnalyticsTracker.trackEvent(SettingsEvent.BIOMETRIC_SETTINGS_AUTHENTICATION_FAILED)
        Logger2.logger.info(getString(StringIds.AUTH_FAILED_LOG))
        authenticationFailed = true
    }

    /**
     * Shows the stored state before attaching the listener, so the initial isChecked assignment
     * never reaches it. return@let yields Unit, which is non-null, so the elvis branch runs only
     * for a null context and BIOMETRIC_DISABLED is tracked once in each path.
     */
    private fun setupTouchIdSwitch() {
        authenticationFailed = false
        val touchIdSwitch: SwitchCompat = fragmentSettingsBinding.touchIdSwitch

        context?.let { context ->
            if (!BiometricHelper.isAvailable(context)) {
                AnalyticsTracker.trackEvent(SettingsEvent.BIOMETRIC_DISABLED)
                return@let
            }
            touchIdSwitch.isChecked = mainActivity.isBiometricEnabled()
            if (mainActivity.isBiometricEnabled()) {
                AnalyticsTracker.trackEvent(SettingsEvent.BIOMETRIC_ENABLED)
            } else {
                AnalyticsTracker.trackEvent(SettingsEvent.BIOMETRIC_DISABLED)
            }
        } ?: AnalyticsTracker.trackEvent(SettingsEvent.BIOMETRIC_DISABLED)
        // BIOMETRIC_SWITCH_SELECTED is tracked for every change, but only changes made while the
        // user presses the switch go further; changes from code, such as the dialog callbacks
        // below, stop here.
        touchIdSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            AnalyticsTracker.trackEvent(SettingsEvent.BIOMETRIC_SWITCH_SELECTED)
            if (touchIdSwitch.isPressed) {
                if (!isChecked) {
                    // Turning off asks first: confirming stores BIOMETRIC_OFF and cancelling puts
                    // the switch back on. The dialog is not cancelable, so back or outside taps
                    // cannot close it without one of these two running.
                    val disableTouchIdDialog =
                        DialogHelper.showTwoButtonDialog(
                            viewContext,
                            getString(R.string.biometric_disable_title),
                            getString(R.string.biometric_disable_message),
                            getString(R.string.biometric_disable_confirm),
                            { disableBiometricSwitch() },
                            getString(StringIds.CANCEL))
                        { checkTouchIdSwitch(touchIdSwitch) }
                    disableTouchIdDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                            viewContext.getColor(
                                StringRes.DIALOG_POSITIVE_BUTTON))
                    disableTouchIdDialog.setCancelable(false)
                } else {
                    // A failed attempt earlier in this view is checked before availability; only
                    // when neither applies is the prompt shown, and the switch then stays checked
                    // until a prompt callback changes it.
                    when {
                        authenticationFailed -> {
                            AnalyticsTracker.trackEvent(SettingsEvent.BIOMETRIC_SWITCH_NO_BIOMETRICS)

                            val noTouchIdDialog =
                                DialogHelper.showPositiveDialog(
                                    viewContext,
                                    getString(StringIds.NO_BIOMETRICS_TITLE),
                                    getString(StringIds.NO_BIOMETRICS_MESSAGE),
                                    getString(StringIds.NO_BIOMETRICS_BUTTON)
                                ) { uncheckTouchIdSwitch(touchIdSwitch) }
                            noTouchIdDialog.setCancelable(false)
                        }
                        // A null context counts as unavailable, since null != true.
                        context?.let { BiometricHelper.isAvailable(it) } != true -> {
                            AnalyticsTracker.trackEvent(SettingsEvent.BIOMETRIC_SWITCH_NO_BIOMETRICS)

                            val noTouchIdDialog =
                                DialogHelper.showPositiveDialog(
                                    viewContext,
                                    getString(StringIds.NO_BIOMETRICS_TITLE),
                                    getString(StringIds.NO_BIOMETRICS_MESSAGE),
                                    getString(StringIds.NO_BIOMETRICS_BUTTON)
                                ) { uncheckTouchIdSwitch(touchIdSwitch) }
                            noTouchIdDialog.setCancelable(false)
                        }
                        else -> {

                            showBiometricPrompt()
                        }
                    }
                }
            }
        }
    }

    private fun checkTouchIdSwitch(touchIdSwitch: SwitchCompat) {
        touchIdSwitch.isChecked = true
    }

    private fun disableBiometricSwitch() {
        settingsViewModel.setBiometricEnabled(getString(StringIds.BIOMETRIC_OFF))
        AnalyticsTracker.trackEvent(SettingsEvent.BIOMETRIC_SWITCH_DISABLED)
    }

    private fun uncheckTouchIdSwitch(touchIdSwitch: SwitchCompat) {
        touchIdSwitch.isChecked = false
    }

    private fun setupShareButton(view: View) {
        val shareButton = view.findViewById<RelativeLayout>(R.id.shareButton)!!
        shareButton.setOnClickListener { shareProfile() }
    }

    private fun setupInAppReview(view: View) {
        inAppLayout = view.findViewById<RelativeLayout>(R.id.inAppLayout)!!
        // Comparing with true makes a null flag count as off, which hides the row and leaves it
        // with no click listener.
        val isFirebaseEnabled = AppRemoteConfig.isFeatureFlagEnabled("in_app_review") == true
        if (isFirebaseEnabled) {
            AnalyticsTracker.trackEvent(InAppReviewEvent.IN_APP_REVIEW_FIREBASE_ENABLED)
            inAppLayout.visibility = View.VISIBLE
            inAppLayout.setOnClickListener{
                openInAppReview()
            }
        } else {
            AnalyticsTracker.trackEvent(InAppReviewEvent.IN_APP_REVIEW_FIREBASE_DISABLED)
            inAppLayout.visibility = View.GONE
        }
    }

    /**
     * The email uses the assignee fields filled by updateAssignee, so before a profile arrives it
     * carries an empty name and id 0. Nothing is sent when no support email is set.
     */
    private fun shareProfile() {
        val supportEmail: String? = AppSessionHelper.supportEmail
        val emailBody =  AppSessionHelper.buildDebugInfo(assigneeName, assigneeId, assigneeRole, true)
        val subject = if(isStagingEnvironment()) {
            getString(StringIds.STAGING_SUPPORT_SUBJECT)
        } else {
            getString(StringIds.SUPPORT_SUBJECT)
        }
        if (AppSessionHelper.supportEmail != null) {
            EmailIntentHelper.instance.sendEmailWithChooser(
                supportEmail!!,
                subject,
                emailBody,
                viewContext,
                getString(StringIds.EMAIL_CHOOSER_TITLE)
            )
        }
    }

    /**
     * Called from LogoutConfirmListener. The screen title is read once, defaulting to an empty
     * string, and passed to the logout call and, when remote is true, to the remember-me call with
     * the device id and false. The session is replaced by a new UserSession before the app
     * restarts.
     */
    internal fun performLogout(remote: Boolean) {
        mainActivity.refresh()
        viewContext.resetViewModels()
        val schedulable: String = mainActivity.getScreenTitle() ?: ""
        settingsViewModel.executeLogout(schedulable)
        if(remote) {
            settingsViewModel.executeRememberMe(androidId, schedulable, false)
        }
        settingsViewModel.initAnalytics()
        MyMobility.setUserSession(UserSession())
        AppSessionHelper.restartApp(true)
    }

    /**
     * Must run before any use of settingsViewModel, which is first assigned here. Both observers
     * follow the view lifecycle, so they stop when the view is destroyed.
     */
    private fun observeViewModels() {
        settingsViewModel = SettingsViewModel.FACTORY.provideViewModel(viewContext)
        homeViewModel = mainActivityHome.getScreenState()
        settingsViewModel.getEventLiveData()
            .observe(viewLifecycleOwner) { handleLogoutResult(it as Pair<*, *>) }
        homeViewModel.getStatusLiveData().observe(viewLifecycleOwner) { handleProfileState(it as Resource<*>) }
    }

    /**
     * Resets the host first, then logs LOG_OUT_SUCCESS as info and any other code as an error,
     * with the code's value.
     */
    private fun handleLogoutResult(statusPair: Pair<*, *>) {
         mainActivity.reset()
         // The view model posts Pair(code, data): the code is the first element.
         val loginCode: LoginResultCode = statusPair.first as LoginResultCode
         when (loginCode) {
             LoginResultCode.LOG_OUT_SUCCESS -> Logger2.logger.info("The user successfully logged out because of errorCode " + loginCode.value + ".")
             else -> Logger2.logger.error("The user could not logout because of errorCode " + loginCode.value + ".")
         }
     }

    private fun handleProfileState(resource: Resource<*>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                Logger2.logger.info("In Contacts: Successfully received profile resource update.")
                // SUCCESS must carry an AssigneeProfile in data; the unchecked cast throws for
                // null or any other type.
                val profileValue : AssigneeProfile=resource.data?.let { resource.data } as AssigneeProfile
                updateAssignee(profileValue)
            }
            ResourceStatus.ERROR -> {
                val resourceError = resource.error
                Logger2.logger.error("In Contacts: Error with profile resource : " + resource.message)
                Logger2.logger.logError(resourceError)
            }
            ResourceStatus.LOADING -> {
                Logger2.logger.info("In Contacts: Loading profile in background.")
            }
        }
    }

    private fun updateAssignee(profile: AssigneeProfile) {
        // First and last name joined by one space, so Ana and Lee give "Ana Lee".
        assigneeName = profile.firstName + " " + profile.lastName
        assigneeId = profile.assigneeId
        assigneeEmail = profile.lastName
        assigneeRole = profile.primaryEmail
        // The cast needs services to be an ArrayList at run time.
        assigneeTags = profile.services as ArrayList<String>
    }

    private fun setupAboutButton() {
        fragmentSettingsBinding.aboutButton.setOnClickListener {
            openAboutScreen()
        }
    }

    private fun openAboutScreen() {
        val aboutActivity = Intent(viewContext, AboutActivity::class.java)
        startActivity(aboutActivity)
    }

    private fun setupMainActivityButton() {
        fragmentSettingsBinding.mainActivityButton.setOnClickListener {
            openMainActivityAction()
        }
    }

    private fun openMainActivityAction() {
        mainActivity.openMainScreen()
    }

    private fun setupWorkDayButton() {
        fragmentSettingsBinding.workDayButton.setOnClickListener {
            openWorkDayPrefs()
        }
    }

    private fun openWorkDayPrefs() {
        val workDayPrefIntent = Intent(viewContext, WorkDayPrefActivity::class.java).apply {
            putExtra("cameFrom", "settings")
        }
        startActivity(workDayPrefIntent)
    }

    private fun setupLogoutButton() {
        fragmentSettingsBinding.logoutButton.setOnClickListener {
            showLogoutDialog()
        }
    }

    /**
     * Each click adds a new dialog view to logoutContainer with a listener bound to this fragment;
     * the dialog removes itself on cancel.
     */
    private fun showLogoutDialog() {
        AnalyticsTracker.trackEvent(SettingsEvent.LOGOUT_BUTTON_CLICKED)
        val settingsLogoutDialog = SettingsLogoutDialog(
            viewContext, LogoutConfirmListener(this))
        fragmentSettingsBinding.logoutContainer.addView(settingsLogoutDialog)
    }

    private fun openInAppReview() {
        AnalyticsTracker.trackEvent(InAppReviewEvent.IN_APP_REVIEW_CLICKED)
        // Opens the store listing for this app, built by appending its package name to the details
        // address.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + MyMobility.appContext.packageName))
        startActivity(intent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set before the token check because observeViewModels reads it.
        mainActivityHome = viewContext as IMainActivityHome
        val view: View = inflater.inflate(R.layout.fragment_settings, container, false)
        fragmentSettingsBinding = FragmentSettingsBinding.bind(view)

        // Without an API token the bare view is returned: no view models, listeners or host
        // reference are set up, so the buttons do nothing.
        if(MyMobility.getUserSession().apiToken.isNotEmpty()) {
            // Must be set before setupTouchIdSwitch and any logout, which both call it.
            mainActivity = activity as IMainActivitySettings
            observeViewModels()
            setupLogoutButton()
            setupMainActivityButton()
            setupAboutButton()
            setupWorkDayButton()
            setupShareButton(view)
            setupInAppReview(view)
            setupTouchIdSwitch()
        }
        return view
    }

}
