/*
 * Drives AutoFillPermissionPromptActivity through its chain of screens by hand. Robolectric does
 * not run activities started for a result, so each step takes the prompt's next started intent,
 * builds that screen or answers it, and hands the outcome back with receiveResult. Permissions are
 * granted on the shadow application before onRequestPermissionsResult is called. Each test signs
 * in against a fresh stub server, and the saved work-day preferences are checked by reading them
 * back from that server.
 */
package com.bridaren.mycalendar.Autofill;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.documents3.DocumentsFolderListTest;

import com.bridaren.mycalendar.CalendarDetail.WorkDayPrefActivity;
import com.bridaren.mymobility.R;
import com.bridaren.shared.MyMobility;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * The autofill prompt asks for while-in-use then all-the-time location (each after the app's
 * rationale), then the work-day preferences, which are saved to the stand-in, then the finish
 * screen; a refused location leads to the no-permission warning.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoFillOnboardingTest {
    /**
     * A new stub server is started before each test and stopped after it, using the rule that
     * MainActivityTest shares.
     */
    @Rule
    public final ExternalResource server = com.bridaren.main.MainActivityTest.stubServer();
    /**
     * Shadow of the application, kept so that tests can grant location permissions on it.
     */
    private ShadowApplication app;

    @Before
    public void signIn() throws Exception {
        // Creates the providers, grants the overlay permission and puts an activity in the
        // foreground, as every test in MainActivityTest does.
        com.bridaren.main.MainActivityTest.startApp();
        app = shadowOf(RuntimeEnvironment.getApplication());
        // The session is filled in directly rather than through LoginActivity; the same token is
        // later used by worksOn for its GET.
        MyMobility.userSession.setUserId("ann.example");
        MyMobility.userSession.setApiToken(DocumentsFolderListTest.signIn());
    }

    /** Enable, then the app's rationale for while-in-use location, answered with "continue". */
    private ShadowActivity askForLocation(AutoFillPermissionPromptActivity prompt) {
        // Enable opens the rationale screen for a result; answering it with RESULT_OK makes the
        // prompt request fine location under code 34.
        prompt.findViewById(R.id.enable_button).performClick();
        ShadowActivity shadow = shadowOf(prompt);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(34, shadow.getLastRequestedPermission().requestCode);
        return shadow;
    }

    @Test
    public void locationThenWorkDaysThenFinish() throws Exception {
        AutoFillPermissionPromptActivity prompt = Robolectric.buildActivity(AutoFillPermissionPromptActivity.class).setup().get();
        ShadowActivity shadow = askForLocation(prompt);
        // The grant comes before the result callback, so that any check the prompt makes on the
        // permission already sees it as held.
        app.grantPermissions(ACCESS_FINE_LOCATION);
        prompt.onRequestPermissionsResult(34, new String[]{ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The second rationale is answered the same way, after which background location is
        // requested under code 36.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(36, shadow.getLastRequestedPermission().requestCode);
        app.grantPermissions(ACCESS_BACKGROUND_LOCATION);
        prompt.onRequestPermissionsResult(36, new String[]{ACCESS_BACKGROUND_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});

        // Once background location is granted, the prompt starts the work-day screen for a result;
        // building it from this intent gives it the prompt's extras.
        Intent prefs = shadow.getNextStartedActivityForResult().intent;
        WorkDayPrefActivity workDays = Robolectric.buildActivity(WorkDayPrefActivity.class, prefs).setup().get();
        // Waits until the loading overlay has been removed from the view tree, polling every 50 ms
        // for at most about 10 seconds.
        for (int i = 0; i < 200 && workDays.findViewById(R.id.loading_overlay) != null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The rightPanel click, followed by the action button, is what makes Saturday read back as
        // worked below.
        workDays.findViewById(R.id.rightPanel).performClick();
        workDays.findViewById(R.id.actionButton).performClick();
        for (int i = 0; i < 200 && !workDays.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(workDays).getResultCode());
        assertTrue(worksOn("sat"));
        // Returning the preferences result with RESULT_OK moves the prompt on to its finish
        // screen.
        shadow.receiveResult(prefs, Activity.RESULT_OK, null);

        Intent done = shadow.getNextStartedActivityForResult().intent;
        AutoFillPermissionFinishActivity finish = Robolectric.buildActivity(AutoFillPermissionFinishActivity.class, done).setup().get();
        finish.findViewById(R.id.continue_button).performClick();
        // The finish screen's own result code is forwarded, and with it the prompt finishes with
        // RESULT_OK.
        shadow.receiveResult(done, shadowOf(finish).getResultCode(), null);
        assertTrue(prompt.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    @Test
    public void refusedLocationLeadsToTheWarning() {
        AutoFillPermissionPromptActivity prompt = Robolectric.buildActivity(AutoFillPermissionPromptActivity.class).setup().get();
        ShadowActivity shadow = askForLocation(prompt);
        // Nothing is granted here, so the prompt starts the warning screen instead of the
        // background step.
        prompt.onRequestPermissionsResult(34, new String[]{ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});

        Intent warning = shadow.getNextStartedActivityForResult().intent;
        assertEquals(AutoFIllNoPermissionWarningActivity.class.getName(), warning.getComponent().getClassName());
        assertTrue(warning.getBooleanExtra("foreground_denied", false));
    }

    /** Whether the work-day preferences that the stand-in now holds count that day as worked. */
    private static boolean worksOn(String day) throws Exception {
        // Parses the GET jsapi reply and walks results.work_day_pref; the entry whose id equals
        // day gives its work_default flag.
        for (JsonElement pref : JsonParser.parseString(DocumentsFolderListTest.get("jsapi", MyMobility.userSession.getApiToken()))
                .getAsJsonObject().getAsJsonObject("results").getAsJsonArray("work_day_pref")) {
            if (pref.getAsJsonObject().get("id").getAsString().equals(day)) {
                return pref.getAsJsonObject().get("work_default").getAsBoolean();
            }
        }
        // A day with no entry counts as not worked.
        return false;
    }
}
