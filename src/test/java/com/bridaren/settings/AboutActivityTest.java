package com.bridaren.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bridaren.settings.Settings.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * E11: the about screen shows the version and database version, and the sixth tap on the version
 * opens the environment switch.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void showsVersionsAndSixTapsOpenTheEnvironmentSwitch() {
        // Granted to the app on a device at install; the host grants it here.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.HIDE_OVERLAY_WINDOWS");
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = activity.findViewById(com.bridaren.mymobility.R.id.versionText);
        TextView database = activity.findViewById(com.bridaren.mymobility.R.id.databaseVersionText);
        assertTrue(version.getText().toString(), version.getText().toString().contains("2.22"));
        assertTrue(database.getText().toString(), database.getText().length() > 0);

        for (int tap = 1; tap <= 5; tap++) {
            version.performClick();
        }
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ChangeEnFragment"));
        version.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ChangeEnFragment"));
    }
}
