package com.bridaren.settings.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.documents3.DocumentsFolderListTest;
import app.status.StatusViewModel;
import app.ui2.BaseActivity;
import app.ui3.HeaderState;
import app.ui3.ProgramHost;
import app.ui3.ScreenState;

import com.bridaren.mymobility.R;
import com.bridaren.settings.IMainActivitySettings;
import com.bridaren.shared.MyMobility;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The logout row opens the inline logout dialog; confirming ends the session at the stand-in,
 * forgets the device there (box checked), clears the local session and restarts the app at its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsLogoutTest {
    @Rule
    public final ExternalResource server = com.bridaren.main.MainActivityTest.stubServer();

    /** The settings tab's host, as MainActivity is: the session's token is its screen title. */
    public static class Host extends BaseActivity implements IMainActivitySettings, ProgramHost {
        @Override public String getScreenName() { return "Settings host"; }
        @Override public String getScreenTitle() { return MyMobility.userSession.getApiToken(); }
        @Override public ScreenState getScreenState() { return StatusViewModel.Factory.create(getScreenTitle(), false); }
        @Override public boolean isBiometricEnabled() { return false; }
        @Override public void openMainScreen() { }
        @Override public void refresh() { }
        @Override public void reset() { }
        @Override public HeaderState getPresenter() { return null; }
        @Override public void next() { }
        @Override public void close() { }
        @Override public void setButtonsEnabled(boolean primaryEnable, boolean secondaryEnable) { }
    }

    @Test
    public void logoutEndsTheSessionAndRestartsTheApp() throws Exception {
        com.bridaren.main.MainActivityTest.startApp();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "ann-phone-01");
        String token = DocumentsFolderListTest.signIn();
        MyMobility.userSession.setUserId("ann.example");
        MyMobility.userSession.setApiToken(token);

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingsFragment()).commitNow();
        host.findViewById(R.id.logoutButton).performClick();
        FrameLayout container = host.findViewById(R.id.logoutContainer);
        SettingsLogoutDialog dialog = (SettingsLogoutDialog) container.getChildAt(0);
        dialog.getCustomLogoutDialogBinding().checkBox.setChecked(true);
        // One call at a time, in the app's order: the logout reaches the stand-in before the forget-device call.
        app.quarenia.SettingsViewModel model = app.quarenia.SettingsViewModel.FACTORY.provideViewModel(host);
        model.getHttpClient().dispatcher().setMaxRequests(1);
        dialog.getCustomLogoutDialogBinding().logoutButton.performClick();
        // The logout's answer reaches the fragment on the main looper.
        DocumentsFolderListTest.await(model.getEventLiveData());

        assertEquals("", MyMobility.userSession.getApiToken());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.bridaren.login.PreLoginActivity", restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("isManualLogout", false));
        int code = 200;
        for (int i = 0; i < 100 && code == 200; i++) {
            Thread.sleep(50);
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8089/mobi/jsapi").openConnection();
            c.setRequestProperty("X-Auth-Token", token);
            code = c.getResponseCode();
        }
        assertEquals(401, code);
        // The box was checked: the stand-in forgot the device, so signing in from it asks for a PIN.
        String tokenType = "";
        for (int i = 0; i < 100 && !tokenType.equals("TWO_FACTOR"); i++) {
            Thread.sleep(50);
            tokenType = DocumentsFolderListTest.login("ann.example").get("tokenType").getAsString();
        }
        assertEquals("TWO_FACTOR", tokenType);
    }

    /** Turning the biometric switch off asks first, its confirm button in the warning colour. */
    @Test
    public void biometricSwitchOffAsksFirst() throws Exception {
        com.bridaren.main.MainActivityTest.startApp();
        MyMobility.userSession.setApiToken(DocumentsFolderListTest.signIn());
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingsFragment()).commitNow();
        SwitchCompat touchId = host.findViewById(R.id.touchIdSwitch);
        touchId.setChecked(true);
        touchId.setPressed(true);
        touchId.setChecked(false);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(host.getColor(R.color.discard_red), confirm.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
    }
}
