package com.bridaren.home.Views.ESign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import app.cache.CachePaths;
import app.documents3.DocumentsFolderListTest;
import app.model.UserSession;
import app.ui.ResourceStatus;
import app.viewmodel.EFileViewModel;

import com.bridaren.mymobility.R;
import com.bridaren.shared.MyMobility;

import efile.EFileModel;
import efile.ESignDataModel;
import efile.SignType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/**
 * C4: the e-sign screen of a return whose signature is drawn fetches the consent contents, and
 * Authorize sends the signature as the multipart consent, which the stand-in records.
 */
@RunWith(RobolectricTestRunner.class)
public class ESignConsentTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(8089, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signed in as MainActivity would be: the session holds the token of ann.example. */
    static String signIn() throws Exception {
        com.bridaren.shared.remote.RemoteConfigTest.createProviders();
        Robolectric.buildActivity(android.app.Activity.class).setup();
        ShadowLooper.idleMainLooper();
        String token = DocumentsFolderListTest.signIn();
        UserSession session = new UserSession();
        session.setUserId("1001");
        session.setApiToken(token);
        MyMobility.setUserSession(session);
        // Granted to the app on a device at install; the host grants it here.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.HIDE_OVERLAY_WINDOWS");
        return token;
    }

    /** The extras MainActivity.openESign gives, for work record 7001 and its tax return file. */
    static ESignActivity start(String token, int takenStatus, ESignDataModel model) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ESignActivity.class)
                .putExtra("api_token", token)
                .putExtra("is_e_sign_taken", takenStatus)
                .putExtra("absoluteFilePath", CachePaths.INSTANCE.getFileCabinetPath())
                .putExtra("e_sign_intact_data_model", model);
        return Robolectric.buildActivity(ESignActivity.class, intent).setup().get();
    }

    static EFileModel usReturn(int region) {
        return new EFileModel("2023 United States", "2023", new ArrayList<>(List.of("F7001")), List.of("Federal", "NY"), region, false, SignType.E_SIGN);
    }

    @Test
    public void drawnSignatureIsSentAsTheConsent() throws Exception {
        String token = signIn();
        File signature = new File(RuntimeEnvironment.getApplication().getCacheDir(), "signature.jpg");
        try (FileOutputStream out = new FileOutputStream(signature)) {
            Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 75, out);
        }
        // As EDrawSignActivity hands it back: the signature drawn, region NON_US.
        ESignActivity activity = start(token, 0, new ESignDataModel(true, signature.getAbsolutePath(), "", false, 7001, usReturn(1)));
        EFileViewModel viewModel = activity.getViewModel();

        String html = DocumentsFolderListTest.await(viewModel.getSignatureData());
        assertTrue(html, html.contains("Consent to electronic filing"));

        SignAuthorizeFragment sign = (SignAuthorizeFragment) activity.getSupportFragmentManager().findFragmentByTag("sign_authorize_fragment");
        assertEquals(SignAuthorizeFragment.STEP_SIGN_MAIN, sign.getCurrentStep());
        sign.requireView().findViewById(R.id.confetti_button_third).performClick();

        assertEquals(ResourceStatus.SUCCESS, DocumentsFolderListTest.await(viewModel.getESignResult()).getStatus());
        DocumentsFolderListTest.await(viewModel.getTaxInfoReady());
        ShadowLooper.idleMainLooper();
        assertEquals(SignAuthorizeFragment.STEP_THANK_YOU, sign.getCurrentStep());
        String status = get("v3/assignee-service/status", token);
        assertTrue(status, status.contains("\"hasSigned\":true") && status.contains("signatureFileId"));
    }

    static String get(String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8089/mobi/" + path).openConnection();
        c.setRequestProperty("X-Auth-Token", token);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
