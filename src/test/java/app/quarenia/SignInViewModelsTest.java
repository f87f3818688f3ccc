package app.quarenia;

import androidx.lifecycle.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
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
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;

/** A3, A6, A7 through the sign-in view models and AuthRequestBuilder against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInViewModelsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(8089, null);
        // FirebaseInitProvider's work (the host runs no providers), then the process comes to the
        // foreground: remote config is loaded from its defaults.
        com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        ((MyMobility) RuntimeEnvironment.getApplication()).onAppForegrounded();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What a view model posts next on eventLiveData (LiveData replays its last value first). */
    private static Pair<?, ?> next(BaseViewModel viewModel, Runnable action) throws InterruptedException {
        List<Object> events = new ArrayList<>();
        Object stale = viewModel.getEventLiveData().getValue();
        Observer<Object> observer = event -> {
            if (event != stale) {
                events.add(event);
            }
        };
        viewModel.getEventLiveData().observeForever(observer);
        action.run();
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
        Pair<?, ?> wrong = next(login, () -> login.executeLoginRequest(AuthRequestBuilder.INSTANCE.login("ann.example", "nope".toCharArray(), "device-1")));
        assertEquals(LoginResultCode.INVALID_LOGIN, wrong.getFirst());
        Pair<?, ?> ok = next(login, () -> login.executeLoginRequest(AuthRequestBuilder.INSTANCE.login("ann.example", "Journey#2024".toCharArray(), "device-1")));
        assertEquals(LoginResultCode.TWO_FA_SEND_ACCESS, ok.getFirst());
        TwoFactorAuthChallenge challenge = (TwoFactorAuthChallenge) ok.getSecond();

        TwoFactorViewModel send = new TwoFactorViewModel();
        Pair<?, ?> sent = next(send, () -> send.sendPinRequest(AuthRequestBuilder.INSTANCE.requestPin(challenge.getPhonePrimaryStarred(), challenge.getTempToken())));
        assertEquals(LoginResultCode.TWO_FA_VERIFY_ACCESS, sent.getFirst());

        PinVerificationViewModel verify = new PinVerificationViewModel();
        Pair<?, ?> bad = next(verify, () -> verify.executePinVerification(AuthRequestBuilder.INSTANCE.verifyPin("000000x", challenge.getTempToken())));
        assertEquals(LoginResultCode.INVALID_PIN_CODE, bad.getFirst());
        String pin = Files.readString(Path.of("target/stub-pin.txt")).trim();
        Pair<?, ?> full = next(verify, () -> verify.executePinVerification(AuthRequestBuilder.INSTANCE.verifyPin(pin, challenge.getTempToken())));
        assertEquals(LoginResultCode.FULL_APP_ACCESS, full.getFirst());
        assertEquals("1001", ((FullTokenSession) full.getSecond()).getUserId());
    }
}
