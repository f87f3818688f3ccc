package com.bridaren.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.documents3.DocumentsFolderListTest;
import app.ui2.BaseActivity;
import com.bridaren.home.Views.Briefing.BriefingActivityTest;
import com.bridaren.mymobility.R;
import com.bridaren.shared.MyMobility;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * E9: a ticket with an empty message is refused; with a message and a picked PDF it is posted to
 * the stand-in (the attachment lands in the file cabinet with the ticket's message) and the form
 * shows it sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactTicketFragmentTest {
    @Rule
    public final ExternalResource server = com.bridaren.main.MainActivityTest.stubServer();

    /** The contacts screen's host as the ticket pop-up needs it: a signed-in app screen. */
    public static class Host extends BaseActivity {
        @Override
        public String getScreenName() {
            return "Contacts";
        }
    }

    /** The file cabinet's entries with that message (all entries for null). */
    private static int cabinetEntriesWith(String token, String message) throws Exception {
        int count = 0;
        for (JsonElement entry : JsonParser.parseString(DocumentsFolderListTest.get("assignee-service/file-cabinet/v3", token))
                .getAsJsonObject().getAsJsonArray("standard")) {
            count += message == null || message.equals(entry.getAsJsonObject().get("message").getAsString()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void emptyMessageIsRefusedAndATicketIsPosted() throws Exception {
        String token = BriefingActivityTest.signIn();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The contacts screen fetches the contacts on the same view model.
        ContactViewModel.Factory.create(token, host).fetchContacts();
        ContactTicketFragment fragment = new ContactTicketFragment();
        Bundle args = new Bundle();
        args.putString("api_token", token);
        args.putString("type_selected", "Tax");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        DocumentsFolderListTest.await(ContactViewModel.Factory.create(token, host).getLoadingLiveData());
        View root = host.getWindow().getDecorView();
        BriefingActivityTest.layOut(root);

        // Attach: the upload sheet's file option; the picker answers with a PDF.
        RecyclerView options = root.findViewById(R.id.recyclerView);
        options.getChildAt(1).findViewById(R.id.containerLayout).performClick();
        ShadowActivity shadow = shadowOf(host);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        File pdf = new File(MyMobility.appContext.getCacheDir(), "letter.pdf");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }
        Uri picked = FileProvider.getUriForFile(MyMobility.appContext, "com.bridaren.mymobility.provider", pdf);
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        DocumentsFolderListTest.await(ContactViewModel.Factory.create(token, host).getImportResult());

        root.findViewById(R.id.tvCategory).performClick();
        BriefingActivityTest.layOut(root);
        int before = cabinetEntriesWith(token, null);
        root.findViewById(R.id.btnSubmit).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        BriefingActivityTest.idleUntil(() -> true);
        assertEquals(before, cabinetEntriesWith(token, null));

        ((EditText) root.findViewById(R.id.edtDetails)).setText("Please call me about my W-2");
        root.findViewById(R.id.btnSubmit).performClick();
        BriefingActivityTest.idleUntil(() -> root.findViewById(R.id.layoutSuccess).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, root.findViewById(R.id.layoutSuccess).getVisibility());
        assertEquals(1, cabinetEntriesWith(token, "Please call me about my W-2"));
    }
}
