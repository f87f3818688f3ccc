package com.bridaren.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.documents3.DocumentsFolderListTest;
import com.bridaren.home.Views.Briefing.BriefingActivityTest;
import com.bridaren.main.MainActivity;
import com.bridaren.main.MainActivityTest;
import com.bridaren.mymobility.R;
import com.bridaren.shared.MyMobility;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * E9 from the contacts tab: "Ask the tax team" opens the ticket form with the years and countries
 * of ann's cases; an empty message is refused; with a message and a picked PDF the ticket is posted
 * to the stand-in (the attachment lands in the file cabinet with the ticket's message, year and
 * country) and the form shows it sent. A second ticket, whose PDF is replaced by a picked image, is
 * posted too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactTicketFragmentTest {
    @Rule
    public final ExternalResource server = MainActivityTest.stubServer();

    /** The file cabinet entry with that message, or null. */
    private static JsonObject cabinetEntry(String message) throws Exception {
        for (JsonElement entry : JsonParser.parseString(DocumentsFolderListTest.get("assignee-service/file-cabinet/v3",
                MyMobility.getSession().getApiToken())).getAsJsonObject().getAsJsonArray("standard")) {
            if (message.equals(entry.getAsJsonObject().get("message").getAsString())) return entry.getAsJsonObject();
        }
        return null;
    }

    static View contactsTab(MainActivity main) {
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContactsFragment) return fragment.getView();
        }
        return null;
    }

    /** Taps "Ask the tax team", then the upload sheet's file option, which the picker answers with that file. */
    private static View openTicketWith(MainActivity main, File file) throws Exception {
        contactsTab(main).findViewById(R.id.secondButton).performClick();
        MainActivityTest.idle(5);
        View form = main.getSupportFragmentManager().findFragmentByTag("ContactTicketFragment").getView();
        BriefingActivityTest.layOut(main.getWindow().getDecorView());
        ((RecyclerView) form.findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.containerLayout).performClick();
        pick(main, file);
        return form;
    }

    private static void pick(MainActivity main, File file) throws Exception {
        ShadowActivity shadow = shadowOf(main);
        Uri picked = FileProvider.getUriForFile(main, "com.bridaren.mymobility.provider", file);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        MainActivityTest.idle(10);
    }

    @Test
    public void ticketsAreRaisedFromTheContactsTab() throws Exception {
        MainActivityTest.startApp();
        MainActivity main = MainActivityTest.signInAndOpenMain();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        ((ViewPager2) main.findViewById(R.id.homeViewPager)).setCurrentItem(3, false);
        MainActivityTest.idle(20);
        File pdf = new File(MyMobility.appContext.getCacheDir(), "letter.pdf");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }

        View form = openTicketWith(main, pdf);
        Spinner years = form.findViewById(R.id.sprYears);
        assertEquals(View.VISIBLE, form.findViewById(R.id.layoutYear).getVisibility());
        form.findViewById(R.id.tvCategory).performClick();
        BriefingActivityTest.layOut(main.getWindow().getDecorView());
        form.findViewById(R.id.btnSubmit).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) form.findViewById(R.id.edtDetails)).setText("Please call me about my W-2");
        form.findViewById(R.id.btnSubmit).performClick();
        BriefingActivityTest.idleUntil(() -> form.findViewById(R.id.layoutSuccess).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, form.findViewById(R.id.layoutSuccess).getVisibility());
        JsonObject entry = cabinetEntry("Please call me about my W-2");
        assertEquals(years.getSelectedItem(), entry.get("year").getAsInt());
        assertEquals("Other", entry.get("country").getAsString());

        // Done; a second form acts on its own ticket only, and "Replace" picks its attachment anew.
        form.findViewById(R.id.btnDone).performClick();
        MainActivityTest.idle(5);
        File image = new File(MyMobility.appContext.getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        View second = openTicketWith(main, pdf);
        second.findViewById(R.id.tvCategory).performClick();
        assertEquals(View.GONE, second.findViewById(R.id.layoutSuccess).getVisibility());
        second.findViewById(R.id.attachDocBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pick(main, image);
        ((EditText) second.findViewById(R.id.edtDetails)).setText("Here is my receipt");
        second.findViewById(R.id.btnSubmit).performClick();
        BriefingActivityTest.idleUntil(() -> second.findViewById(R.id.layoutSuccess).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, second.findViewById(R.id.layoutSuccess).getVisibility());
        assertEquals(1, cabinetEntry("Here is my receipt").getAsJsonArray("files").size());
    }
}
