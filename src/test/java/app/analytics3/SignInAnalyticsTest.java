package app.analytics3;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;
import android.widget.EditText;

import com.bridaren.login.LoginActivity;
import com.bridaren.main.MainActivityTest;
import com.bridaren.mymobility.R;
import com.google.android.gms.measurement.AppMeasurement;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The remote config's defaults choose Firebase Analytics; a refused sign-in on LoginActivity
 * is logged through the served SDK, which runs in-process here and reports each logged event. The
 * SDK keeps one measurement instance per process, set up by the first test that logs; instrumenting
 * its package gives this test a class loader of its own, so the instance starts here with the
 * permissions granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.android.gms.measurement")
public class SignInAnalyticsTest {
    @Rule
    public final ExternalResource server = MainActivityTest.stubServer();

    @Before
    public void setUp() throws Exception {
        // Install-time permissions, granted before the SDK starts: without them it collects nothing.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        MainActivityTest.startApp();
    }

    @Test
    public void refusedSignInReachesFirebaseAnalytics() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> logged = new CopyOnWriteArrayList<>();
        AppMeasurement.getInstance(app).registerOnMeasurementEventListener(
                (origin, name, params, time) -> logged.add(name + " " + params.getString("LoginWithCredentials")));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "ann-phone-01");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The layout's fields are named the other way round: passwordInput takes the user name.
        ((EditText) login.findViewById(R.id.passwordInput)).setText("ann.example");
        ((EditText) login.findViewById(R.id.emailInput)).setText("not-her-password");
        login.findViewById(R.id.primaryButton).performClick();

        String refused = "LOGIN_EVENT LoginButtonClick::LoginFailed::InvalidLogin";
        for (int i = 0; i < 100 && !logged.contains(refused); i++) MainActivityTest.idle(1);
        assertTrue(logged.toString(), logged.contains("LOGIN_ACTION LoginButtonClicked"));
        assertTrue(logged.toString(), logged.contains(refused));
    }
}
