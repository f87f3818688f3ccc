package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.analytics3.AppSessionHelper;
import app.documents.DocumentCategory;
import app.ui.StringIds;
import auth.LoginState;
import com.bridaren.documents.Views.DocumentsDetailActivity;
import com.bridaren.home.Views.Briefing.BriefingActivityTest;
import com.bridaren.main.MainActivity;
import com.bridaren.main.MainActivityTest;
import com.bridaren.shared.MyMobility;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Twelve minutes without a touch on a signed-in screen, or twelve minutes away from the app,
 * end the session and restart the app at its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTimeoutTest {
    @Rule
    public final ExternalResource server = MainActivityTest.stubServer();

    @Before
    public void setUp() throws Exception {
        MainActivityTest.startApp();
    }

    @Test
    public void inactivityTimesOutToTheLauncher() throws Exception {
        MainActivityTest.signInAndOpenMain();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities();
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.MINUTES);
        assertEquals(LoginState.LOGGED_IN, MyMobility.getUserSession().getLoginStatus());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MINUTES);

        assertBackAtTheLauncher(app);
    }

    /** MyMobility's check: back in the foreground over twelve minutes after leaving, the screen signs out as it resumes. */
    @Test
    public void backAfterTwelveMinutesAwaySignsOut() throws Exception {
        MainActivity main = MainActivityTest.signInAndOpenMain();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities();
        // What the session timer recorded when the user left, thirteen minutes ago.
        AppSessionHelper.INSTANCE.putLongPref("session_time_out", System.currentTimeMillis() - 13 * 60_000L);
        ((MyMobility) app).onAppForegrounded();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertBackAtTheLauncher(app);
    }

    /**
     * A data call that the backend refuses (401, the session ended there) publishes the known
     * error, which the screen matches to its session-expired notice.
     */
    @Test
    public void refusedTokenShowsTheSessionExpiredNotice() throws Exception {
        MyMobility.getSession().setApiToken("ended-session");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentsDetailActivity.class)
                .putExtra("apiToken", "ended-session")
                .putExtra("selectedFileCabinet", DocumentCategory.TAX)
                .putExtra("fcTitle", "Tax");
        DocumentsDetailActivity folder = Robolectric.buildActivity(DocumentsDetailActivity.class, intent).setup().get();
        assertTrue(BriefingActivityTest.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals(folder.getString(StringIds.sessionExpiredMessage),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
    }

    private static void assertBackAtTheLauncher(Application app) {
        assertEquals(LoginState.NOT_LOGGED_IN, MyMobility.getUserSession().getLoginStatus());
        assertEquals("", MyMobility.getUserSession().getApiToken());
        Intent restart = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.bridaren.login.PreLoginActivity", restart.getComponent().getClassName());
        assertFalse(restart.getBooleanExtra("isManualLogout", true));
    }
}
