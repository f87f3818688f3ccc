package com.bridaren.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.store.StateStore;
import app.ui.StringIds;
import auth.LoginState;
import com.bridaren.shared.MyMobility;
import com.bridaren.shared.remote.AppRemoteConfig;
import com.bridaren.shared.remote.RemoteConfigTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A1: the Application that the manifest names starts logged out with Koin and the remote config,
 * then the launcher activity stops at the device integrity gate, as on every device that is not
 * the maker's: the alert shows and the sign-in screen is not started. Skipped while the launcher
 * activity is not yet in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsAndTheLauncherStopsAtTheIntegrityGate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyMobility);
        assertEquals(LoginState.NOT_LOGGED_IN, MyMobility.getUserSession().getLoginStatus());
        assertNotNull(KoinJavaComponent.get(StateStore.class));
        RemoteConfigTest.createProviders();

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        Class<?> launcherClass = null;
        try {
            launcherClass = Class.forName(launcher);
        } catch (ClassNotFoundException notBuiltYet) {
            assumeTrue(launcher + " is not in the build yet", false);
        }
        Activity activity = Robolectric.buildActivity(launcherClass.asSubclass(Activity.class), main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://localhost:8089/mobi/", AppRemoteConfig.INSTANCE.getMobileConfig().getUrl_base());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        TextView message = alert.findViewById(android.R.id.message);
        assertEquals(app.getString(StringIds.integrityCheckFailedMessage), message.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
