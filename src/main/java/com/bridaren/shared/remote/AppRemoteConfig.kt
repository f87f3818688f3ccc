/*
 * Exposes the parsed journey config as typed settings: service configs, domains, feature flags,
 * endpoint URLs and analytics options. Each property is a getter that walks
 * repository.journeyRemoteConfig on every access, so nothing is cached here and a config reloaded
 * through getStoredValues or updateConfig is seen at once. Strings fall back to an empty string
 * through orEmpty, service configs and domains fall back to null, and the analytics options fall
 * back to the defaults of a fresh CXAndroid.
 */
package com.bridaren.shared.remote

import android.content.Context
import com.bridaren.shared.MyMobility
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The values of the remote config of the selected environment, as MyMobilityRemoteConfigRepository
 * parsed them, under the names the app reads. Empty or null until a config has been read.
 */
object AppRemoteConfig {
    /**
     * The companion object is held rather than an instance, so every value comes from state kept
     * on that companion.
     */
    private val repository = MyMobilityRemoteConfigRepository.Companion

    private val config: JourneyConfig?
        get() = repository.journeyRemoteConfig?.journeyConfig

    private val apiEnd: ApiEndConfig?
        get() = config?.apiEndConfig

    /**
     * A new CXAndroid is built on each read when no cx config exists, so isPostHogEnabled and the
     * other analytics getters then report that class's defaults.
     */
    private val cxAndroid: CXAndroid
        get() = config?.cx_config?.cxAndroid ?: CXAndroid()

    val remoteConfigObject: FirebaseRemoteConfig?
        get() = repository.remoteConfigObject

    /** Registers the defaults and settings and fetches when the last fetch did not succeed. */
    fun initialize(context: Context) = repository.loadFirebaseRemoteConfig(context as MyMobility)

    fun activateRemoteConfig() = repository.remoteActivate()

    /**
     * Reloads the stored values; updateConfig makes the same call under the name used after an
     * environment switch.
     */
    fun getStoredValues() = repository.getStoredValues()

    /** Re-reads the config after the environment changed. */
    fun updateConfig() = repository.getStoredValues()

    val mobileConfig: ServiceConfig?
        get() = config?.service_base_config?.mobiServiceConfig

    val fileCabConfig: ServiceConfig?
        get() = config?.service_base_config?.fileCabServiceConfig

    val sSOConfig: ServiceConfig?
        get() = config?.service_base_config?.ssoServiceConfig

    val domains: ArrayList<String>?
        get() = config?.domain_config

    /**
     * Returns null rather than false when no config or flag list is loaded, so callers must decide
     * how to treat null. With a list loaded, a flag is on only if its exact string is present.
     */
    fun isFeatureFlagEnabled(flag: String): Boolean? = config?.featureFlags?.featureFlagsList?.contains(flag)

    val supportEmail: String get() = apiEnd?.support_email.orEmpty()
    val privacyLink: String get() = apiEnd?.privacy_url.orEmpty()
    val forgotPwd: String get() = apiEnd?.sso_forget_pwd.orEmpty()
    val webUrl: String get() = apiEnd?.web_url.orEmpty()
    val securityUrl: String get() = apiEnd?.security_url.orEmpty()

    fun getFileCabinet(): String = apiEnd?.filecabinet_folder.orEmpty()
    fun getScanFileCabinet(): String = apiEnd?.scan_cabinet_folder.orEmpty()

    fun getLoginUrl(): String = apiEnd?.two_fa_login_url.orEmpty()
    fun getPinRequestUrl(): String = apiEnd?.two_fa_pin_request_url.orEmpty()
    fun getPinVerifyUrl(): String = apiEnd?.two_fa_pin_verify_url.orEmpty()
    fun getRememberDeviceUrl(): String = apiEnd?.two_fa_remember_device_url.orEmpty()
    fun getLogoutUrl(): String = apiEnd?.logout_url.orEmpty()
    fun getDeviceRegistrationUrl(): String = apiEnd?.device_registration.orEmpty()
    fun getEmailPatternsEndPoint(): String = apiEnd?.ssoEmailPatternsUrl.orEmpty()

    fun getSSOConfigDiscovery(): String = apiEnd?.sso_config_disc.orEmpty()
    fun getSSOConfigAuthorizationEndPoint(): String = apiEnd?.sso_authorization.orEmpty()
    fun getSSOConfigTokenEndpoint(): String = apiEnd?.sso_token.orEmpty()
    fun getSSOConfigRedirectUri(): String = apiEnd?.sso_config_redirect.orEmpty()

    /** The config has no user-info or registration endpoint; the discovery document names them. */
    fun getSSOConfigUserInfoEndpoint(): String = ""
    fun getSSOConfigRegistrationEndpoint(): String = ""

    fun getAppCenterSecret(): String = cxAndroid.acMetaTk.orEmpty()

    fun isPostHogEnabled(): Boolean = cxAndroid.usePh
    fun isSessionReplayEnabled(): Boolean = cxAndroid.sessionReplayEnabled
    fun getPostHogKey(): String = cxAndroid.phMetaTk.orEmpty()
    fun getPostHogHost(): String = cxAndroid.phHost.orEmpty()
    fun getPostHogConfig(): CXAndroid = cxAndroid
}
