/*
 * Runs two login paths and reports their results to the UI: an OpenID authorization-code flow
 * through AppAuth and a Custom Tab, and HTTP login requests through OkHttp whose JSON replies lead
 * to full access or a two-factor challenge. Results go out as pairs of a LoginResultCode and a
 * payload on eventLiveData, the launch intent goes out on stateLiveData, and ssoAvailable reports
 * whether an email domain matches a known pattern. initialize must be called first: it creates the
 * single-thread executor, the auth store and the configuration, then queues setup that creates the
 * service, gets the service configuration, sets the client ID, builds the request and warms up the
 * browser. startAuthFlow rebuilds the request and posts the intent once the newest warm-up has
 * finished, and handleAuthResponse turns the returned code into tokens. Domain patterns start from
 * the remote config list, and executeSsoEmailRequest adds to that list or resets it.
 */
package app.quarenia

import android.content.Intent
import android.graphics.BitmapFactory
import android.text.TextUtils
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import app.analytics3.AnalyticsTracker
import app.analytics3.LoginEvent
import app.analytics3.SpanHelper
import app.appauth.AuthStore
import app.auth.FullTokenSession
import app.auth.LoginResultCode
import app.auth.TwoFactorAuthChallenge
import app.parsing.TwoFaResponseParser
import app.ui.DrawableRes
import app.ui.StringIds
import app.ui.StringRes
import com.auth0.android.jwt.JWT
import com.bridaren.loginnetworksupport.openid.Configuration
import com.bridaren.shared.remote.AppRemoteConfig
import com.bridaren.wmodels.NeededByLogin.NeedbyLoginWModelFactoryUtil.TwoFaSendResponse
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import net.openid.appauth.browser.AnyBrowserMatcher
import timber.log.Timber
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray

/* View model for the corporate (SSO) login flow and the login API calls. */
internal class QuareNiaViewModel : BaseViewModel() {

    /**
     * Created in initialize; the AppAuth setup and browser warm-up tasks all run here one at a
     * time in the order they were queued, and any use before initialize throws because the
     * property is lateinit.
     */
    private lateinit var mExecutor: ExecutorService

    /**
     * Set in initialize and holds the AuthState that authorization and token results update; the
     * !! uses throw if initialize has not run.
     */
    private var authStore: AuthStore? = null

    private var authService: AuthorizationService? = null

    private var config: Configuration? = null

    /**
     * The ID given to initialize, which applyStaticClientId passes on as the login hint when setup
     * builds the first request.
     */
    private lateinit var corporateEmailId: String

    private val clientId = AtomicReference<String?>()

    /**
     * Atomic references because the executor thread writes these values and the main thread reads
     * them; resetAuthService clears both request and tab intent to null.
     */
    private val authRequest = AtomicReference<AuthorizationRequest>()

    private val customTabsIntent = AtomicReference<CustomTabsIntent?>()

    /**
     * Replaced by every warm-up so that startAuthActivity waits for the newest one.
     */
    private var warmUpLatch = CountDownLatch(1)


    /**
     * Each entry is a regular expression tested with find in checkDomainMatch.
     */
    private var domains: ArrayList<String>? = AppRemoteConfig.domains

    val ssoAvailable: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Starts OAuth 2.0 authorization.
     */
    @MainThread
    private fun startAuthActivity() {
        try {
            // Blocks the calling thread until the newest warm-up task has stored customTabsIntent;
            // without this wait the get()!! below could see null. On interrupt it logs and
            // continues without waiting.
            warmUpLatch.await()
        } catch (ex: InterruptedException) {
            Timber.w("Interrupted while waiting for auth intent")
        }
        // The intent is posted rather than started here, so the UI launches it for a result, and
        // that result comes back through handleAuthResponse.
        val intent = authService!!.getAuthorizationRequestIntent(authRequest.get(), customTabsIntent.get()!!)

        stateLiveData.postValue(
            Pair(
                LoginResultCode.START_ACTIVITY_FOR_RESULT,
                intent
            )
        )

    }

    /**
     * Initiates a code for token exchange after a successful completion of the
     * authorization flow.
     */

    private fun performTokenExchange(authResponse: AuthorizationResponse) {
        // The exchange request is built from the authorization response and carries its
        // authorization code; the result reaches handleTokenResponse.
        performTokenRequest(
            authResponse.createTokenExchangeRequest()
        ) { tokenResponse: TokenResponse?, authException: AuthorizationException? ->
            handleTokenResponse(
                tokenResponse,
                authException
            )
        }
    }

    /**
     * Sets the resulting state upon completion of a token request.
     */
    private fun handleTokenResponse(
        tokenResponse: TokenResponse?,
        authException: AuthorizationException?
    ) {
        // The store is updated first so that isAuthorized below reflects this response, failures
        // included.
        authStore!!.updateAfterTokenResponse(tokenResponse, authException)

        // A token error and a response without usable tokens both end here as UNKNOWN_ISSUE; if
        // the state is authorized but tokenResponse is null, nothing is posted.
        if (!authStore!!.current().isAuthorized) {
            eventLiveData.postValue(Pair(LoginResultCode.UNKNOWN_ISSUE, null))
            AnalyticsTracker.trackEvent(
                LoginEvent.CORPORATE_LOGIN_INCOMPLETE
            )
        } else if (tokenResponse != null) {
            //Get the JWT Token.
            val jwt = JWT(tokenResponse.idToken!!)
            // The date pattern comes from a string resource, and Locale.US keeps the formatted
            // expiry the same whatever the device language.
            val s = SpanHelper.getStringById(StringIds.jwtDateFormat)
            val jwtTimeFormat: DateFormat = SimpleDateFormat(s, Locale.US)
            // The session holds the subject claim, the raw ID token and the formatted expiry; each
            // !! throws if the token lacks that claim.
            val fullTokenSession = FullTokenSession(
                jwt.subject!!,
                tokenResponse.idToken!!,
                jwtTimeFormat.format(jwt.expiresAt!!)
            )
            eventLiveData.postValue(
                Pair(
                    LoginResultCode.FULL_APP_ACCESS,
                    fullTokenSession
                )
            )
        }

    }

    /**
     * Kicks off the authorization flow.
     */
    fun startAuthFlow(corpId: String) {
        // Rebuilds the request with corpId as the login hint and starts a new warm-up, so
        // startAuthActivity waits for a Custom Tab made for this request.
        prepareAuthRequest(corpId)
        // Both values stay null until the executor setup has created the service and a client ID
        // exists; until then this call does nothing.
        if (authService != null && authRequest.get() != null) {
            startAuthActivity()
        }
    }

    /**
     * Handles the result of the authorization activity and, when an authorization
     * code was returned, exchanges it for tokens.
     */
    @MainThread
    fun handleAuthResponse(data: Intent?) {
        // The response and the exception are both read from the same result intent; a null intent
        // leaves both null and ends in the last branch.
        val response = if (data != null) AuthorizationResponse.fromIntent(data) else null
        val ex = if (data != null) AuthorizationException.fromIntent(data) else null
        if (response != null || ex != null) {
            authStore!!.updateAfterAuthorization(response, ex)
        }
        // Only a returned authorization code leads to the token exchange; otherwise the outcome is
        // logged and nothing is posted.
        if (response?.authorizationCode != null) {
            // Record the most recent authorization exception (if any) then exchange the authorization code for tokens
            authStore!!.updateAfterAuthorization(response, ex)
            performTokenExchange(response)
        } else if (ex != null) {
            logAuthError("Authorization flow failed: " + ex.message)
        } else {
            logAuthError("No authorization state retained - reauthorization required")
        }
    }


    /**
     * A null body or one the parser cannot read gives a null result, which is reported as
     * UNKNOWN_ISSUE.
     */
    private fun parseLoginResponse(respBody: String?) {
        val twoFaSendResponse = TwoFaResponseParser.parse(respBody)
        if (twoFaSendResponse == null) {
            Timber.e("Could not parse twoFSendResponse.")
            eventLiveData.postValue(Pair(LoginResultCode.UNKNOWN_ISSUE, null))
        } else {
            routeTwoFaResponse(twoFaSendResponse)
        }
    }

    /* Sends the SSO domain request; on code 200 the returned domain patterns are added to the list,
       otherwise the list is reset to the remote config domains. */
    fun executeSsoEmailRequest(request: Request): Job {
        // The coroutine only enqueues the call, and OkHttp runs the callback on its own thread, so
        // the returned Job completes before any response arrives.
        return CoroutineScope(
            Dispatchers.IO
        ).launch(
            CoroutineName("executeSsoEmailRequest_Co")
        ) {
            httpCli.newCall(request).enqueue(object : Callback {

                override fun onFailure(call: Call, e: IOException) {
                    // A network failure puts the remote config list back, dropping any patterns
                    // added earlier.
                    domains = AppRemoteConfig.domains
                    Timber.d(
                        "${e.message}" + " executeSsoEmailRequest Error with login request"
                    )
                }

                override fun onResponse(call: Call, response: Response) {
                    Timber.i(
                        "Request URL: " + response.request.url
                    )
                    // The body can be read only once, so it is kept for parsing and logging.
                    val responseBody = response.body?.string()
                    val responseCode = response.code
                    when (responseCode) {
                        HttpURLConnection.HTTP_OK -> {
                            // A 200 body is read as a JSON array of pattern strings, each appended
                            // to the current list; when domains is null nothing is added.
                            val jsonArray = JSONArray(responseBody)
                            if (jsonArray.length() > 0) {
                                for (i in 0 until jsonArray.length()) {
                                    val domain = jsonArray.getString(i)
                                    domains?.add(domain.toString())
                                }
                            }
                            Timber.d("executeSsoEmailRequest was successful code 200")
                        }
                        // 401 and 403 reset the list just like other failures, but are logged as
                        // errors.
                        HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN -> {
                            domains = AppRemoteConfig.domains
                            Timber.e(
                                "executeSsoEmailRequest got bad response code!\nResponse Body:" + responseBody
                                        + "\n" + "Response Code:" + response.code + "\n"
                            )
                        }
                        else -> {
                            domains = AppRemoteConfig.domains
                            Timber.d(
                                "executeSsoEmailRequest Error with login request:" + "\nResponse Body:" + responseBody + "\n"
                                        + "Response Code:" + response.code + "\n"
                            )
                        }
                    }
                }
            })
        }
    }


    /**
     * Called by the discovery fetch; when no configuration came back it returns without posting
     * anything, so the flow cannot start.
     */
    private fun onDiscoveryComplete(
        config: AuthorizationServiceConfiguration?,
        ex: AuthorizationException?
    ) {
        if (config == null) {
            Timber.i("Failed to retrieve discovery document", ex)
            return
        }

        Timber.i("Discovery document retrieved")
        // A fresh AuthState built from the discovered configuration replaces whatever the store
        // held.
        authStore!!.replace(AuthState(config))
        // Queued on the executor so that client ID setup and request building run after earlier
        // tasks and off the callback's thread.
        mExecutor.submit { applyStaticClientId() }
    }

    /**
     * Initializes the authorization service configuration if necessary, either from the local
     * static values or by retrieving an OpenID discovery document.
     */
    @WorkerThread
    private fun initAppAuth() {
        Timber.i("Initializing AppAuth")
        // Disposes of any earlier service and clears the old request and tab intent before they
        // could be reused.
        resetAuthService()
        // A configuration already in the store is reused, skipping the network discovery.
        if (authStore!!.current().authorizationServiceConfiguration != null) {
            Timber.i("Auth config already established")
            applyStaticClientId()
            return
        }

        // WrongThread inference is incorrect for lambdas
        // noinspection WrongThread
        Timber.i("Retrieving OpenID discovery doc")
        // Fetches the discovery document from the configured URI with the configured connection
        // builder; the result goes to onDiscoveryComplete.
        AuthorizationServiceConfiguration.fetchFromUrl(
            config!!.discoveryUri!!,
            AuthorizationServiceConfiguration.RetrieveConfigurationCallback { config: AuthorizationServiceConfiguration?, ex: AuthorizationException? ->
                onDiscoveryComplete(
                    config,
                    ex
                )
            },
            config!!.connectionBuilder
        )
    }

    /**
     * Builds the authorization request and, once it and the service exist, warms up the browser.
     */
    private fun prepareAuthRequest(corpId: String) {
        // If a needed value is missing, authRequest keeps what it held before, which is null after
        // resetAuthService.
        buildAuthRequest(corpId)

        if (authService != null && authRequest.get() != null) {
            warmUpBrowserAsync()
        }
    }

    @WorkerThread
    private fun applyStaticClientId() {
        // Without a static client ID nothing is set and no request is built, so later
        // startAuthFlow calls do nothing.
        if (config!!.clientId != null) {
            Timber.i("Using static client ID: " + config!!.clientId)
            // use a statically configured client ID
            clientId.set(config!!.clientId)
            prepareAuthRequest(corporateEmailId)
        }
    }


    private fun matchDomainPattern(regex: String, text: String): String {
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(text)
        return if (matcher.find()) {
            matcher.group(0)!!
        } else {
            ""
        }
    }


    @MainThread
    private fun performTokenRequest(
        request: TokenRequest,
        callback: AuthorizationService.TokenResponseCallback
    ) {
        // The client authentication comes from the current AuthState; if its method is unsupported
        // the request is dropped and no result is posted.
        val clientAuthentication: ClientAuthentication = try {
            authStore!!.current().clientAuthentication
        } catch (ex: ClientAuthentication.UnsupportedAuthenticationMethod) {
            Timber.d(
                "Token request cannot be made, client authentication for the token endpoint "
                        + "could not be constructed (%s)",
                ex
            )
            logAuthError("Client authentication method is unsupported")
            return
        }
        authService!!.performTokenRequest(request, clientAuthentication, callback)

    }

    /**
     * Grants full app access when the device is a remembered device.
     * This method assists parseLoginResponse.
     *
     * @param twoFaSendResponse Parsed server response of the login request.
     */

    private fun grantRememberedDeviceAccess(twoFaSendResponse: TwoFaSendResponse) {
        Timber.d(
            "The device is a remembered device of current assignee" + " should gain access to app."
        )
        // On this path the login response's own user ID, token and expiry make the session, with
        // no OAuth exchange.
        val fullTokenSession = FullTokenSession(
            twoFaSendResponse.userId,
            twoFaSendResponse.token,
            twoFaSendResponse.expireTime
        )
        eventLiveData.postValue(
            Pair(
                LoginResultCode.FULL_APP_ACCESS,
                fullTokenSession
            )
        )
    }

    /**
     * This method assists parseLoginResponse: a remembered-device token type grants full access,
     * any other token type continues with the two-factor send step.
     *
     * @param twoFaSendResponse Parsed server response of the login request.
     */

    private fun routeTwoFaResponse(twoFaSendResponse: TwoFaSendResponse) {
        // A token type equal to the remembered-device string resource grants access; every other
        // value goes to the two-factor step.
        if (twoFaSendResponse.tokenType == context.getString(StringIds.rememberDeviceTokenType)) {
            grantRememberedDeviceAccess(twoFaSendResponse)
        } else {
            startTwoFaSend(twoFaSendResponse)
        }

    }

    /**
     * Posts the two-factor challenge with the contact options for sending the PIN code.
     * This is only used when the device is NOT remembered.
     *
     * @param twoFaSendResponse Parsed server response of the login request.
     */

    private fun startTwoFaSend(twoFaSendResponse: TwoFaSendResponse) {
        val pinCodeContactInfo = twoFaSendResponse.pinCodeContactInfo
        Timber.d("The device is not remembered but is making use of 2Fa token.")
        // Without contact details no PIN can be sent, so the flow ends with UNKNOWN_ISSUE.
        if (pinCodeContactInfo == null) {
            Timber.e("PinCodeContactInfo was null therefore cannot process to 2fa send activity.")
            eventLiveData.postValue(Pair(LoginResultCode.UNKNOWN_ISSUE, null))
        } else {
            // The challenge carries the user ID and token plus up to four contact options for the
            // PIN screen.
            val twoFactorAuthChallenge = TwoFactorAuthChallenge(
                twoFaSendResponse.userId,
                twoFaSendResponse.token,
                pinCodeContactInfo.primaryPhoneNumber,
                pinCodeContactInfo.primaryEmail,
                pinCodeContactInfo.secondaryPhoneNumber,
                pinCodeContactInfo.secondaryEmail
            )
            eventLiveData.postValue(
                Pair(
                    LoginResultCode.TWO_FA_SEND_ACCESS,
                    twoFactorAuthChallenge
                )
            )
        }
    }

    @AnyThread
    private fun resetAuthService() {
        if (authService != null) {
            Timber.i("Discarding existing AuthService instance")
            // Disposing releases the old service before a new one replaces it.
            authService!!.dispose()
        }

        authService = createAuthService()
        authRequest.set(null)
        customTabsIntent.set(null)
    }


    @WorkerThread
    private fun warmUpBrowserAsync() {
        // A new latch for each warm-up, so startAuthActivity waits for this warm-up and not one
        // that was already counted down. The task runs on the single-thread executor, after any
        // task queued before it, and counts down its own latch, not the one the field holds then.
        val latch = CountDownLatch(1)
        // The field is set before the task is queued, so a startAuthActivity call after this point
        // waits for this warm-up.
        warmUpLatch = latch
        mExecutor.execute {
            Timber.i("Warming up browser instance for auth request")
            // The request URI is given to the builder as the page the tab is expected to open.
            val intentBuilder = authService!!.createCustomTabsIntentBuilder(authRequest.get().toUri())
            intentBuilder.setToolbarColor(context.getColor(StringRes.customTabsColor))
            intentBuilder.setCloseButtonIcon(BitmapFactory.decodeResource(context.resources, DrawableRes.customTabsIcon))
            customTabsIntent.set(intentBuilder.build())
            latch.countDown()
        }
    }

    private fun buildAuthRequest(corpId: String) {
        try {
            // Response type "code" asks for an authorization code; scope and prompt come from the
            // configuration, and the !! values throw if setup has not finished.
            val authRequestBuilder = AuthorizationRequest.Builder(
                authStore?.current()?.authorizationServiceConfiguration!!,
                clientId.get()!!,
                "code",
                config!!.redirectUri
            )
                .setScope(config!!.authScope)
                .setPrompt(config!!.prompt)
            // A null or empty corpId adds no login hint.
            if (!TextUtils.isEmpty(corpId)) {
                authRequestBuilder.setLoginHint(corpId)
            }
            authRequest.set(authRequestBuilder.build())
        } catch (e: NullPointerException) {
        }
    }

    private fun createAuthService(): AuthorizationService {
        Timber.i("Creating authorization service")
        val appAuthConfigBuilder = AppAuthConfiguration.Builder()
        // Any installed browser may host the flow, and the service uses the configured connection
        // builder.
        appAuthConfigBuilder.setBrowserMatcher(AnyBrowserMatcher.INSTANCE)
        appAuthConfigBuilder.setConnectionBuilder(config!!.connectionBuilder)
        // Where https is not required, the provider's issuer may be plain http too.
        appAuthConfigBuilder.setSkipIssuerHttpsCheck(!config!!.isHttpsRequired)
        return AuthorizationService(context, appAuthConfigBuilder.build())
    }

    private fun logAuthError(message: String) {
        Timber.e(message)
    }

    /*
    * Sends the login request; on code 200 the response is parsed,
    * 401/403 bodies go to the error handler and other codes report an unknown issue.
    * */
    fun executeLoginRequest(request: Request) {
        // OkHttp calls back on its own thread, which is why results are posted with postValue.
        httpCli.newCall(request).enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                Timber.e(
                    "The url: " + call.request()
                        .url
                )
                Timber.e("executeLoginRequest Failed to get response!")
                Timber.e(e)
                // The failure message is tracked only when it is not null.
                e.message?.let {
                    AnalyticsTracker.trackEventWithValue(
                        "EVENT_LOGIN_API_FAILURE",
                        it
                    )
                }
                var statusCode = LoginResultCode.UNKNOWN_ISSUE
                // Unknown host and timeout count as NETWORK_ISSUE; every other IOException counts
                // as UNKNOWN_ISSUE.
                if (e is UnknownHostException || e is SocketTimeoutException){
                    statusCode = LoginResultCode.NETWORK_ISSUE
                }
                eventLiveData.postValue(Pair(statusCode, null))
            }

            override fun onResponse(call: Call, response: Response) {
                Timber.i(
                    "The url: " + response.request
                        .url
                )
                // Read once and reused for analytics, logging, parsing and error handling.
                val responseText = response.body?.string()
                AnalyticsTracker.trackEventWithValue(
                    "EVENT_LOGIN_API_RESPONSE_CODE",
                    response.code.toString()
                )
                // Only 200 is parsed as a login result; any other code is tracked together with
                // its body first.
                if (response.code == 200) {
                    Timber.d("executeLoginRequest Login request was successful code 200")
                    parseLoginResponse(responseText)
                } else {
                    if (responseText != null) {
                        AnalyticsTracker.trackEventWithValue(
                            "EVENT_LOGIN_API_RESPONSE",
                            responseText
                        )
                    }
                    if (response.code == 401 || response.code == 403) {
                        Timber.e(
                            "executeLoginRequest got bad response code!\nResponse Body:" + responseText
                                    + "\n" + "Response Code:" + response.code + "\n"
                        )
                        // 401 and 403 bodies go to handleErrorBody, while other codes post
                        // UNKNOWN_ISSUE directly.
                        handleErrorBody(responseText)
                    } else {
                        Timber.d(
                            "executeLoginRequest Error with login request:" + "\nResponse Body:"
                                    + responseText + "\n" + "Response Code:" + response.code + "\n"
                        )
                        eventLiveData.postValue(Pair(LoginResultCode.UNKNOWN_ISSUE, null))
                    }
                }
            }
        })
    }


    fun initialize(corpId: String) {
        corporateEmailId = corpId
        // The executor, the store and the configuration are all set before initAppAuth is queued,
        // because it reads them.
        mExecutor = Executors.newSingleThreadExecutor()
        authStore = AuthStore.getInstance(context) //To instanciate singeton
        config = Configuration.getInstance(context)  //To build configuration
        mExecutor.submit { initAppAuth() }
    }


    fun checkDomainMatch(domain: String) {
        var domainToUse: String? = null
        // Check if the domain matches any of the patterns
        val patterns = domains
        if (patterns != null) {
            for (value in patterns) {
                val matchedDomain = matchDomainPattern(value, domain)
                if (matchedDomain.isNotEmpty()) {
                    domainToUse = value
                    break
                }
            }
        }
        // Posts true on a match and false otherwise, including when the pattern list is null.
        ssoAvailable.postValue(domainToUse != null)
    }

    /**
     * Returns the view model scoped to the given activity.
     */
    companion object {

        /**
         * ViewModelProvider returns the same instance for the same activity while it lives, so
         * calls from one activity share its state.
         */
        fun getInstance(mainActivity: FragmentActivity): QuareNiaViewModel {
            return ViewModelProvider(mainActivity).get(QuareNiaViewModel::class.java)
        }
    }

}
