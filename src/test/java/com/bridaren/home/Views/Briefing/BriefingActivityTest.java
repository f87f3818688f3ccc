/*
 * Helpers shared with other tests, and two tests of the briefing appointment flow. signIn starts
 * the app and installs a logged-in session with a fresh token. briefing reads one record back from
 * the status endpoint, so a test can check what the server stored rather than what the screen
 * shows. idleUntil alternates sleeping with idling the main looper until a condition holds, and
 * layOut gives views a phone-sized layout. One test books an appointment through the screens and
 * checks the stored record; the other books over raw HTTP and then cancels through the status view
 * model.
 */
package com.bridaren.home.Views.Briefing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.briefing.SchedulingViewModel;
import app.briefing5.BriefingData;
import app.documents3.DocumentsFolderListTest;
import app.model.UserSession;
import auth.LoginRequirement;
import auth.LoginState;
import com.bridaren.shared.MyMobility;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import schedule.ScheduleStatus;

/**
 * The briefing screen fetches the free slots from the stand-in, a slot is picked, the form is
 * filled (by phone) and the appointment is posted; the confirmation step follows.
 */
@RunWith(RobolectricTestRunner.class)
public class BriefingActivityTest {
    /**
     * The rule sends this class's network calls to the stub server.
     */
    @Rule
    public final ExternalResource server = com.bridaren.main.MainActivityTest.stubServer();

    /** The signed-in session that persistLoginSession leaves behind, for the token given. */
    public static String signIn() throws Exception {
        com.bridaren.main.MainActivityTest.startApp();
        String token = DocumentsFolderListTest.signIn();
        // Builds a logged-in session around the new token and installs it as the app's session.
        // The other arguments are fixed values.
        MyMobility.setUserSession(new UserSession("ann.example", new char[0], "", token, "false", "false", false,
                LoginRequirement.FORCEFUL_LOGIN_NOT_REQUIRED, LoginState.LOGGED_IN));
        return token;
    }

    /** The user's briefing record with that id, from the stand-in's status. */
    public static JsonObject briefing(String token, int id) throws Exception {
        // Fetches and parses the whole status, then searches its briefings array. Returns null
        // when no record has the given id, so callers that chain a get on the result throw.
        JsonObject body = JsonParser.parseString(DocumentsFolderListTest.get("v3/assignee-service/status", token)).getAsJsonObject();
        for (var element : body.getAsJsonArray("briefings")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (network answers are posted to it); tells whether it did. */
    public static boolean idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds of sleep in total. Sleeping lets
        // background threads finish their calls and post their results, and idling then runs what
        // they posted.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // One last idle runs anything posted just as the condition became true. The condition is
        // checked once more, so false means the wait ran out.
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /** Lays the view out at a phone's size, as the host draws nothing by itself. */
    public static void layOut(android.view.View view) {
        // EXACTLY specs force a 1080 by 1920 size whatever the layout params say. Without a layout
        // pass, a RecyclerView has no child rows to click.
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void slotIsPickedAndTheAppointmentPosted() throws Exception {
        String token = signIn();
        // The id 9001 must match a briefing in the server's status, because the test later reads
        // the stored record back by that id.
        Intent intent = new Intent(MyMobility.appContext, BriefingActivity.class)
                .putExtra("api_token", token)
                .putExtra("briefing_data", new BriefingData(9001, "", "1 Example Plaza, London EC2A 1AA", "GB", "Tax",
                        "Pre-departure tax briefing", ScheduleStatus.NOT_SCHEDULED));
        BriefingActivity activity = Robolectric.buildActivity(BriefingActivity.class, intent).setup().get();
        SchedulingViewModel viewModel = (SchedulingViewModel) activity.getViewModel();
        // Waiting for the slots LiveData means the list is filled before the test looks for its
        // adapter.
        DocumentsFolderListTest.await(viewModel.getAvailableSlots());

        RecyclerView slots = activity.findViewById(com.bridaren.mymobility.R.id.eventList);
        idleUntil(() -> slots.getAdapter() != null);
        assertTrue(slots.getAdapter().getItemCount() > 0);
        layOut(slots);
        // The first row's action button opens the form fragment. That fragment is added
        // asynchronously, so the next line waits for its tag.
        slots.getChildAt(0).findViewById(com.bridaren.mymobility.R.id.row_action_button).performClick();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("schedule_add_fragment") != null);

        ScheduleFragment form = (ScheduleFragment) activity.getSupportFragmentManager().findFragmentByTag("schedule_add_fragment");
        Spinner methods = form.requireView().findViewById(com.bridaren.mymobility.R.id.scrollSpinner);
        // Each method the stand-in offers under its own label.
        assertEquals(4, java.util.stream.IntStream.range(0, methods.getCount()).mapToObj(methods::getItemAtPosition).distinct().count());
        methods.setSelection(1); // by_phone, the second method the stand-in offers
        // Without a phone number the form is refused: a dialog, nothing posted.
        activity.binding.footer.performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // The stored record still has a null scheduleInfo, which shows that the refused form sent
        // nothing.
        assertTrue(briefing(token, 9001).get("scheduleInfo").isJsonNull());
        ((TextView) form.requireView().findViewById(com.bridaren.mymobility.R.id.firstInput)).setText("447700900123");
        activity.binding.footer.performClick();
        // The confirmation fragment appears only after the post succeeds, so waiting for it also
        // waits for the booking.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("schedule_confirm_fragment") != null);

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("schedule_confirm_fragment"));
        // A leftover % would mean a format placeholder in the title was not filled.
        assertFalse(activity.binding.title.getText().toString().contains("%"));
        JsonObject booked = briefing(token, 9001).getAsJsonObject("scheduleInfo");
        assertEquals("by_phone", booked.get("selectedBriefingMethod").getAsString());
        assertEquals("447700900123", booked.get("assigneeContactNumber").getAsString());
    }

    /** The status card's cancel (MainActivity.cancelAppointment) runs the status view model's cancel call for the card's record. */
    @Test
    public void bookedAppointmentIsCancelled() throws Exception {
        String token = signIn();
        // Reads the free slots straight over HTTP with the token header, without going through the
        // app, and books the first slot in timeSlots.
        HttpURLConnection free = (HttpURLConnection) new URL("http://localhost:8089/mobi/assignee-service/online-briefing/9001/available-schedules").openConnection();
        free.setRequestProperty("X-Auth-Token", token);
        String slot = JsonParser.parseReader(new InputStreamReader(free.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonArray("timeSlots").get(0).getAsString();
        HttpURLConnection book = (HttpURLConnection) new URL("http://localhost:8089/mobi/assignee-service/online-briefing/9001/appointment").openConnection();
        book.setRequestMethod("POST");
        book.setDoOutput(true);
        book.setRequestProperty("X-Auth-Token", token);
        book.setRequestProperty("Content-Type", "application/json");
        // The JSON body is built by concatenation, with the slot string inserted unchanged.
        book.getOutputStream().write(("{\"scheduledTime\":\"" + slot + "\",\"selectedBriefingMethod\":\"by_phone\",\"contactNumber\":\"447700900123\"}").getBytes(StandardCharsets.UTF_8));
        // A 200 response means the booking is stored before the cancel is tried.
        assertEquals(200, book.getResponseCode());

        app.status.StatusViewModel viewModel = app.status.StatusViewModel.Factory.create(token, false);
        viewModel.getItemAt(9001);
        // The header's SUCCESS is awaited before the server is read, so the cancel has finished
        // when scheduleInfo is checked for null.
        assertEquals(app.ui.ResourceStatus.SUCCESS, DocumentsFolderListTest.await(viewModel.getHeader()).getStatus());
        assertTrue(briefing(token, 9001).get("scheduleInfo").isJsonNull());
    }
}
