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
 * A1: the Application that the manifest names starts logged out, with Koin started (remote config:
 * RemoteConfigTest).
 * (The launcher activity and its device integrity gate join this test when PreLoginActivity is in
 * the build: see build/excluded-sources.txt.)
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsLoggedOutWithKoin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyMobility);
        assertEquals(LoginState.NOT_LOGGED_IN, MyMobility.getUserSession().getLoginStatus());
        assertNotNull(KoinJavaComponent.get(StateStore.class));
    }
}
