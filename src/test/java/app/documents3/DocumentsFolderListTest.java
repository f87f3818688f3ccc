package app.documents3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import app.ui.Resource;
import app.ui.ResourceStatus;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import filemodel.CabinetEntry;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The documents tab's view model loads the file cabinet and the upload options from the
 * stand-in and turns them into folders.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsFolderListTest {
    @Rule
    public final ExternalResource server = com.bridaren.main.MainActivityTest.stubServer();

    /** The token of a remembered device's sign-in, as the session holds it. */
    public static String signIn() throws Exception {
        return signIn("ann.example");
    }

    public static String signIn(String user) throws Exception {
        return login(user).get("token").getAsString();
    }

    /** The stand-in's answer to the user's sign-in from ann's phone. */
    public static JsonObject login(String user) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8089/mobi/two_fa_login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"username\":\"" + user + "\",\"password\":\"Journey#2024\",\"deviceId\":\"ann-phone-01\"}").getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The body of a GET of the stand-in's mobi path, with the session's token. */
    public static String get(String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8089/mobi/" + path).openConnection();
        c.setRequestProperty("X-Auth-Token", token);
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper until the LiveData has a value, as posted values arrive there. */
    public static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    @Test
    public void foldersComeFromTheFileCabinet() throws Exception {
        com.bridaren.main.MainActivityTest.startApp();
        DocumentsViewModel2 viewModel = DocumentsViewModel2.Factory.create(signIn(), false);
        viewModel.refreshDocuments();

        Resource<List<filemodel.BaseFileItem>> result = await(viewModel.getDocumentsResult());
        assertEquals(ResourceStatus.SUCCESS, result.getStatus());
        List<String> titles = new java.util.ArrayList<>();
        for (Object entry : result.getData()) {
            titles.add(((CabinetEntry) entry).getTitle());
        }
        assertTrue(titles.toString(), titles.contains("Tax") && titles.contains("Immigration"));
        // The employer's folder is headed by its name.
        assertTrue(titles.toString(), titles.contains("Example Corp documents"));
    }
}
