package app.analytics3

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.accessibility.AccessibilityManager
import app.ui.StringIds
import com.bridaren.shared.MyMobility
import com.bridaren.shared.remote.AppRemoteConfig
import auth.LoginState
import logging.Logger
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Helpers for the app session, navigation rules, preferences and remote config values.
 */
object AppSessionHelper
{
    /**
     * Whether or not the token is valid
     * Get the token expiration date from shared preferences & use Joda-Time to see if the token is valid
     * Assume not valid until proven otherwise
     *
     * @return: Boolean
     */
    @Suppress("TooGenericExceptionCaught")
    fun isTokenValid(): Boolean
    {
        val context = MyMobility.appContext
        // Checked first so the session is never read when absent.
        if (MyMobility.getUserSession() == null)
        {
            return false
        }
        val expiration = MyMobility.userSession.apiTokenExpiry

        if (expiration.isEmpty())
        {
            Logger.debug("Token expiration was empty, therefore token is not valid.")
            return false
        }

        // A stored value equal to the expired-token resource string marks a logged-out session. It
        // is rejected before parsing.
        if (expiration == context.getString(StringIds.expiredTokenValue))
        {
            Logger.debug("Token expiration was encrypted as expired - likely user logged out. therefore token is not valid.")
            return false
        }

        val expiry: DateTime
        try
        {
            // The pattern comes from a string resource, so it must match how the expiration was
            // written. Any parse failure yields false.
            expiry = DateTime.parse(expiration, DateTimeFormat.forPattern(context.getString(StringIds.tokenDateFormat)))
        }

        catch (exception: Exception)
        {
            Logger.debug("Date that was stored in Shared preferences for Token expiration was not parsed correctly.")
            Logger.error(exception)
            return false
        }

        // Strictly after now; an expiry equal to the current instant counts as invalid.
        return expiry.isAfterNow
    }


    /**
     * Whether or not we can navigate from the calling activity to the destination activity
     *
     * @param callingActivity
     * @param destinationActivity
     *
     * @return: Boolean
     */
    fun canNavigateBetween(callingActivity: String, destinationActivity: String): Boolean
    {
        // Only MainActivity is restricted, and every other destination is allowed. Names are
        // compared as plain strings, so a renamed or moved activity silently stops matching.
        if (destinationActivity == "com.bridaren.main.MainActivity")
        {
            return when (callingActivity)
            {
                "com.bridaren.login.LoginActivity",
                "com.bridaren.login.TwoFactorVerifyActivity",
                "com.bridaren.main.AppIntro.BiometricPermissionActivity",
                "com.bridaren.main.AppIntro.MyMobilitySliderActivity" -> true
                else -> false
            }
        }
        return true
    }


    /**
     * Whether or not the provided string is the activity which allows the user to log in
     *
     * @param destinationActivity
     *
     * @return: Boolean
     */
    fun isAuthScreen(destinationActivity: String): Boolean
    {
        // Short-circuits: isTokenValid runs only when the name matches none of the four screens.
        // With a valid token this returns true for any destination.
        return destinationActivity == "com.bridaren.login.PreLoginActivity" ||
                destinationActivity == "com.bridaren.login.LoginActivity" ||
                destinationActivity == "com.bridaren.login.TwoFactorSendActivity" ||
                destinationActivity == "com.bridaren.login.TwoFactorVerifyActivity" ||
                isTokenValid()
    }


    /**
     * Clears the user's shared preferences
     *
     */
    fun clearPreferences()
    {
        // Clears only this file; the ".env" file used by getEnvValue and putEnvValue is left
        // intact. apply writes to disk asynchronously.
        val prefs = MyMobility.appContext.getSharedPreferences(
            "SharedPref_com.bridaren.featurebase", Context.MODE_PRIVATE)
        with(prefs.edit()) {
            clear()
            apply()
        }
    }

    /**
     * Creates the debug information string for Analytics
     */
    fun buildDebugInfo(message: String, deviceID: Long, appVersion: String, useFcmToken: Boolean): String
    {
        val resources = MyMobility.appContext.resources
        val stringBuilder = StringBuilder(resources.getString(StringIds.debugInfoHeader))
        // Each label is appended just before its value, so the order of these calls is the output
        // order.
        stringBuilder.append(resources.getString(StringIds.debugMessageLabel))
        stringBuilder.append(message)
        stringBuilder.append(resources.getString(StringIds.deviceIdLabel))
        stringBuilder.append(deviceID)
        stringBuilder.append(resources.getString(StringIds.appVersionLabel))
        stringBuilder.append(appVersion)
        if (useFcmToken)
        {
            val phoneName = resources.getString(StringIds.phoneNameFormat)
            var manufacturer = Build.MANUFACTURER
            if (manufacturer.isNotEmpty())
            {
                // Upper-cases only the first character, e.g. "samsung" becomes "Samsung". The
                // empty check keeps [0] from throwing.
                manufacturer = manufacturer[0].toString().uppercase() + manufacturer.substring(1)
            }
            val manufacturerAndModel = String.format(phoneName, manufacturer, Build.MODEL)
            stringBuilder.append(manufacturerAndModel) // Phone Manufacturer and Model
            stringBuilder.append(resources.getString(StringIds.osVersionLabel))
            stringBuilder.append(Build.VERSION.RELEASE)
            // Version name and code are fixed literals here, not read from the package.
            val appNameAndVersionCode = String.format(resources.getString(StringIds.appVersionCodeFormat), "2.22", 82L)
            stringBuilder.append(appNameAndVersionCode)
            val baseUrl = resources.getString(StringIds.baseUrlLabel)
            stringBuilder.append(baseUrl).append(AppSessionHelper.baseUrl)
        }
        return stringBuilder.toString()
    }

    /**
     * Gets an SharedPref env value according to the supplied key
     *
     * @return: String?
     */
    fun getEnvValue(key : String): String?
    {
        val sharedPref = MyMobility.appContext.getSharedPreferences(
            "SharedPref_com.bridaren.featurebase.env", Context.MODE_PRIVATE)
        // A missing key returns "", not null. Null comes only from an exception, such as a
        // non-String stored under the key.
        return try
        {
            sharedPref.getString(key, "")
        }
        catch(e: Exception)
        {
            null
        }
    }

    /**
     * @return The base url of the mobile service
     */
    val baseUrl: String
         get() = AppRemoteConfig.mobileConfig?.url_base!!

    /**
     * Function gets all enabled accessibility services
     * @param context - Context of app from calling class
     * @return - List of enabled accessibility services
     */
    private fun getEnabledAccessibilityServices(context: Context) : MutableList<String>{
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        // Get a list of enabled accessibility services
        // FEEDBACK_ALL_MASK = Feedback type for all
        // monitored accessibility events.
        val enabledServices = manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)

        // With no enabled services the list holds one message string rather than being empty. That
        // text lacks "TwilightService", so hasTwilightService still gives false.
        val serviceList = mutableListOf<String>()
        if (enabledServices.isNotEmpty()) {
            for (service in enabledServices) {
                val serviceId = service.id
                Logger.info("Accessibility enabled service: $serviceId")
                serviceList.add(serviceId)
            }
        } else {
            serviceList.add("No accessibility services are enabled.")
        }
        return serviceList
    }

    /**
     * Function indicates whether device has Twilight Service available
     * @param context - Context of app from calling class
     * @return - Boolean state
     */
    fun hasTwilightService(context: Context): Boolean {
        val services = getEnabledAccessibilityServices(context)
        // Case-sensitive substring match on the service id.
        val twilightServices = services.filter { it.contains("TwilightService") }

        // Return true if we found a Twilight service in our list.
        return twilightServices.isNotEmpty()
    }

    /**
     * Function retrieves current value from SharedPreferences with key provided
     *
     * @param key - String representation of desired key to retrieve for.
     * @return - Primitive Long value stored at the key, or 0 if not found
     */
    fun getLongPref(key: String) : Long
    {
        val sharedPref = MyMobility.appContext.getSharedPreferences(
            "SharedPref_com.bridaren.featurebase", Context.MODE_PRIVATE)
        // Returns 0 both for a missing key and a stored zero, so the two cannot be told apart.
        return sharedPref.getLong(key, 0)
    }

    /**
     * Function puts string value into SharedPreferences
     *
     * @param key - String representation of desired key
     * @param value - Desired value to place in key location
     */
    fun putEnvValue(key : String, value: String?){
        val sharedPref = MyMobility.appContext.getSharedPreferences("SharedPref_com.bridaren.featurebase.env", Context.MODE_PRIVATE)
        with(sharedPref.edit())
        {
            // A null value leaves any existing entry unchanged rather than removing it.
            value?.let{putString(key, it)}
            apply()
        }
    }

    /**
     * @return The email address for system users/support.
     */
    val supportEmail: String
    get() = AppRemoteConfig.supportEmail

    /**
     * Function puts long value into SharedPreferences
     *
     * @param key - String representation of desired key
     * @param value - Desired value to place in key location
     */
    fun putLongPref(key : String, value : Long?){
        val sharedPref = MyMobility.appContext.getSharedPreferences(
            "SharedPref_com.bridaren.featurebase", Context.MODE_PRIVATE)
        with(sharedPref.edit())
        {
            // A null value keeps the old stored Long; nothing is removed.
            value?.let{putLong(key, it)}
            apply()
        }
    }

    /**
     * Function restarts the application back at the pre-login screen
     *
     * @param isManualLogout - Boolean indicating whether the user is initiating a manual logout
     */
    fun restartApp(isManualLogout: Boolean)
    {
        // Completely clear the app and restart from the beginning
        val intent : Intent? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
        {
            // May be null when the package has no launch activity. Then nothing below runs and the
            // login state is not changed.
            MyMobility.appContext.packageManager.getLaunchIntentForPackage(MyMobility.appContext.packageName)
        }
        else
        {
            Intent().apply { setClassName(MyMobility.appContext, "com.bridaren.login.PreLoginActivity") }
        }

        intent?.let {
            // NEW_TASK is required because the start comes from the application context, not an
            // Activity. CLEAR_TOP drops activities above the target.
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            it.putExtra("isManualLogout", isManualLogout)
            // The state is set before the activity starts, so the new screen sees NOT_LOGGED_IN.
            MyMobility.userSession.loginStatus = LoginState.NOT_LOGGED_IN
            MyMobility.appContext.startActivity(it)
        }
    }

    /**
     * Marks the current session as logged in (true) or not logged in (false).
     */
    fun setSessionActive(active: Boolean)
    {
        MyMobility.userSession.loginStatus = if (active) LoginState.LOGGED_IN else LoginState.NOT_LOGGED_IN
    }

    /**
     * @return The URL for the file cabinet.
     */
    val fileCabBaseUrl: String
        get() = AppRemoteConfig.fileCabConfig?.url_base!!

    /**
     * @return The URL for the SSO, if configured.
     */
    val ssoBaseUrl: String?
        get() = AppRemoteConfig.sSOConfig?.url_base

    /**
     * @return The URL for the privacy policy.
     */
    val privacyLink: String
        get() = AppRemoteConfig.privacyLink

    /**
     * @return The URL for resetting the user password.
     */
    val forgotPasswordUrl: String
        get() = AppRemoteConfig.sSOConfig?.url_base + AppRemoteConfig.forgotPwd

    /**
     * @return The URL for the security page.
     */
    val securityPageUrl: String
        get() = AppRemoteConfig.webUrl + AppRemoteConfig.securityUrl

}
