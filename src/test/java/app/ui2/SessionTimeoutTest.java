package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import auth.LoginState;
import com.bridaren.main.MainActivityTest;
import com.bridaren.shared.MyMobility;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/** A10: twelve minutes without a touch on a signed-in screen end the session and restart the app at its launcher. */
@RunWith(RobolectricTestRunner.class)
public class SessionTimeoutTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(8089, null);
        MainActivityTest.startApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void inactivityTimesOutToTheLauncher() throws Exception {
        MainActivityTest.signInAndOpenMain();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities();
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.MINUTES);
        assertEquals(LoginState.LOGGED_IN, MyMobility.getUserSession().getLoginStatus());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MINUTES);

        assertEquals(LoginState.NOT_LOGGED_IN, MyMobility.getUserSession().getLoginStatus());
        assertEquals("", MyMobility.getUserSession().getApiToken());
        Intent restart = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.bridaren.login.PreLoginActivity", restart.getComponent().getClassName());
        assertFalse(restart.getBooleanExtra("isManualLogout", true));
    }
}
