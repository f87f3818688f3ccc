package app.status2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.actionitem.AppointmentActionItem;
import app.briefing3.StatusCardBuilder;
import app.briefing4.WrBriefingLists;
import app.casefiles.CaseCard;
import app.casefiles.NeededByCompact;
import briefing.Task;

import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * B3: the stand-in's status response is validated and mapped into the stored records, and the
 * card builder makes the status cards (the tax return with missing information, the certificate of
 * coverage) and the action cards, the unbooked briefing among them.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusCardsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(8089, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static HttpURLConnection open(String path) throws Exception {
        return (HttpURLConnection) new URL("http://localhost:8089/mobi/" + path).openConnection();
    }

    @Test
    public void statusResponseBecomesStatusAndActionCards() throws Exception {
        HttpURLConnection login = open("two_fa_login");
        login.setRequestMethod("POST");
        login.setDoOutput(true);
        login.setRequestProperty("Content-Type", "application/json");
        login.getOutputStream().write("{\"username\":\"ann.example\",\"password\":\"Journey#2024\",\"deviceId\":\"ann-phone-01\"}".getBytes(StandardCharsets.UTF_8));
        String token = JsonParser.parseReader(new InputStreamReader(login.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject().get("token").getAsString();

        HttpURLConnection status = open("v3/assignee-service/status");
        status.setRequestProperty("X-Auth-Token", token);
        StatusModel model = new Gson().fromJson(new InputStreamReader(status.getInputStream(), StandardCharsets.UTF_8), StatusModel.class);

        WrBriefingLists records = StatusMapper.map(model);
        ArrayList<Task> statusCards = new ArrayList<>();
        ArrayList<Task> actionCards = new ArrayList<>();
        StatusCardBuilder.INSTANCE.buildCards(records, statusCards, actionCards, false);

        assertEquals(1, records.getTaxList().size());
        assertEquals(1, records.getImmList().size());
        assertEquals(1, records.getSocSecList().size());
        assertTrue(statusCards.stream().anyMatch(card -> card instanceof NeededByCompact));
        assertTrue(statusCards.stream().anyMatch(card -> card instanceof CaseCard));
        assertTrue(actionCards.stream().anyMatch(card -> card instanceof AppointmentActionItem));
    }
}
