/*
 * Runs two checks on a bare start. The first is the Application's state right after Robolectric
 * creates it. The second is what the launcher activity does once providers, permission and signing
 * certificate are set as on a device.
 */
package com.bridaren.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.store.StateStore;
import auth.LoginState;
import com.bridaren.shared.MyMobility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Application that the manifest names starts logged out, with Koin started (remote config:
 * RemoteConfigTest); its launcher runs the device integrity gate, which refuses this host and never
 * reaches sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsLoggedOutWithKoin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyMobility);
        assertEquals(LoginState.NOT_LOGGED_IN, MyMobility.getUserSession().getLoginStatus());
        // KoinReset stops Koin before each test's Application is set up, so a resolvable
        // StateStore shows that onCreate started it again.
        assertNotNull(KoinJavaComponent.get(StateStore.class));
    }

    @Test
    public void launcherGateRefusesThisHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets up the providers and the permission as on a device, as AppStart does.
        com.bridaren.shared.remote.RemoteConfigTest.createProviders();
        org.robolectric.Shadows.shadowOf(app).grantPermissions("android.permission.HIDE_OVERLAY_WINDOWS");
        // An installed app carries its signing certificate; this build carries none of the maker's.
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature("0a0b0c0d")};
        android.content.Intent main = new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first activity answering the launcher intent for this package is the one Android
        // would open.
        String launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals("com.bridaren.login.PreLoginActivity", launcher);

        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(
                Class.forName(launcher).asSubclass(android.app.Activity.class), main).setup().get();
        // Idles so the gate's posted work runs before the checks.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // A dialog on screen and no started activity mean the gate stopped here instead of moving
        // on to sign-in.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
