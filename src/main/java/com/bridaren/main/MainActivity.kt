/*
 * MainActivity hosts the five-tab home screen and serves as the callback target that its fragments
 * reach through the many interfaces it implements. It passes their requests to the child view
 * models of one MainActivityViewModel, to a follow-me location controller, or to other activities
 * started with request codes. onCreate must run its setup in order, because mainActivityViewModel,
 * followMeController and requestPermissionLauncher are lateinit and most methods use them.
 * Follow-me onboarding is a chain of results: the autofill prompt, then the location permissions,
 * then the workday preferences, then the autofill finish screen, with onResume finishing a check
 * that the user completed in system settings. Refresh and calendar work runs in IO coroutines that
 * post back to the main thread and observe LiveData through observers held in fields, so a new
 * observer replaces the old one instead of adding to it.
 */
package com.bridaren.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import tordatro.TordaTroHelper as AutofillPrefs
import tordatro.TrackingState as LocationPermissionLevel
import app.ui2.BaseSessionActivity
import base.PermissionRequestKeys
import app.briefing5.BriefingData
import app.view.time.CalendarViewModel
import calendar.FollowMeActions
import app.res.Refreshable
import com.bridaren.settings.IMainActivitySettings
import app.adapter.AppCallback
import app.adapter.ContactTicketListener
import app.res.ViewIds
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.Priority
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.bridaren.databaselayer.DatabaseProvider
import com.bridaren.contacts.ContactEmailFragment
import com.bridaren.contacts.ContactTicketFragment
import com.bridaren.documents.Views.DocumentsFragment
import com.bridaren.home.Messages.NewMessageDetailFragment
import com.bridaren.home.Views.Briefing.BriefingActivity
import com.bridaren.home.Views.ESign.ESignActivity
import com.bridaren.home.Views.ESign.MultiTaxViewerActivity
import com.bridaren.home.Views.MI.MissingInfoListActivity
import com.bridaren.main.AppIntro.MyMobilitySliderActivity
import com.bridaren.mycalendar.Autofill.AutoFillPermissionFinishActivity
import com.bridaren.mycalendar.Autofill.AutoFillPermissionPromptActivity
import com.bridaren.mycalendar.CalendarDetail.WorkDayPrefActivity
import com.bridaren.networkinglayer.Messages.MessageApiModel
import com.bridaren.networkinglayer.Profile.AssigneeProfile
import com.bridaren.shared.MyMobility
import com.bridaren.taxinsights.views.TaskDetailsActivity
import com.bridaren.taxinsights.views.TaxSummaryActivity
import com.bridaren.taxinsights.views.TaxSummaryIntroActivity
import app.ui.DrawableRes
import app.ui.Resource
import app.ui.ResourceStatus
import app.ui.StringIds
import app.ui.StringRes
import databinding.HomeScreenActivityBinding
import app.documents3.DocumentsViewModel2 as DocumentsViewModel
import efile.EFileModel
import efile.EFileType
import efile.ESignDataModel
import app.cache.CachePaths
import geo.meta.FollowMeGeoTracker as FollowMeController
import app.ui3.AnalyticsListener
import app.ui3.EventSink
import app.status.StatusViewModel
import messages.viewmodel.MessagesViewModel
import app.ui3.ProgramHost
import app.ui3.RegionCallback
import app.ui3.SizeListener
import homeui.AppointmentActions
import homeui.CalendarActions
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.Logger2
import pager.MainPagerAdapter
import app.permissions.BackgroundLocationPermission
import profile.ProfileScreen
import reminders.ReminderTexts
import com.bridaren.documents.IMainActivityDocuments
import app.model.UserSession
import app.model.WorkdayPref
import auth.LoginState
import auth.PermissionCheckState
import app.briefing4.WrBriefingLists as StatusesReturnModel
import app.analytics3.AppSessionHelper
import app.analytics3.CalendarHelper
import app.analytics3.DialogHelper
import app.analytics3.KeyboardUtils
import app.analytics3.MainThreadRunner
import app.analytics3.NetworkUtils
import app.analytics3.NotificationPermissionHelper
import java.util.ArrayList

/**
 * ProcessLifecycleOwner is given this activity as an observer in onCreate, only when a token
 * exists, and onDestroy removes it again.
 */
class MainActivity : BaseSessionActivity(), LifecycleObserver, IMainActivityDocuments, AppointmentActions,
    ProgramHost, IMainActivitySettings, ProfileScreen, SizeListener, CalendarActions, RegionCallback,
    AnalyticsListener, FollowMeActions, Refreshable, AppCallback, ContactTicketListener {

    /**
     * The request codes here are matched in onActivityResult. The two strings name a flag and a
     * preferences file that onResume, the permission results and the tax summary dispatch read or
     * write.
     */
    companion object {
        /**
         * Used for the result of AutoFillPermissionPromptActivity. RESULT_OK turns follow-me on
         * and asks for the notification permission if it is missing.
         */
        private const val KEY_AUTOFILL_REQUEST_CODE = 1029
        /**
         * Passed to startResolutionForResult in requestLocation. A RESULT_OK from the location
         * settings dialog only switches the follow-me UI on.
         */
        private const val KEY_SETTINGS_REQUEST_CODE = 1234
        /**
         * Used for the result of AutoFillPermissionFinishActivity, which a successful workday
         * preference screen opens. RESULT_OK is handled the same way as an accepted autofill
         * prompt.
         */
        private const val KEY_AUTOFILL_FINISH_REQUEST_CODE = 1189
        /**
         * Used for the result of WorkDayPrefActivity. Any result other than RESULT_OK finishes
         * this activity.
         */
        private const val KEY_WORKDAY_PREF_REQUEST_CODE = 1023
        /**
         * While this flag reads true, onResume shows the autofill warning layout. onResume clears
         * it once the autofill state reaches BACKGROUND.
         */
        private const val KEY_AUTOFILL_SHOW_WARNING = "autofill_show_warning"
        /**
         * Opened in MODE_PRIVATE in three places: the background location, storage and
         * notification asked flags, and the per-item tax summary intro check in dispatch.
         */
        private const val SHARED_PREFS_NAME = "SharedPref_ALL_com.pwc.gms.mymobility"
    }

    /**
     * Starts false and changes only through setInBackground. checkLoginGate sets it to true for
     * the restricted and read-only user types.
     */
    private var isInBackgroundFlag = false
    /**
     * Created by setupMainViewModel, from onCreate or on first use through viewModelOrInit.
     * Methods that read the field directly must not run before that, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainActivityViewModel: MainActivityViewModel
    /**
     * Created in setupFollowMe. Every follow-me method and setFollowMeUi go through it.
     */
    private lateinit var followMeController: FollowMeController
    /**
     * Registered in the logged-in branch of onCreate. Only the notification requests in
     * onActivityResult use it, and its result callback does nothing.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Assigned only when handleProfileResource receives a SUCCESS resource. onSizeChanged and the
     * BRIEFING dispatch read it, so such a result must have arrived before they run.
     */
    private lateinit var statusesReturnModel: StatusesReturnModel
    /**
     * runAfterToggle sets this from the calendar view model just before it aggregates locations.
     * postCalendarData then sends it along with the start times.
     */
    private lateinit var workdayPref: WorkdayPref
    /**
     * Held so that postCalendarData can remove the previous observer from the save result LiveData
     * before it adds a new one. Each save result then has one active observer from here.
     */
    private var saveResultObserver: Observer<Resource<*>?>? = null
    /**
     * Kept for the same reason as saveResultObserver, for the calendar settings LiveData in
     * runAfterToggle.
     */
    private var settingsObserver: Observer<Resource<*>>? = null
    /**
     * Assigned in onCreate only when the session token is non-empty. The tabs, overlay, refresh
     * button and banner are all reached through it.
     */
    lateinit var homeScreenActivityBinding: HomeScreenActivityBinding
    /**
     * onRegionSelected sets this from the e-file model before any dispatch. dispatchIfNeeded then
     * chooses between the e-sign screen and the tax viewer from it.
     */
    private var selectedEFileType: EFileType = EFileType.E_SIGN
    /**
     * Indexed by page position in the TabLayoutMediator callback. Its order must match tabTitles
     * and the pages of MainPagerAdapter.
     */
    private val tabIcons = intArrayOf(
        DrawableRes.tabIconHome,
        DrawableRes.tabIconCalendar,
        DrawableRes.tabIconDocuments,
        DrawableRes.tabIconMessages,
        DrawableRes.tabIconProfile
    )
    private var lastTabPosition = -1
    /**
     * This array runs parallel to tabIcons, and the tab at position p gets tabTitles[p] as its
     * text. Index 1 is the calendar tab, which the notification intent and the autofill prompt
     * check depend on.
     */
    private val tabTitles = intArrayOf(
        StringIds.homeTabTitle,
        StringIds.calendarTabTitle,
        StringIds.documentsTabTitle,
        StringIds.messagesTabTitle,
        StringIds.profileTabTitle
    )

    /**
     * The flag can be set from outside the activity, and checkLoginGate sets it here.
     */
    fun setInBackground(isInBackground: Boolean) { isInBackgroundFlag = isInBackground }


    /**
     * setFollowMeUi(true) calls this, so turning the switch UI on also starts the controller's
     * worker.
     */
    override fun startLocationUpdates() {
        followMeController.startWorker()
    }

    /**
     * setupFollowMe reads this to set the switch's initial state.
     */
    override fun isFollowMeEnabled(): Boolean {
        return followMeController.isFollowMeEnabled()
    }

    /**
     * Stops location updates.
     */
    override fun stopLocationTracking() {
        followMeController.stopWorker()
    }

    /**
     * Checks if location was pre-approved through [followMeController].
     */
    override fun isFollowMeAvailable(): Boolean {
        // Requires setupFollowMe to have run, because the lateinit controller is used directly.
        return followMeController.hasLocationPermission()
    }

    /**
     * openMainScreen also reaches this. The slider's result comes back with request code 7024.
     */
    override fun openAppIntro() {
        startActivityForResult(
            Intent(
                this,
                MyMobilitySliderActivity::class.java
            ), 7024
        )
    }

    /**
     * Returns the session's API token. apiToken() and the intents here that carry an api_token
     * extra get their value from it.
     */
    override fun getScreenTitle(): String {
        return MyMobility.getSession().getApiToken()
    }

    /**
     * Passes the approval flag and the calendar view model's current workday preference to the
     * controller's disableFollowMe. The location permission handlers call it with false when a
     * request is denied.
     */
    override fun setFollowMeEnabled(isPermissionsApproved: Boolean) {
        followMeController.disableFollowMe(
            isPermissionsApproved,
            mainActivityViewModel.getCalendarViewModel().getWorkdayPref()
        )
    }

    /**
     * Same value as getScreenTitle, the session's API token.
     */
    override fun apiToken(): String = getScreenTitle()

    /**
     * True only when the session's biometricEnabled value equals the biometric_enabled string
     * resource. Any other value, including null, gives false.
     */
    override fun isBiometricEnabled(): Boolean =
        MyMobility.getSession().biometricEnabled == getString(com.bridaren.shared.R.string.biometric_enabled)

    /** The settings' button opens the app intro. */
    override fun openMainScreen() = openAppIntro()

    /** Logging out covers the screen until the logout result arrives. */
    override fun refresh() = showLoadingOverlay()

    /**
     * Ends the blocking overlay that refresh shows, through close and removeProgressOverlay.
     */
    override fun reset() = close()

    /**
     * Goes through viewModelOrInit, so callers can use it before onCreate has created the view
     * model.
     */
    override fun documentsViewModel(): DocumentsViewModel {
        return viewModelOrInit().getDocumentsViewModel()
    }

    /** The form offers the years and countries of the user's cases, as the upload options give them. */
    override fun openContactTicket(practice: String) = with(documentsViewModel().uiState) {
        // Exact string equality with the primaryPractice resource chooses the tax lists. Any other
        // practice value gets the immigration years and countries.
        val tax = practice == getString(StringIds.primaryPractice)
        showPopUp(ContactTicketFragment(), Bundle().apply {
            putString("api_token", apiToken())
            putString("type_selected", practice)
            // orEmpty turns a null list or map into an empty one. The copies into ArrayList and
            // HashMap give Bundle the concrete types that putIntegerArrayList and putSerializable
            // accept.
            putIntegerArrayList("year_options", ArrayList((if (tax) taxYears else immYears).orEmpty()))
            putSerializable("country_options", HashMap((if (tax) taxCountries else immCountries).orEmpty()))
        })
    }

    /**
     * Opens the email form with only the practice as its category argument.
     */
    override fun openContactEmail(practice: String) =
        showPopUp(ContactEmailFragment(), Bundle().apply { putString("category", practice) })

    /** Over the tabs, in the container that the home pop-ups and message details use. */
    private fun showPopUp(fragment: Fragment, arguments: Bundle) {
        // The fragment is added over the current content instead of replacing it, and is tagged
        // with its class name. It goes on the back stack, so back or a tab reselect removes it.
        fragment.arguments = arguments
        supportFragmentManager.beginTransaction()
            .add(app.ui2.ViewIds.fragmentContainer, fragment, fragment.javaClass.simpleName).addToBackStack(null).commit()
    }

    /**
     * Lazily creates the view model, like the other interface getters below.
     */
    override fun getScreenState(): StatusViewModel {
        return viewModelOrInit().getHomeViewModel()
    }

    override fun getPresenter(): MessagesViewModel {
        return viewModelOrInit().getMessagesViewModel()
    }

    override fun getViewModel(): CalendarViewModel {
        return viewModelOrInit().getCalendarViewModel()
    }

    override fun hideProgress() {
        hideProgressDialog()
    }

    fun isInBackground(): Boolean {
        return this.isInBackgroundFlag
    }

    /**
     * Reposts the form state's cached data to the LiveData objects that the screens observe, with
     * no network call. The status model reaches handleProfileResource, the sizes of the two item
     * lists go out as a Triple whose third value is 0, and the profile and message history are
     * posted as successes. For example, items holding lists of 3 and 1 post Triple(3, 1, 0). The
     * casts throw ClassCastException if the form state holds other types.
     */
    override fun next() {
        val statusBoard = mainActivityViewModel.getHomeViewModel().getResultLiveData()
        statusBoard.postValue(
            Resource.success(getScreenState().getFormState().getMutex() as StatusesReturnModel)
        )
        mainActivityViewModel.getHomeViewModel().getErrorLiveData().postValue(
            Resource.success(
                Triple(
                    (getScreenState().getFormState().getItems().first as List<*>).size,
                    (getScreenState().getFormState().getItems().second as List<*>).size,
                    0
                )
            )
        )
        val profileData = mainActivityViewModel.getHomeViewModel().getStatusLiveData()
        profileData.postValue(
            Resource.success(getScreenState().getFormState().getProfile() as AssigneeProfile)
        )
        val messagesData = mainActivityViewModel.getMessagesViewModel().getTitleLiveData()
        messagesData.postValue(
            Resource.success(getScreenState().getFormState().getHistory() as List<MessageApiModel>)
        )
    }

    /**
     * The current page's fragment is looked up by indexing supportFragmentManager.fragments with
     * the pager's current item. This relies on the fragment list order matching the page order. If
     * fewer fragments are attached than that index, the lookup finds nothing and the request code is
     * handled, with no current page fragment.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        val fragment =
            supportFragmentManager.fragments.getOrNull(homeScreenActivityBinding.homeViewPager.currentItem)

        // Request code 34 is the foreground location result. 36 handles the background location
        // result, while 35 and 26 record the storage and notification asked flags. Any other code
        // is only logged.
        when (requestCode) {
            // An empty grantResults array counts as a denial, which is how Android reports a
            // cancelled request.
            34 -> {

                // For Location
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Permission requested was denied
                    setFollowMeEnabled(false)
                    // Besides the text and the switch, this also stops the controller's worker
                    // through stopLocationTracking.
                    setFollowMeUi(false)
                    Logger2.logger.error("TordaTro: Request for foreground location permissions was DENIED.")
                } else {
                    // Permission requested was granted
                    Logger2.logger.debug("TordaTro: Request for location permissions accepted and requesting for background location.")

                    // Background location needs its own request from Android 10 (API 29) onward.
                    // On older versions, the foreground grant goes straight on to the workday
                    // preferences.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        BackgroundLocationPermission.instance.requestBackgroundLocation(
                            this,
                            allows(
                                PermissionRequestKeys.backgroundLocationRequestCode()
                            ),
                            accepts(PermissionRequestKeys.backgroundLocationRequestCode()),
                            PermissionRequestKeys.backgroundLocationRequestCode()
                        )
                    } else if (MyMobility.getPermissionCheckState() != PermissionCheckState.PERMISSION_CHECK_STARTED) {
                        // This is skipped while a permission check is marked started. In that case
                        // onResume opens the workday preferences once the autofill state reaches
                        // BACKGROUND.
                        openWorkdayPrefs()
                    }
                }
            }
            // The asked flag is written before the result is read, so it is set whether the user
            // granted or denied.
            36 -> {

                // Store Permission Request result in Shared Preferences
                val sharedPref = MyMobility.appContext.getSharedPreferences(
                    SHARED_PREFS_NAME,
                    Context.MODE_PRIVATE
                )

                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                with(sharedPref.edit()) {
                    putBoolean(PermissionRequestKeys.backgroundLocationAskedKey(), true)
                    apply()
                }
                // For Location
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Permission requested was denied, follow me gets disabled
                    Logger2.logger.error("TordaTro: Request for background location permissions was DENIED and followMe is getting disabled.")
                    setFollowMeEnabled(false)
                    setFollowMeUi(false)
                } else {
                    // Permission requested was granted
                    Logger2.logger.debug("TordaTro: Request for background location permissions accepted and followMe is getting enabled.")

                    // This uses the same gate as the foreground branch, so a check started
                    // elsewhere is finished by onResume instead of here.
                    if (MyMobility.getPermissionCheckState() != PermissionCheckState.PERMISSION_CHECK_STARTED) {
                        openWorkdayPrefs()
                    }
                }
            }
            35 -> {

                // Store Permission Request result in Shared Preferences
                val sharedPref = MyMobility.appContext.getSharedPreferences(
                    SHARED_PREFS_NAME,
                    Context.MODE_PRIVATE
                )

                with(sharedPref.edit()) {

                    putBoolean(
                        PermissionRequestKeys.storageAskedKey(), true
                    )
                    apply()
                }

                // launchAddDocument runs whether or not the permission was granted, but only when
                // the page lookup found a DocumentsFragment.
                if (fragment is DocumentsFragment) {

                    fragment.launchAddDocument()
                }
            }
            // This branch works like request code 35 but records the notification asked key. It
            // also resumes the add-document flow on the documents page.
            26 -> {

                // Store Permission Request result in Shared Preferences
                val sharedPref = MyMobility.appContext.getSharedPreferences(
                    SHARED_PREFS_NAME,
                    Context.MODE_PRIVATE
                )

                with(sharedPref.edit()) {

                    putBoolean(
                        PermissionRequestKeys.notificationAskedKey(), true
                    )
                    apply()
                }

                if (fragment is DocumentsFragment) {

                    fragment.launchAddDocument()
                }
            }
            else -> Logger2.logger.error("Permission was requested but their was nothing to catch the request result")
        }
    }

    /**
     * Everything below runs only for a session whose login status is LOGGED_IN. A logged-out or
     * missing session leaves the screen unchanged.
     */
    override fun onResume() {
        super.onResume()
        val dataHolder = MyMobility.Companion
        val session = dataHolder.getSession()

        if (session?.getLoginStatus() == LoginState.LOGGED_IN) {

            // Refreshes the session and may mark the activity as in background before the token
            // checks below.
            checkLoginGate()

            // Reset the session when the token or the user id is empty
            if (dataHolder.getSession()?.getApiToken()?.isEmpty() == true ||
                dataHolder.getSession()?.getUserId()?.isEmpty() == true
            ) {
                // A blank UserSession replaces the current one, the session is marked inactive,
                // and the activity finishes.
                dataHolder.setUserSession(UserSession())
                AppSessionHelper.setSessionActive(false)
                finish()
            }

            // A started check is finished only once the autofill state is BACKGROUND. The state is
            // reset, the workday preferences open, and the warning flag and layout are cleared.
            // Any other state leaves the check pending for a later resume.
            if (dataHolder.getPermissionCheckState() == PermissionCheckState.PERMISSION_CHECK_STARTED) {

                when (AutofillPrefs.getAutofillState(this)) {
                    LocationPermissionLevel.BACKGROUND -> {

                        dataHolder.setPermissionCheckState(PermissionCheckState.PERMISSION_CHECK_NOT_STARTED)
                        openWorkdayPrefs()
                        AutofillPrefs.setFlag(
                            KEY_AUTOFILL_SHOW_WARNING,
                            false
                        )
                        setAutofillWarningVisible(false)
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
            // getFlag returns a nullable Boolean, and only true shows the warning. Null and false
            // both hide it.
            if (AutofillPrefs.getFlag(KEY_AUTOFILL_SHOW_WARNING) == true) {
                setAutofillWarningVisible(true)

            } else {
                setAutofillWarningVisible(false)
            }
        }
    }

    override fun onDestroy() {
        // Balances the addObserver in onCreate.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        super.onDestroy()
    }

    override fun onBackPressedFinish() {
        // With a message detail fragment present, only that one entry is popped. Otherwise the
        // loop queues one pop for each entry counted beforehand, so three entries give three pops
        // and an empty back stack.
        if (supportFragmentManager.findFragmentByTag("messageFrag_detail") is NewMessageDetailFragment) {
            supportFragmentManager.popBackStack()
        } else {
            val count = supportFragmentManager.backStackEntryCount
            for (i in 0 until count) {
                supportFragmentManager.popBackStack()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 7000 is the request code that checkForUpdates gives the immediate update flow. Both
        // outcomes are only logged.
        if (requestCode == 7000) {
            if (resultCode != Activity.RESULT_OK) {
                Logger2.logger.error("In app Update flow FAILED! Result code: $resultCode")
            } else {
                Logger2.logger.error("In app Update flow SUCCEEDED! Result code: $resultCode")
            }
        }

        if (requestCode == KEY_AUTOFILL_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                Logger2.logger.error("Auto fill disabled: $resultCode")
            } else {
                // Enables follow-me in the controller, then setFollowMeUi(true) updates the switch
                // and starts the worker.
                requestLocationPermission()
                setFollowMeUi(true)

                // Request the permission if it is not granted yet
                if (!NotificationPermissionHelper.instance.hasPostNotificationsPermission(this)) {
                    // The launcher's callback ignores the result, so nothing here depends on
                    // whether notifications are allowed.
                    NotificationPermissionHelper.instance.requestNotificationPermission(requestPermissionLauncher)
                }
            }
        }

        if (requestCode == KEY_SETTINGS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A resolved location settings dialog only turns the switch UI on, which also starts
            // the worker.
            setFollowMeUi(true)
        }
        // Handled the same way as an accepted autofill prompt.
        if (requestCode == KEY_AUTOFILL_FINISH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            requestLocationPermission()
            setFollowMeUi(true)

            // Request the permission if it is not granted yet
            if (!NotificationPermissionHelper.instance.hasPostNotificationsPermission(this)) {
                NotificationPermissionHelper.instance.requestNotificationPermission(requestPermissionLauncher)
            }
        }
        if (requestCode == KEY_WORKDAY_PREF_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                // Leaving the workday preferences without RESULT_OK closes the whole home screen.
                finish()
            } else {
                // A successful workday preference screen leads to the finish screen, whose result
                // is handled under KEY_AUTOFILL_FINISH_REQUEST_CODE above.
                startActivityForResult(
                    Intent(
                        this,
                        AutoFillPermissionFinishActivity::class.java
                    ), KEY_AUTOFILL_FINISH_REQUEST_CODE
                )
            }
        }
    }

    /**
     * Returns null for every call.
     */
    override val screenName: String? get() {
        return null
    }

    override fun requestLocationPermission() {
        // Delegates to the controller's enableFollowMe, which is what the autofill result handlers
        // call.
        followMeController.enableFollowMe()
    }

    /**
     * Each lookup is wrapped so that a thrown exception is logged and becomes null. ?. then skips
     * the call on that null, and also on the null that findViewById returns when the view is
     * absent. The worker is still started or stopped when the views are missing.
     */
    fun setFollowMeUi(followMeState: Boolean) {

        if (followMeState) {
            try {
                findViewById<TextView>(ViewIds.followMeSwitchText)
            } catch (e: Exception) {
                Logger2.logger.error("Could not find follow me switch text")
                null
            }?.setText(StringIds.followMeOn)
            try {
                findViewById<TextView>(ViewIds.followMeSwitchText)
            } catch (e: Exception) {
                Logger2.logger.error("Could not find follow me switch text")
                null
            }?.setTextColor(getColor(StringRes.followMeActive))
            startLocationUpdates()
        } else {
            try {
                findViewById<TextView>(ViewIds.followMeSwitchText)
            } catch (e: Exception) {
                Logger2.logger.error("Could not find follow me switch text")
                null
            }?.setText(StringIds.followMeOff)
            try {
                findViewById<TextView>(ViewIds.followMeSwitchText)
            } catch (e: Exception) {
                Logger2.logger.error("Could not find follow me switch text")
                null
            }?.setTextColor(getColor(StringRes.primary))
            stopLocationTracking()
        }

        // The switch's checked state is set last, to the same value in both branches.
        try {
            findViewById<SwitchCompat>(ViewIds.followMeSwitch)
        } catch (e: Exception) {
            Logger2.logger.error("Could not find follow me switch")
            null
        }?.isChecked = followMeState
    }

    override fun requestLocation() {
        // The settings check is built from a single high-accuracy request from
        // requestLocationRequest.
        val builder =
            LocationSettingsRequest.Builder().addLocationRequest(requestLocationRequest())

        builder.setAlwaysShow(true)

        LocationServices.getSettingsClient(applicationContext)
            .checkLocationSettings(builder.build()).addOnCompleteListener { locSettingsResp ->

                try {
                    // getResult with ApiException::class.java rethrows the task's ApiException. On
                    // success it returns and nothing else happens.
                    locSettingsResp.getResult(
                        ApiException::class.java
                    )
                } catch (e:
                         ApiException) {
                    when (e.statusCode) {

                        // Only RESOLUTION_REQUIRED is handled, and it is cast to
                        // ResolvableApiException. The dialog's result returns under
                        // KEY_SETTINGS_REQUEST_CODE. Other status codes are ignored.
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {

                            // For resolvable exceptions show the dialog if possible.
                            val r = e as ResolvableApiException

                            r.startResolutionForResult(this, KEY_SETTINGS_REQUEST_CODE)
                        }
                    }
                }
            }
    }

    /**
     * Without a user session nothing happens.
     */
    private fun checkLoginGate() {
        val dataHolder = MyMobility.Companion
        if (dataHolder.hasUserSession()) {
            dataHolder.getSession()?.refresh()
            // "?: false" turns a null user type into the Boolean false, which never equals a
            // String. So a session with no user type leaves the flag unchanged.
            if ((dataHolder.getSession()?.getUserType() ?: false) == getString(StringIds.restrictedUserType) ||
                (dataHolder.getSession()?.getUserType() ?: false) == getString(StringIds.readOnlyUserType)
            ) {
                setInBackground(true)
            }
        }
    }

    /**
     * Runs in a new IO scope that is not tied to the activity, and runCatching discards any
     * exception. With no start times, only the autofill reminder is scheduled. Otherwise the start
     * times are saved with an empty end list, and the save result is observed on the main thread.
     */
    private fun postCalendarData(startTimes: List<*>, endTimes: List<*>) {
        CoroutineScope(Dispatchers.IO).launch(CoroutineName("post_calendar_data")) {
            runCatching {
                if (startTimes.isEmpty()) {
                    loadMissingInfo()
                } else {
                    saveCalendarData(startTimes, emptyList<Any>(), workdayPref)
                    runOnUiThread {
                        // The observer is bound to this activity's lifecycle and replaces any
                        // previous one held in saveResultObserver.
                        val autofillResult = mainActivityViewModel.getCalendarViewModel().getSaveResult()
                        saveResultObserver?.let { autofillResult.removeObserver(it) }
                        saveResultObserver = Observer<Resource<*>?> { response ->
                                if (response?.getStatus() == ResourceStatus.SUCCESS) {
                                    Logger2.logger.debug("Calendar Autofill posted successfully")
                                    // The end times are day ids, deleted from the config DAO only
                                    // after a successful save. For example, [3, 4] leads to
                                    // deleteByDayId(3.0) and deleteByDayId(4.0).
                                    if (endTimes.isNotEmpty()) {
                                        for (number in endTimes as List<Number>) {
                                            DatabaseProvider.INSTANCE.getConfigDao().deleteByDayId(number.toDouble())
                                        }
                                    }
                                }
                                // This runs for every emission of the save result, including
                                // loading and error, not only for a success.
                                loadMissingInfo()
                            }.also { autofillResult.observe(this@MainActivity, it) }
                    }
                }
            }
        }
    }

    private fun setupMainViewModel() {
        /**
         * Creates [mainActivityViewModel] and observes its login status.
         */
        mainActivityViewModel = MainActivityViewModel.Factory.create(
            MyMobility.getSession().getApiToken() ?: "", this
        )
        // Watches the main view model's store. The logged-out status string triggers
        // onLoginStatusReceived, and every other value is ignored.
        mainActivityViewModel.getStore().observe(this) { loginStatus: Any? ->
            if (loginStatus == getString(StringIds.loggedOutStatus)) {
                onLoginStatusReceived()
            }
        }
    }

    /**
     * This function is responsible for coordinating the UI states and perform logic that may relate to more than one tab.
     */
    private fun setupTabs() {
        val localDashboardTabLayout = homeScreenActivityBinding.homeTabLayout
        // tabCount is read before attach(). The mediator then rebuilds the tabs from the adapter,
        // so the page count equals the number of tabs the layout held at this point.
        homeScreenActivityBinding.homeViewPager.adapter =
            MainPagerAdapter(
                this,
                localDashboardTabLayout.tabCount
            )
        // With the default limit, pages next to the visible one are not forced to stay alive. This
        // affects which fragments onRequestPermissionsResult can find by index.
        homeScreenActivityBinding.homeViewPager.offscreenPageLimit =
            ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT

        // Positions index tabIcons and tabTitles, so an adapter with more than five pages would
        // throw ArrayIndexOutOfBoundsException here.
        TabLayoutMediator(
            localDashboardTabLayout,
            homeScreenActivityBinding.homeViewPager
        ) { tab, position ->
            tab.icon = AppCompatResources.getDrawable(this, tabIcons[position])
            tab.text = getString(tabTitles[position])
        }.attach()

        homeScreenActivityBinding.homeViewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // Keeps the tab selection in step when the user swipes the pager.
                    localDashboardTabLayout.selectTab(localDashboardTabLayout.getTabAt(position))
                }
            }
        )

        if (intent.getBooleanExtra("is_from_notification", false)) {
            // This runs before the selection listener below is added. So opening from a
            // notification shows the calendar tab without the tint or the autofill prompt check
            // from onTabSelected.
            localDashboardTabLayout.selectTab(localDashboardTabLayout.getTabAt(1))
        }

        localDashboardTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                // Reselecting a tab clears pop-ups and details from the back stack through
                // onBackPressedFinish.
                onBackPressedFinish()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.icon!!.setTint(
                    getColor(
                        StringRes.tabInactive
                    )
                )
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                KeyboardUtils.hideKeyboard(this@MainActivity)
                // Setting the pager's current item here is what lets the index 1 check below see
                // the calendar page.
                homeScreenActivityBinding.homeViewPager.currentItem = tab.position
                tab.icon!!.setTint(
                    getColor(
                        StringRes.primary
                    )
                )

                // check if autoFillPrompt is triggered first time
                val isFirstTime =
                    AutofillPrefs.getFlag("autofill_firstTime")

                // A null flag counts as false. Nothing in this class clears it, so the prompt
                // opens on each calendar tab selection while the flag stays true.
                if (isFirstTime != null && isFirstTime) {
                    if (homeScreenActivityBinding.homeViewPager.currentItem == 1) {
                        // ask for autoFill permission if selected Calendar tab for the first time

                        showAutoFillPrompt(isFirstTime)
                    }
                }
            }
        })
    }

    private fun showAutoFillPrompt(isFirstTime: Boolean) {
        if (isFirstTime == true) {
            // The prompt's result returns under KEY_AUTOFILL_REQUEST_CODE and continues the
            // follow-me onboarding.
            startActivityForResult(
                Intent(this, AutoFillPermissionPromptActivity::class.java),
                KEY_AUTOFILL_REQUEST_CODE
            )
        }
    }

    private fun setAutofillWarningVisible(isVisible: Boolean) {
        // GONE removes the layout from the layout pass. A missing view or a failed lookup leaves
        // nothing changed.
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        var view: View? = null
        try {
            view = findViewById<RelativeLayout>(ViewIds.autofillWarningLayout)
        } catch (e: Exception) {
        }
        view?.visibility = visibility
    }

    /**
     * Clears the cached status lists and waits for statuses, profile and messages to reload.
     */
    private suspend fun syncAll() {
        // The cached item lists are emptied first, so screens do not show the old lists during the
        // reload.
        getScreenState().getFormState().setItems(Pair(emptyList<Any>(), emptyList<Any>()))
        // The documents and their upload options, which the ticket form offers too.
        documentsViewModel().refreshDocuments()
        // The joins wait in order for the footer, primary and subtitle jobs. syncAll returns only
        // after all three have completed, which is when the refresh animation stops.
        getScreenState().getFooter().join()
        getScreenState().getPrimary().join()
        getPresenter().getSubtitle().join()
    }

    private fun startRefreshAnimation() {
        // Turns the refresh button once per second about its own centre, with linear speed and no
        // end. Only clearAnimation in stopRefreshAnimation stops it.
        val animation: Animation = RotateAnimation(
            0.0f, 360.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.interpolator = LinearInterpolator()
        animation.duration = 1000L
        animation.repeatMode = Animation.RESTART
        animation.repeatCount = Animation.INFINITE
        homeScreenActivityBinding.refreshButton.startAnimation(animation)
    }

    private fun openWorkdayPrefs() {
        startActivityForResult(
            Intent(
                this,
                WorkDayPrefActivity::class.java
            ).apply {
                // The workday preference screen receives the "autoFillPrompt" value under the
                // "cameFrom" extra, and its result is handled under KEY_WORKDAY_PREF_REQUEST_CODE.
                putExtra("cameFrom", "autoFillPrompt")
            }, KEY_WORKDAY_PREF_REQUEST_CODE
        )
    }

    private fun stopRefreshAnimation() {
        homeScreenActivityBinding.refreshButton.clearAnimation()
    }

    override fun close() = removeProgressOverlay()

    override fun removeProgressOverlay() {
        homeScreenActivityBinding.loadingOverlay.visibility = View.GONE
        homeScreenActivityBinding.loadingProgress.visibility = View.GONE
        // Clearing FLAG_NOT_TOUCHABLE gives touch input back to the window that showLoadingOverlay
        // blocked.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * FLAG_NOT_TOUCHABLE blocks touch input to the whole window. removeProgressOverlay is the
     * only place here that clears it.
     */
    override fun showLoadingOverlay() {
        homeScreenActivityBinding.loadingOverlay.visibility = View.VISIBLE
        homeScreenActivityBinding.loadingProgress.visibility = View.VISIBLE
        // The mask limits the change to the FLAG_NOT_TOUCHABLE bit and leaves the window's other
        // flags as they were.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    /**
     * Sets up the [followMeController] and the follow-me switch state.
     */
    private fun setupFollowMe(name: String) {
        // onCreate passes the session token as the name.
        followMeController = FollowMeController(this, name)
        // A controller that reports follow-me as enabled gets its worker started again each time
        // the activity is created, because setFollowMeUi(true) starts it.
        setFollowMeUi(isFollowMeEnabled())
    }

    private suspend fun toggleFollowMe(isPermissionsApproved: Boolean) {
        // The blocking aggregation decides the branch. True sets the follow-me override on,
        // schedules the reminder and continues in runAfterToggle on the main thread. False sets it
        // off and posts the approval flag as the fallback settings.
        if (followMeController.aggregateLocationsBlocking(true)) {
            setFollowMeState(true)
            val year = mainActivityViewModel.getCalendarViewModel().getLastUpdated().year
            // ReminderTexts returns the message first, and scheduleReminder takes the title first,
            // so the pair is swapped in the call below.
            val (message, title) = ReminderTexts.followMeReminder(year)

            mainActivityViewModel.getCalendarViewModel().scheduleReminder(title, message, year)
            // Update UI on main thread
            runOnUiThread {
                runAfterToggle(isPermissionsApproved)
            }
        } else {
            setFollowMeState(false)
            mainActivityViewModel.getCalendarViewModel().getFallbackSettings().postValue(isPermissionsApproved)
        }
    }

    private fun runAfterToggle(isPermissionsApproved: Boolean) {
        // Removing the earlier observer before adding this one keeps a single settings observer,
        // however often the toggle runs.
        settingsObserver?.let { mainActivityViewModel.getCalendarViewModel().getSettings().removeObserver(it) }
        settingsObserver = Observer<Resource<*>> { calendarResp ->
            if (calendarResp.getStatus() == ResourceStatus.SUCCESS) {
                workdayPref = mainActivityViewModel.getCalendarViewModel().getWorkdayPref()
                CoroutineScope(Dispatchers.IO).launch(CoroutineName("post_calendar_data")) {
                    runCatching {
                        // Runs on IO because aggregation reads stored locations. Non-empty start
                        // times go to postCalendarData, which starts its own coroutine. An empty
                        // list turns the override off.
                        val (startTimes, endTimes) = followMeController.aggregateLocations(true, workdayPref)
                        if (startTimes.isNotEmpty()) {
                            postCalendarData(startTimes, endTimes)
                        } else {
                            setFollowMeState(false)
                        }
                    }
                }
            } else {
                // Any status other than SUCCESS, including LOADING, turns follow-me off and posts
                // the fallback flag.
                setFollowMeState(false)
                mainActivityViewModel.getCalendarViewModel().getFallbackSettings().postValue(isPermissionsApproved)
            }
        }.also { mainActivityViewModel.getCalendarViewModel().getSettings().observe(this, it) }
    }

    private fun setFollowMeState(isOn: Boolean) {
        runOnUiThread {
            // LiveData.value may only be set on the main thread, so this lets IO coroutines call
            // setFollowMeState directly.
            mainActivityViewModel.getCalendarViewModel().getOverrides().value = isOn
        }
    }

    /**
     * When offline, the alert is shown and nothing else happens. Otherwise it builds an
     * ESignDataModel around the status id and e-file model and dispatches it as NOT_TAKEN.
     * dispatchIfNeeded hides the progress dialog at once and opens the tax viewer, because
     * onRegionSelected has already set selectedEFileType.
     */
    private fun openTaxReturn(statusId: Int, eFileModel: EFileModel) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            super.showAlertWithOkButton(
                StringIds.noConnectionTitle,
                StringIds.noConnectionMessage,
                StringIds.okButton
            )
            return
        }

        showProgress()
        dispatchIfNeeded(
            ESignDataModel(
                false, "", "", false, statusId,
                eFileModel
            ), RegionCallback.TakenStatus.NOT_TAKEN
        )
    }

    override fun showProgress() {
        showProgressDialog()
    }

    override fun onProgress(
        activeYear: Int
    ) {
        // Only the yes button cancels the appointment. The no button's empty lambda only dismisses
        // the dialog.
        DialogHelper.showTwoButtonDialog(
            this,
            getString(StringIds.alertTitle),
            getString(StringIds.cancelAppointmentMessage),
            getString(StringIds.yesButton),
            {
                cancelAppointment(activeYear)
            },
            getString(StringIds.noButton)
        ) {
        }
    }

    override fun onSizeChanged(position: Int, taxStatusId: Int) {
        val intent = Intent(this, MissingInfoListActivity::class.java)
        // The missing info list is cast to ArrayList so that putExtra can store it as a
        // Serializable.
        intent.putExtra(
            "missing_info", statusesReturnModel.getMissingInfoList() as ArrayList<*>
        )
        intent.putExtra("api_token", getScreenTitle())
        intent.putExtra("tax_status_id", taxStatusId)
        startActivity(intent)
    }

    private fun loadMissingInfo() {
        // Schedules the autofill reminder for the year of the calendar's last update, with title
        // and message swapped into scheduleReminder's order.
        val year = mainActivityViewModel.getCalendarViewModel().getLastUpdated().year
        val (message, title) = ReminderTexts.autofillReminder(year)

        mainActivityViewModel.getCalendarViewModel().scheduleReminder(title, message, year)
    }

    private fun dispatchIfNeeded(
        dataModel: ESignDataModel,
        eSignDrawEnum: RegionCallback.TakenStatus
    ) {
        // Progress is hidden before the screen is chosen, so the dialog that the callers showed
        // closes at once.
        hideProgress()
        when (selectedEFileType) {
            EFileType.E_SIGN -> openESign(eSignDrawEnum, dataModel)
            EFileType.MANUALLY_CONSENT -> openESign(eSignDrawEnum, dataModel)
            EFileType.VIEW_TAX_RETURN -> openTaxViewer(dataModel.getEFileModel())
        }
    }

    private fun requestLocationRequest(): LocationRequest {
        // A 1000 ms interval at high accuracy. The granularity follows the granted permission
        // level, and the request waits for an accurate first fix. It is used only in the settings
        // check of requestLocation.
        return LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000).apply {
            setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
            setWaitForAccurateLocation(true)
        }.build()
    }

    private fun viewModelOrInit(): MainActivityViewModel {
        // Creates the view model and its store observer on first use if nothing has created it
        // yet.
        if (!::mainActivityViewModel.isInitialized) {
            setupMainViewModel()
        }
        return mainActivityViewModel
    }

    private fun checkForUpdates() {
        val appContext = this

        val appUpdateManager = AppUpdateManagerFactory.create(appContext)
        val appUpdateInfoTask = appUpdateManager.getAppUpdateInfo()

        // Only an IMMEDIATE update that is both available and allowed starts the flow. Its result
        // returns with request code 7000, and other outcomes are ignored.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    appContext,
                    7000
                )
            }
        }
    }

    private fun setupClickListeners() {
        // Calls setButtonsEnabled with shouldRefresh true and calendarFlag false. That skips the
        // full sync and only re-runs toggleFollowMe, with the refresh animation.
        homeScreenActivityBinding.refreshButton.setOnClickListener { view ->
            setButtonsEnabled(
                true,
                false
            )
        }
    }

    /**
     * Handles the status board resource: logs errors and loading states and stores the model on success.
     * @param resource The results of the status board request.
     */
    private fun handleProfileResource(resource: Resource<*>) {
        // Progress is hidden for every status, including LOADING.
        hideProgress()
        when (resource.getStatus()) {
            ResourceStatus.ERROR -> {
                val logger = Logger2.logger
                logger.error("In HomeView: Error with profile resource : " + resource.getMessage())
                logger.exception(resource.getError())
                showErrorDialog(StringIds.profileErrorTitle, StringIds.profileErrorMessage)
            }
            ResourceStatus.LOADING -> Logger2.logger.debug("In HomeView: Loading profile in background.")
            ResourceStatus.SUCCESS -> {
                Logger2.logger.debug("In HomeView: Successfully received profile resource update.")
                // Only this line assigns statusesReturnModel, so the briefing and missing info
                // screens depend on a successful status result.
                statusesReturnModel = resource.getData() as StatusesReturnModel
            }
        }
    }

    override fun onTimedEvent(startTime: Long, title: String, desc: String) {
        // Adds a calendar event at the given start time through CalendarHelper.
        CalendarHelper.addCalendarEvent(this, startTime, title, desc)
    }

    override fun onEvent(
        timeSlot: String,
        title: String
    ) {
        // Adds a calendar event for a time slot string instead of a timestamp.
        CalendarHelper.addEventForTimeSlot(this, timeSlot, title)
    }

    private suspend fun saveCalendarData(
        startTimes: List<*>,
        endTimes: List<*>,
        workdayPrefs: WorkdayPref
    ) {
        // The start times are wrapped in a SUCCESS resource before they are submitted with the end
        // times and workday preference.
        mainActivityViewModel.getCalendarViewModel()
            .submitDocuments(Resource.success(startTimes), endTimes, workdayPrefs)
    }

    private fun cancelAppointment(activeYear: Int) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            super.showAlertWithOkButton(
                StringIds.noConnectionTitle,
                StringIds.noConnectionMessage,
                StringIds.okButton
            )
            return
        }

        // runBlocking inside the IO coroutine keeps that thread busy until the appointment job for
        // activeYear completes. A null job skips the wait.
        CoroutineScope(Dispatchers.IO).launch(CoroutineName("cancel_appointment")) {
            runBlocking {
                MainThreadRunner.INSTANCE.post { showProgress() }
                getScreenState().getItemAt(activeYear)?.join()
                MainThreadRunner.INSTANCE.post { }
            }
        }

        // The header result decides the follow-up. Success empties the cached item lists and calls
        // getPrimary again. Any other status hides the progress shown above.
        getScreenState().getHeader()
            .observe(
                this
            ) { response: Resource<*> ->
                if (response.getStatus() == ResourceStatus.SUCCESS) {
                    getScreenState().getFormState().setItems(Pair(emptyList<Any>(), emptyList<Any>()))
                    getScreenState().getPrimary()
                } else {
                    hideProgress()
                }
            }
    }

    override fun setButtonsEnabled(
        shouldRefresh: Boolean, calendarFlag: Boolean
    ) {
        // Disable show message option
        homeScreenActivityBinding.messageBanner.visibility = View.GONE

        // When online and not refreshing, a full sync runs. In both cases toggleFollowMe runs in a
        // second coroutine, with the refresh animation only when shouldRefresh is true. When
        // offline, the connection dialog appears only for a non-refresh call, and follow-me is set
        // off.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (!shouldRefresh) {

                // Show the loading overlay while no profile has been loaded yet
                if (!calendarFlag && NetworkUtils.isNetworkAvailable(this)) {
                    // A null value means no profile resource has been posted yet. The overlay is
                    // then shown, and it blocks all touches until removeProgressOverlay.
                    if (mainActivityViewModel.getHomeViewModel().getStatusLiveData().value == null) {

                        showLoadingOverlay()
                    }
                }

                // runCatching discards any exception from syncAll, which skips
                // stopRefreshAnimation when that happens.
                CoroutineScope(Dispatchers.IO).launch(CoroutineName("syncAllData_Co")) {
                    runCatching {
                        MainThreadRunner.INSTANCE.post { startRefreshAnimation() }
                        syncAll()
                        MainThreadRunner.INSTANCE.post { stopRefreshAnimation() }
                    }
                }
            }
            CoroutineScope(Dispatchers.IO).launch(CoroutineName("post_calendar_data")) {
                runCatching {
                    if (shouldRefresh) {
                        MainThreadRunner.INSTANCE.post { startRefreshAnimation() }
                    }
                    // shouldRefresh is passed on as the approval flag that the fallback settings
                    // receive.
                    toggleFollowMe(shouldRefresh)
                    if (shouldRefresh) {
                        MainThreadRunner.INSTANCE.post { stopRefreshAnimation() }
                    }
                }
            }
        } else {
            if (!shouldRefresh) {
                showConnectionErrorDialog()
            }
            setFollowMeState(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val session = MyMobility.getSession()
        // An empty token sends the user back to login and skips all setup, so the binding and view
        // model stay uninitialized.
        if (session.getApiToken().length == 0) {
            // no token available
            restartToLogin(true)
            finish()
        } else {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
            homeScreenActivityBinding = HomeScreenActivityBinding.inflate(LayoutInflater.from(this))
            val layout = homeScreenActivityBinding.root
            setContentView(layout)

            // The tabs are built right after setContentView, because setupTabs reads the inflated
            // TabLayout.
            setupTabs()
            setupClickListeners()
            checkForUpdates()

            val loggedIn = LoginState.LOGGED_IN
            session.setLoginStatus(loggedIn)
            if (session.getLoginStatus() == loggedIn) {
                // AndroidX requires registration before the activity is started, and onCreate
                // meets that.
                requestPermissionLauncher = registerForActivityResult(
                    ActivityResultContracts.RequestPermission()
                ) { isGranted ->
                    // The result is not used.
                }
                // The view model comes before setupFollowMe, since setFollowMeUi and later calls
                // read it through the calendar view model.
                setupMainViewModel()
                // setupFollowMe must run before anything calls setFollowMeUi, setFollowMeEnabled or
                // the location methods. They all use the lateinit followMeController. onCreate
                // passes the session token as the name.
                setupFollowMe(session.getApiToken())

                // Each status result goes to handleProfileResource. A null response throws at the
                // "!!".
                mainActivityViewModel.getHomeViewModel().getResultLiveData()
                    .observe(this) { response ->
                        handleProfileResource(response!!)
                    }

                mainActivityViewModel.getHomeViewModel().getStore().observe(this) { loginStatus: Any? ->
                    if (loginStatus == getString(StringIds.loggedOutStatus)) {
                        onLoginStatusReceived()
                    }
                }
            }

            // Starts the status request, whose result reaches handleProfileResource through the
            // observer above.
            mainActivityViewModel.getHomeViewModel().fetchStatus()
        }
    }

    /**
     * Handles clicks on the module headers (briefing, tax summary, Canada spouse).
     * @param model the first element holds the data of the selected module
     * @param moduleType the selected module
     */
    override fun dispatch(model: Array<Any>, moduleType: EventSink.Stage) {
        when (moduleType) {
            EventSink.Stage.BRIEFING -> {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // The first element must be a BriefingData, or the cast throws
                    // ClassCastException.
                    val holder = model[0] as BriefingData
                    val intent = Intent(this, BriefingActivity::class.java)
                    intent.putExtra(
                        "status_model_briefing", statusesReturnModel.getBriefingScheduleInfoList() as ArrayList<*>
                    )
                    intent.putExtra("api_token", getScreenTitle())
                    intent.putExtra("briefing_data", holder)
                    startActivity(intent)
                } else {
                    showAlertWithOkButton(
                        StringIds.alertTitle,
                        StringIds.noConnectionMessage,
                        StringIds.closeButton
                    )
                }
            }
            EventSink.Stage.TAX_SUMMARY -> {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    val item = model[0] as Int
                    val taxSummaryIntent: Intent
                    // Each tax summary item has its own intro flag, so item 5 reads
                    // "is_tax_summary_intro_launched_5". A missing flag opens the intro. The
                    // assignee name is added only when a profile resource with data exists.
                    if (!MyMobility.appContext.getSharedPreferences(
                            SHARED_PREFS_NAME,
                            Context.MODE_PRIVATE
                        ).getBoolean("is_tax_summary_intro_launched_$item", false)
                    ) {
                        taxSummaryIntent = Intent(this, TaxSummaryIntroActivity::class.java)
                        val profileResource = getScreenState().getStatusLiveData().value
                        if (profileResource != null) {
                            val profile = profileResource.getData() as AssigneeProfile?
                            if (profile != null) {
                                taxSummaryIntent.putExtra("AssigneeName", profile.getFirstName() + " " + profile.getLastName())
                            }
                        }
                    } else {
                        taxSummaryIntent = Intent(this, TaxSummaryActivity::class.java)
                    }
                    // Both the intro and the summary receive the item id and the status API data.
                    // Both return with request code 7023.
                    taxSummaryIntent.putExtra("TAX_SUMMARY_ITEM_ID", item)
                    taxSummaryIntent.putExtra(
                        "taxStatusData", mainActivityViewModel.getHomeViewModel().statusApiData
                    )
                    startActivityForResult(
                        taxSummaryIntent,
                        7023
                    )
                } else {
                    showAlertWithOkButton(
                        StringIds.noConnectionTitle,
                        StringIds.noConnectionMessage,
                        StringIds.closeButton
                    )
                }
            }
            // Selecting the e-sign module does nothing here.
            EventSink.Stage.E_SIGN -> {
            }
            EventSink.Stage.CANADA_SPOUSE -> {
                // There is no network check on this path, unlike the briefing and tax summary
                // paths.
                val tresrId = model[0] as Int
                val intent = Intent(applicationContext, TaskDetailsActivity::class.java)
                intent.putExtra("TaxSummaryCanadaSpouseWorkRecordId", tresrId)
                startActivity(intent)
            }
        }
    }

    /**
     * Determines which eSign or View Tax activity should be shown based on the data model and the eSign state.
     */
    override fun onRegionSelected(
        dataModel: ESignDataModel,
        eSignDrawEnum: RegionCallback.TakenStatus
    ) {
        // Stored before the branch, because dispatchIfNeeded and openTaxReturn choose their screen
        // from this field.
        selectedEFileType =
            dataModel.getEFileModel().getType()
        when (dataModel.getEFileModel().getType()) {
            // NOT_TAKEN shows the progress dialog and dispatches, which hides it again and opens
            // the e-sign screen. Any other taken status opens the e-sign screen directly.
            EFileType.E_SIGN, EFileType.MANUALLY_CONSENT -> when (eSignDrawEnum) {
                RegionCallback.TakenStatus.NOT_TAKEN -> {

                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        super.showAlertWithOkButton(
                            StringIds.noConnectionTitle,
                            StringIds.noConnectionMessage,
                            StringIds.okButton
                        )
                        return
                    }

                    showProgress()
                    dispatchIfNeeded(dataModel, eSignDrawEnum)
                }
                else -> {
                    openESign(eSignDrawEnum, dataModel)
                }
            }
            EFileType.VIEW_TAX_RETURN -> openTaxReturn(
                dataModel.getStatusId(), dataModel.getEFileModel()
            )
        }
    }

    fun openESign(
        eSignDrawEnum: RegionCallback.TakenStatus,
        dataModel: ESignDataModel
    ) {
        // Checks the network again, because onRegionSelected can call this directly for the
        // statuses other than NOT_TAKEN.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            super.showAlertWithOkButton(
                StringIds.noConnectionTitle,
                StringIds.noConnectionMessage,
                StringIds.okButton
            )
            return
        }
        val intent = Intent(this, ESignActivity::class.java)
        intent.putExtra("api_token", getScreenTitle())
        // The taken status is sent as its ordinal, so reordering RegionCallback.TakenStatus
        // changes the value ESignActivity receives.
        intent.putExtra(
            "is_e_sign_taken", eSignDrawEnum.ordinal
        )
        intent.putExtra(
            "absoluteFilePath", CachePaths.INSTANCE.fileCabinetPath
        )
        intent.putExtra(
            "e_sign_intact_data_model", dataModel
        )
        startActivity(intent)
    }

    fun openTaxViewer(eFileModel: EFileModel) {
        // The extras are nested in a bundle under "bundle_multi" instead of being placed directly
        // on the intent. No network check is made on this path.
        val bundle = Bundle()
        bundle.putString("api_token", getScreenTitle())
        bundle.putSerializable("eFileModel", eFileModel)
        bundle.putString("absoluteFilePath", CachePaths.INSTANCE.fileCabinetPath)
        val intent = Intent(this, MultiTaxViewerActivity::class.java)
        intent.putExtra("bundle_multi", bundle)
        startActivity(intent)
    }
}
