/*
 * Checks the missing information screen from list to resolution. The test signs in, maps the
 * server's status through StatusMapper into the activity's extras, and resolves the pending card
 * with a comment and a PDF chosen through the upload sheet. pickNewPdf answers the file picker
 * with a generated PDF. The outcome is then read back in three places: the raw status JSON, the
 * file cabinet listing, and the tabs and details view. Layout and idle calls are repeated because
 * cards, sheets and pages only become findable or clickable after measuring and queued work.
 */
package com.bridaren.home.Views.MI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.status2.StatusMapper;
import com.bridaren.home.Views.Briefing.BriefingActivityTest;
import com.bridaren.mymobility.R;
import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel;
import com.bridaren.shared.MyMobility;
import app.documents3.DocumentsFolderListTest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The missing information screen lists the tax return's items from the status; the pending
 * W-2 is resolved with a comment and a picked PDF (zipped and posted as missing-items), and then
 * shows as resolved.
 */
@RunWith(RobolectricTestRunner.class)
public class MissingInfoListActivityTest {
    /**
     * The ExternalResource from MainActivityTest wraps each test, and the status, upload and
     * file-cabinet calls go to the server it starts.
     */
    @Rule
    public final ExternalResource server = com.bridaren.main.MainActivityTest.stubServer();

    /** Answers the file picker that the activity started last with a new one-page PDF of this name. */
    public static void pickNewPdf(Activity activity, String name) throws Exception {
        // getNextStartedActivityForResult takes the latest picker request off the shadow's queue,
        // so the activity must have started one just before this call.
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        // A one-page blank PDF is written with PDFBox into the app's cache directory, overwriting
        // any earlier file of the same name.
        File pdf = new File(MyMobility.appContext.getCacheDir(), name);
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }
        // The authority has to match a FileProvider declared for the app; otherwise getUriForFile
        // throws.
        Uri picked = FileProvider.getUriForFile(MyMobility.appContext, "com.bridaren.mymobility.provider", pdf);
        // The shadow delivers the result to the activity as a successful pick whose data is the
        // content Uri.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /**
     * Status is fetched with the token and bound to StatusModel, which is the form StatusMapper
     * takes.
     */
    private static StatusModel status(String token) throws Exception {
        return new Gson().fromJson(DocumentsFolderListTest.get("v3/assignee-service/status", token), StatusModel.class);
    }

    @Test
    public void pendingItemIsResolvedWithACommentAndAFile() throws Exception {
        String token = BriefingActivityTest.signIn();
        // Granted ahead of time so the attach path does not stop at a permission request.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // The activity's three inputs are the mapped missing items as a serializable ArrayList,
        // the API token, and the tax status id 7001.
        Intent intent = new Intent(MyMobility.appContext, MissingInfoListActivity.class)
                .putExtra("missing_info", new ArrayList<>(StatusMapper.map(status(token)).getMissingInfoList()))
                .putExtra("api_token", token)
                .putExtra("tax_status_id", 7001);
        MissingInfoListActivity activity = Robolectric.buildActivity(MissingInfoListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ViewPager pager = activity.findViewById(R.id.pager);
        // The pager adapter is set after the status is handled. The layout pass that follows is
        // what lets the cards, and btnResolve among them, be found in the view tree.
        BriefingActivityTest.idleUntil(() -> pager.getAdapter() != null);
        BriefingActivityTest.layOut(root);
        BriefingActivityTest.idleUntil(() -> root.findViewById(R.id.btnResolve) != null);
        BriefingActivityTest.layOut(root);

        // The pending tab's W-2 card: resolve.
        root.findViewById(R.id.btnResolve).performClick();
        // The resolve form is shown as a fragment tagged resolve_missing_info, so the test waits
        // for that tag before reading its view.
        BriefingActivityTest.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("resolve_missing_info") != null);
        BriefingActivityTest.layOut(root);
        View form = activity.getSupportFragmentManager().findFragmentByTag("resolve_missing_info").requireView();
        ((EditText) form.findViewById(R.id.formInput)).setText("Attached my W-2");

        // Attach: the upload sheet's second option picks a file; the picker answers with a PDF.
        form.findViewById(R.id.formIcon).performClick();
        // The upload sheet's options are a RecyclerView under topBar. After layout, its second
        // child is the pick-a-file option.
        RecyclerView options = activity.findViewById(R.id.topBar).findViewById(R.id.list);
        BriefingActivityTest.layOut(root);
        options.getChildAt(1).performClick();
        BriefingActivityTest.idleUntil(() -> true);
        pickNewPdf(activity, "w2.pdf");
        // await returns the navigator's upload result once the picked PDF has been handled, and a
        // null would mean no upload outcome was ever posted.
        assertNotNull(app.documents3.DocumentsFolderListTest.await(activity.getNavigator().getUploadResult()));

        form.findViewById(R.id.formSubmitButton).performClick();
        // The form fragment being removed is the sign that the submit round trip has finished.
        BriefingActivityTest.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("resolve_missing_info") == null);

        // Item 301 is searched for in every tax return's missingInformation list, keeping the last
        // match. If it is not found, answered stays null and the comment check throws.
        JsonElement answered = null;
        for (JsonElement record : statusJson(token).getAsJsonArray("taxReturns")) {
            for (JsonElement item : record.getAsJsonObject().getAsJsonArray("missingInformation")) {
                if (item.getAsJsonObject().get("id").getAsInt() == 301) {
                    answered = item;
                }
            }
        }
        assertEquals("Attached my W-2", answered.getAsJsonObject().get("comment").getAsString());
        // The PDF went with it, into the file cabinet.
        assertTrue(JsonParser.parseString(DocumentsFolderListTest.get("assignee-service/file-cabinet/v3", token)).toString()
                .contains("Missing information: 2023 US Individual Tax Return"));
        // Back on the lists, the W-2 has moved to the resolved tab.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("resolve_missing_info"));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Tab titles carry the counts, so after the only pending item is resolved they read
        // Pending (0) and Resolved (2).
        assertEquals("Pending (0)", tabs.getTabAt(0).getText().toString());
        assertEquals("Resolved (2)", tabs.getTabAt(1).getText().toString());

        // Its details, from the resolved list.
        tabs.getTabAt(1).select();
        BriefingActivityTest.idleUntil(() -> true);
        BriefingActivityTest.layOut(root);
        // Resolved list pages are found by type among the fragments, and btnDetails is clicked on
        // each one found.
        for (androidx.fragment.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof MissingInfoResolvedListFragment) {
                page.requireView().findViewById(R.id.btnDetails).performClick();
            }
        }
        // The details fragment's tag is the class's toString(), which is "class " followed by the
        // full class name, not just the simple name.
        BriefingActivityTest.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(MIDetailsFragment.class.toString()) != null);
        View details = activity.getSupportFragmentManager().findFragmentByTag(MIDetailsFragment.class.toString()).requireView();
        assertEquals("Copy of your 2023 Form W-2", ((android.widget.TextView) details.findViewById(R.id.detail_text_first)).getText().toString());
        // The stored since value is parsed as UTC and formatted in the US locale, so a value such
        // as 2024-01-05T10:00:00Z becomes "Jan 05, 2024".
        String since = new DateTime(answered.getAsJsonObject().get("since").getAsString(), DateTimeZone.UTC).toString("MMM dd, yyyy", Locale.US);
        assertEquals("Missing since " + since, ((android.widget.TextView) details.findViewById(R.id.detail_text_second)).getText().toString());
    }

    /**
     * Parsed as raw JSON instead of StatusModel, so fields such as comment and since can be read
     * exactly as the server stores them.
     */
    private static com.google.gson.JsonObject statusJson(String token) throws Exception {
        return JsonParser.parseString(DocumentsFolderListTest.get("v3/assignee-service/status", token)).getAsJsonObject();
    }
}
