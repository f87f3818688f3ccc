/*
 * Checks the remote config after a simulated foreground: default values and a PROD description
 * first, then a QA description after the environment changes. Other tests also use createProviders
 * to give Robolectric the providers a device would start.
 */
package com.bridaren.shared.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.bridaren.shared.MyMobility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * When the app comes to the foreground MyMobility loads and activates the remote config from
 * its defaults, for the selected environment; switching the environment re-reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /** Android creates the manifest's providers at start (startup, Firebase); Robolectric doesn't. */
    public static void createProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Each provider named in the manifest is loaded by class name and created with its
        // ProviderInfo, as Android would do at process start.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    @Test
    public void foregroundLoadsTheConfigAndTheEnvironmentSwitchRereadsIt() throws Exception {
        createProviders();
        Robolectric.buildActivity(Activity.class).setup();
        // A plain activity puts the app in the foreground, and idling runs the config load it
        // posts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://localhost:8089/mobi/", AppRemoteConfig.INSTANCE.getMobileConfig().getUrl_base());
        assertEquals("two_fa_login", AppRemoteConfig.INSTANCE.getLoginUrl());
        assertTrue(description().contains("PROD"));

        MyMobility.Companion.setEnvType("QA");
        // The environment is set first, so updateConfig reads the QA config.
        AppRemoteConfig.INSTANCE.updateConfig();
        assertTrue(description().contains("QA"));
    }

    private static String description() {
        // Returns the description text from the active journey config's metadata, which names the
        // environment.
        return MyMobilityRemoteConfigRepository.Companion.getJourneyRemoteConfig().get_metadata().get_description();
    }
}
