package com.bridaren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.provider.Settings;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.bridaren.login.LoginActivity;
import com.bridaren.mymobility.R;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/**
 * On the screen: LoginActivity signs ann in on her remembered device and stores the
 * session; its device check then refuses this host, so MainActivity is started as LoginActivity
 * starts it: it builds its five tabs. Without a session MainActivity goes back to sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final ExternalResource server = stubServer();

    @Before
    public void setUp() throws Exception {
        startApp();
    }

    /** The backend stand-in, up for each test on the port that the remote config defaults name. */
    public static ExternalResource stubServer() {
        return new ExternalResource() {
            private StubServer server;

            @Override
            protected void before() throws Exception {
                server = StubServer.start(8089, null);
            }

            @Override
            protected void after() {
                server.stop();
            }
        };
    }

    /** The manifest's providers (the host runs none), the install-time permission, the app in the foreground. */
    public static void startApp() throws Exception {
        com.bridaren.shared.remote.RemoteConfigTest.createProviders();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.HIDE_OVERLAY_WINDOWS");
        Robolectric.buildActivity(android.app.Activity.class).setup();
        ShadowLooper.idleMainLooper();
    }

    public static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Signs ann in through LoginActivity, then opens MainActivity as LoginActivity does. */
    public static MainActivity signInAndOpenMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installed apps carry a signing certificate; this build carries none of the maker's.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature("0a0b0c0d")};
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "ann-phone-01");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The layout's fields are named the other way round: passwordInput takes the user name.
        ((EditText) login.findViewById(R.id.passwordInput)).setText("ann.example");
        ((EditText) login.findViewById(R.id.emailInput)).setText("Journey#2024");
        login.findViewById(R.id.primaryButton).performClick();
        for (int i = 0; i < 100 && MyMobility.getUserSession().getApiToken().isEmpty(); i++) idle(1);
        idle(10);
        assertFalse(MyMobility.getUserSession().getApiToken().isEmpty());
        // The device check after sign-in refuses this host.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        Shadows.shadowOf(controller.get()).setCallingActivity(new ComponentName(app, LoginActivity.class));
        MainActivity main = controller.setup().get();
        idle(40);
        return main;
    }

    @Test
    public void signInThenMainBuildsTabs() throws Exception {
        MainActivity main = signInAndOpenMain();
        assertFalse(main.isFinishing());
        ViewPager2 pager = main.findViewById(R.id.homeViewPager);
        assertEquals(5, pager.getAdapter().getItemCount());
        for (int tab = 0; tab < 5; tab++) {
            pager.setCurrentItem(tab, false);
            idle(10);
            // Each tab's loading overlay is gone once its data is in.
            assertEquals(android.view.View.GONE, main.findViewById(R.id.loadingOverlay).getVisibility());
        }
        // Opened again in the same app session, the home takes the profile from the store.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class);
        Shadows.shadowOf(again.get()).setCallingActivity(new ComponentName(RuntimeEnvironment.getApplication(), LoginActivity.class));
        again.setup();
        idle(10);
        assertTrue(again.get().getScreenState().getStatusLiveData().getValue().getData() instanceof com.bridaren.networkinglayer.Profile.AssigneeProfile);
    }

    /** FollowMe on writes its config and schedules the hourly worker; off cancels it. */
    @Test
    public void followMeOnAndOff() throws Exception {
        MainActivity main = signInAndOpenMain();
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        main.requestLocationPermission();
        main.startLocationUpdates();
        idle(20);
        assertTrue(main.isFollowMeEnabled());
        assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfosForUniqueWork("FollowMeWorker").get().get(0).getState());

        main.stopLocationTracking();
        main.setFollowMeEnabled(true);
        idle(20);
        assertFalse(main.isFollowMeEnabled());
        assertEquals(WorkInfo.State.CANCELLED, work.getWorkInfosForUniqueWork("FollowMeWorker").get().get(0).getState());
    }

    /**
     * Yesterday's stored fix in Toronto is turned into a calendar day, posted with Ontario's
     * URI and no travel restriction, and its rows marked as posted.
     */
    @Test
    public void refreshAutofillsDaysFromLocationHistory() throws Exception {
        MainActivity main = signInAndOpenMain();
        Application application = RuntimeEnvironment.getApplication();
        int today = app.analytics3.DateFormatter.instance.daysSinceBase(org.joda.time.LocalDateTime.now());
        com.bridaren.databaselayer.DatabaseProvider.INSTANCE.getLocationCacheDao().save(today - 2, "key");
        android.location.Location fix = new android.location.Location("fused");
        fix.setLatitude(43.6532);
        fix.setLongitude(-79.3832);
        fix.setTime(System.currentTimeMillis() - 86_400_000L);
        app.geo.GeoJsonParser parser = new app.geo.GeoJsonParser(application);
        new geofence.GeoLocationProcessor(application, fix, app.geomatch.GeoQuery.BOTH,
                app.geo.GeoFileNames.INSTANCE.loadFeatures(parser, app.geo.GeoDataset.COUNTRIES), parser).process();
        assertEquals(1, com.bridaren.databaselayer.DatabaseProvider.INSTANCE.getConfigDao().findOlderThan(Long.MAX_VALUE).size());

        // The calendar tab fetches the year, which the autofill waits for.
        ((ViewPager2) main.findViewById(R.id.homeViewPager)).setCurrentItem(1, false);
        idle(40);
        main.setButtonsEnabled(true, false);
        for (int i = 0; i < 200 && !com.bridaren.databaselayer.DatabaseProvider.INSTANCE.getConfigDao().findOlderThan(Long.MAX_VALUE).isEmpty(); i++) idle(1);
        assertTrue(com.bridaren.databaselayer.DatabaseProvider.INSTANCE.getConfigDao().findOlderThan(Long.MAX_VALUE).isEmpty());
        String yesterday = java.time.LocalDate.now().minusDays(1).toString();
        for (com.google.gson.JsonElement day : com.google.gson.JsonParser.parseString(app.documents3.DocumentsFolderListTest.get("jsapi",
                MyMobility.getUserSession().getApiToken())).getAsJsonObject().getAsJsonObject("results").getAsJsonArray("calendar")) {
            if (day.getAsJsonObject().get("travel_date").getAsString().equals(yesterday)) {
                assertEquals("/Region/CA-ON", day.getAsJsonObject().getAsJsonObject("location_0").get("id").getAsString());
                assertEquals("false", day.getAsJsonObject().get("is_covid").getAsString());
                return;
            }
        }
        throw new AssertionError("No day posted for " + yesterday);
    }

    /**
     * The start asks Play for an update; this host has no Play Store, so the library answers
     * "API not available" (-9) and no immediate update flow is started.
     */
    @Test
    public void updateCheckStartsNoFlowWithoutPlay() throws Exception {
        MainActivity main = signInAndOpenMain();
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(log -> log.msg.contains("onError(-9)")));
        assertEquals(null, Shadows.shadowOf(main).getLastIntentSenderRequest());
    }

    /** The user who signed in is kept past a logout; another user on the device is asked, then starts with a cleared local database. */
    @Test
    public void anotherUserIsAskedThenTheLocalDatabaseIsCleared() throws Exception {
        MainActivity main = signInAndOpenMain();
        com.bridaren.databaselayer.DatabaseProvider.INSTANCE.getLocationCacheDao().save(1f, "key");
        main.logoutAndExit(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = login.findViewById(R.id.passwordInput);
        assertEquals("ann.example", user.getText().toString());
        user.setText("ben.sample");
        ((EditText) login.findViewById(R.id.emailInput)).setText("Journey#2024");
        org.robolectric.shadows.ShadowAlertDialog.reset();
        login.findViewById(R.id.primaryButton).performClick();
        for (int i = 0; i < 100 && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() == null; i++) idle(1);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals("1002", MyMobility.getUserSession().getUserId());
        // Ann's FollowMe row is gone; ben's is the disabled default.
        assertEquals(0, com.bridaren.databaselayer.DatabaseProvider.INSTANCE.getLocationCacheDao().getConfig().getFmIsEnable());
    }

    @Test
    public void withoutSessionGoesToSignIn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("com.bridaren.login.PreLoginActivity",
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
