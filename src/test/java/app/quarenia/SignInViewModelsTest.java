/*
 * Drives the sign-in view models against the stub server and reads their results from LiveData.
 * next() attaches an observer, runs an action, then pumps the main looper until a new event
 * arrives; it returns that event as a pair of result code and payload. The password path chains
 * three view models, passing the challenge's temp token from the login to the PIN request to the
 * verification. setUp must run first so remote config is loaded before any request.
 */
package app.quarenia;

import androidx.lifecycle.Observer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import app.api.AuthRequestBuilder;
import app.auth.FullTokenSession;
import app.auth.LoginResultCode;
import app.auth.TwoFactorAuthChallenge;
import com.bridaren.shared.MyMobility;
import kotlin.Pair;

import static org.junit.Assert.assertEquals;

/** The sign-in steps through the sign-in view models and AuthRequestBuilder against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInViewModelsTest {
    @Rule
    public final ExternalResource server = com.bridaren.main.MainActivityTest.stubServer();

    @Before
    public void setUp() throws Exception {
        // FirebaseInitProvider's work (the host runs no providers), then the process comes to the
        // foreground: remote config is loaded from its defaults.
        com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        ((MyMobility) RuntimeEnvironment.getApplication()).onAppForegrounded();
        ShadowLooper.idleMainLooper();
    }

    /** What a view model posts next on eventLiveData (LiveData replays its last value first). */
    private static Pair<?, ?> next(BaseViewModel viewModel, Runnable action) throws InterruptedException {
        List<Object> events = new ArrayList<>();
        // The value already held is kept so its replay on observeForever is skipped. The check is
        // by identity, so an equal but new object still counts as an event.
        Object stale = viewModel.getEventLiveData().getValue();
        Observer<Object> observer = event -> {
            if (event != stale) {
                events.add(event);
            }
        };
        // observeForever needs no lifecycle owner, so the observer must be removed by hand below;
        // otherwise it would keep collecting after this call.
        viewModel.getEventLiveData().observeForever(observer);
        action.run();
        // Polls up to 100 times at 50 ms, about five seconds, letting the main looper deliver
        // posted values. If nothing arrives, events.get(0) throws.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        viewModel.getEventLiveData().removeObserver(observer);
        return (Pair<?, ?>) events.get(0);
    }

    @Test
    public void passwordThenPinGiveTheFullToken() throws Exception {
        QuareNiaViewModel login = new QuareNiaViewModel();
        // A wrong password must post INVALID_LOGIN before the correct one is tried on the same
        // view model.
        Pair<?, ?> wrong = next(login, () -> login.executeLoginRequest(AuthRequestBuilder.INSTANCE.login("ann.example", "nope".toCharArray(), "device-1")));
        assertEquals(LoginResultCode.INVALID_LOGIN, wrong.getFirst());
        Pair<?, ?> ok = next(login, () -> login.executeLoginRequest(AuthRequestBuilder.INSTANCE.login("ann.example", "Journey#2024".toCharArray(), "device-1")));
        // A correct password gives no access yet. It posts the two-factor challenge, whose temp
        // token every later step carries.
        assertEquals(LoginResultCode.TWO_FA_SEND_ACCESS, ok.getFirst());
        TwoFactorAuthChallenge challenge = (TwoFactorAuthChallenge) ok.getSecond();

        TwoFactorViewModel send = new TwoFactorViewModel();
        // The PIN is requested for the starred primary phone number taken from the challenge.
        Pair<?, ?> sent = next(send, () -> send.sendPinRequest(AuthRequestBuilder.INSTANCE.requestPin(challenge.getPhonePrimaryStarred(), challenge.getTempToken())));
        assertEquals(LoginResultCode.TWO_FA_VERIFY_ACCESS, sent.getFirst());

        PinVerificationViewModel verify = new PinVerificationViewModel();
        // A PIN that cannot match must post INVALID_PIN_CODE and leave the challenge usable for
        // the next attempt.
        Pair<?, ?> bad = next(verify, () -> verify.executePinVerification(AuthRequestBuilder.INSTANCE.verifyPin("000000x", challenge.getTempToken())));
        assertEquals(LoginResultCode.INVALID_PIN_CODE, bad.getFirst());
        // Read from a relative path, so the test depends on the working directory containing
        // target.
        String pin = Files.readString(Path.of("target/stub-pin.txt")).trim();
        Pair<?, ?> full = next(verify, () -> verify.executePinVerification(AuthRequestBuilder.INSTANCE.verifyPin(pin, challenge.getTempToken())));
        assertEquals(LoginResultCode.FULL_APP_ACCESS, full.getFirst());
        assertEquals("1001", ((FullTokenSession) full.getSecond()).getUserId());
    }

    @Test
    public void corporateSignInIsOfferedForAnSsoDomainOnly() throws Exception {
        QuareNiaViewModel login = new QuareNiaViewModel();
        login.executeSsoEmailRequest(AuthRequestBuilder.INSTANCE.getEmailPatternsRequest());
        // A check made before the requested email patterns have loaded cannot match. It is
        // repeated until ssoAvailable turns true or about five seconds pass.
        for (int i = 0; i < 100; i++) {
            login.checkDomainMatch("corp.example");
            ShadowLooper.idleMainLooper();
            if (Boolean.TRUE.equals(login.getSsoAvailable().getValue())) {
                break;
            }
            Thread.sleep(50);
        }
        assertEquals(Boolean.TRUE, login.getSsoAvailable().getValue());
        // A domain outside the patterns turns the flag back to false, so every check sets it, not
        // only the first.
        login.checkDomainMatch("example.org");
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.FALSE, login.getSsoAvailable().getValue());
    }

    /** The authorization request goes to the identity provider; its code is exchanged for the tokens. */
    @Test
    public void corporateSignInExchangesTheCodeForTokens() throws Exception {
        // The device's browser, which the authorization request is opened in.
        org.robolectric.shadows.ShadowPackageManager packages = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registers an app whose filter takes VIEW intents with the BROWSABLE category for http
        // and https, so the authorization request can be opened in it.
        android.content.ComponentName browserApp = new android.content.ComponentName("org.example.browser", "org.example.browser.Browser");
        android.content.IntentFilter web = new android.content.IntentFilter(android.content.Intent.ACTION_VIEW);
        web.addCategory(android.content.Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        packages.addActivityIfNotPresent(browserApp);
        packages.addIntentFilterForActivity(browserApp, web);
        packages.getInternalMutablePackageInfo("org.example.browser").signatures = new android.content.pm.Signature[] {new android.content.pm.Signature("0b")};
        QuareNiaViewModel login = new QuareNiaViewModel();
        login.initialize("ben.sample@corp.example");
        for (int i = 0; i < 100 && login.getStateLiveData().getValue() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            // Every tenth pass (i = 9, 19, ...) startAuthFlow is called again while stateLiveData
            // is still empty.
            if (i % 10 == 9) login.startAuthFlow("ben.sample@corp.example");
        }
        // The posted pair's second element is the intent that opens the browser. Its authRequest
        // extra holds the serialized request.
        android.content.Intent start = login.getStateLiveData().getValue().getSecond();
        net.openid.appauth.AuthorizationRequest request =
                net.openid.appauth.AuthorizationRequest.jsonDeserialize(start.getStringExtra("authRequest"));
        // The browser's part: the provider answers the request with a redirect that carries the code.
        java.net.HttpURLConnection browser = (java.net.HttpURLConnection) new java.net.URL(request.toUri().toString()).openConnection();
        // Redirects are not followed, so the 302 and its Location header carrying the code can be
        // read directly.
        browser.setInstanceFollowRedirects(false);
        assertEquals(302, browser.getResponseCode());
        android.net.Uri redirect = android.net.Uri.parse(browser.getHeaderField("Location"));
        // Turns the redirect into the result intent a completed flow returns, which
        // handleAuthResponse takes as its input.
        android.content.Intent result = new net.openid.appauth.AuthorizationResponse.Builder(request).fromUri(redirect).build().toIntent();

        Pair<?, ?> full = next(login, () -> login.handleAuthResponse(result));
        assertEquals(LoginResultCode.FULL_APP_ACCESS, full.getFirst());
        // A user id different from the password path's shows that the tokens belong to the
        // corporate account.
        assertEquals("1002", ((FullTokenSession) full.getSecond()).getUserId());
    }

    /** The identity provider's page closing with no result data posts nothing, and does not crash. */
    @Test
    public void aResultWithoutDataPostsNothing() {
        QuareNiaViewModel login = new QuareNiaViewModel();
        // Passing null as the result must leave stateLiveData unset and throw nothing.
        login.handleAuthResponse(null);
        assertEquals(null, login.getStateLiveData().getValue());
    }
}
