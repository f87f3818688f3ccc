/*
 * Opens the about screen after the app's usual start and checks it in order. The steps are the two
 * version texts, the security link's started intent, the sixth tap on the version opening the
 * environment sheet, and a choice made there surviving into a new sheet. The sheet is looked up by
 * its fragment tag each time.
 */
package com.bridaren.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;
import android.widget.TextView;

import com.bridaren.settings.Settings.AboutActivity;
import com.bridaren.settings.Settings.ChangeEnFragment;
import com.bridaren.shared.remote.MyMobilityRemoteConfigRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The about screen shows the version and database version, and the sixth tap on the version
 * opens the environment switch (STAGE loads its config); the security link opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void showsVersionsAndSixTapsOpenTheEnvironmentSwitch() throws Exception {
        com.bridaren.main.MainActivityTest.startApp();
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = activity.findViewById(com.bridaren.mymobility.R.id.versionText);
        TextView database = activity.findViewById(com.bridaren.mymobility.R.id.databaseVersionText);
        // The actual text is the assertion message, so a failure shows what the screen printed.
        assertTrue(version.getText().toString(), version.getText().toString().contains("2.22"));
        assertTrue(database.getText().toString(), database.getText().length() > 0);

        // The security link opens the web page at the stand-in.
        activity.findViewById(com.bridaren.mymobility.R.id.securityLink).performClick();
        // The started intent's data is the security page on the local server.
        assertEquals("http://localhost:8089/web/security", shadowOf(activity).getNextStartedActivity().getDataString());

        for (int tap = 1; tap <= 5; tap++) {
            version.performClick();
        }
        // Idles before looking, so a sheet shown by the fifth tap would already have been
        // committed; none is.
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ChangeEnFragment"));
        // The sixth tap is the one that opens the sheet.
        version.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ChangeEnFragment"));

        // STAGE loads the stage config and shows as checked when the sheet opens again.
        ChangeEnFragment sheet = (ChangeEnFragment) activity.getSupportFragmentManager().findFragmentByTag("ChangeEnFragment");
        // Picking STAGE loads its config at once, which is read back through the repository's
        // description.
        sheet.requireView().findViewById(com.bridaren.mymobility.R.id.envStage).performClick();
        assertTrue(MyMobilityRemoteConfigRepository.Companion.getJourneyRemoteConfig().get_metadata().get_description().contains("STAGE"));
        // A new sheet under its own tag must read the stored choice, not the first sheet's state.
        new ChangeEnFragment().show(activity.getSupportFragmentManager(), "again");
        ShadowLooper.idleMainLooper();
        RadioButton stage = activity.getSupportFragmentManager().findFragmentByTag("again").requireView().findViewById(com.bridaren.mymobility.R.id.envStage);
        assertTrue(stage.isChecked());
    }
}
