package com.bridaren.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.documents3.DocumentsFolderListTest;
import com.bridaren.home.Views.Briefing.BriefingActivityTest;
import com.bridaren.home.Views.HomeScreensTest;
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
import org.robolectric.shadows.ShadowDialog;
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;

/**
 * From the contacts tab, by drags and taps on what the screen shows: "Ask the tax team" opens the
 * ticket form with the years and countries of ann's cases and the upload sheet collapsed above Next;
 * a drag opens it, its "Upload file" row picks a PDF and the next page's attach icon shows it
 * attached; an empty message is refused; with a message the ticket is posted to the stand-in (the
 * PDF lands in the file cabinet with the ticket's message, year and country) and the form shows it
 * sent. The immigration team's form takes a file from the sheet's "Scan a document" row; each ticket carries its
 * practice's engagement. A third ticket goes with a picked image, sent as a PDF.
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

    /**
     * Taps that practice's button ("Ask the tax team" or the immigration one), drags the upload sheet up by its heading,
     * where the first page shows it collapsed above Next, and taps its "Scan a document" row (0), which the scanner
     * answers with that PDF, or its "Upload file" row (1), which the picker answers with that file.
     */
    private static View openTicketWith(MainActivity main, int button, int row, File file) throws Exception {
        View ask = contactsTab(main).findViewById(button);
        // Scrolled to, as a finger would, where the tab runs below the screen.
        ask.requestRectangleOnScreen(new Rect(0, 0, ask.getWidth(), ask.getHeight()), true);
        tap(ask);
        MainActivityTest.idle(5);
        View form = main.getSupportFragmentManager().findFragmentByTag("ContactTicketFragment").getView();
        View sheet = form.findViewById(R.id.bottomSheet);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(sheet).getState());
        // The collapsed sheet shows its top, with its heading, above Next.
        Rect peek = new Rect();
        Rect next = new Rect();
        assertTrue(sheet.getGlobalVisibleRect(peek) && form.findViewById(R.id.tvCategory).getGlobalVisibleRect(next));
        assertTrue(peek.height() > 40 && peek.bottom <= next.top);
        // A finger on the sheet's heading moves up and lets go.
        HomeScreensTest.drag(sheet.getRootView(), peek.centerX(), peek.top + 30, -200);
        MainActivityTest.idle(10);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());
        RecyclerView options = form.findViewById(R.id.recyclerView);
        assertEquals("Upload file", ((TextView) options.getChildAt(1).findViewById(R.id.title)).getText().toString());
        tap(options.getChildAt(row).findViewById(R.id.containerLayout));
        MainActivityTest.idle(2);
        ShadowActivity shadow = shadowOf(main);
        if (row == 0) {
            shadow.callOnActivityResult(shadow.getLastIntentSenderRequest().requestCode, Activity.RESULT_OK,
                    new Intent().putExtra(GmsDocumentScanningResult.EXTRA_PDF, Uri.fromFile(file)));
        } else {
            Uri picked = FileProvider.getUriForFile(main, "com.bridaren.mymobility.provider", file);
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        }
        MainActivityTest.idle(10);
        return form;
    }

    /** A tap on a view that the screen shows whole. */
    private static void tap(View view) {
        Rect shown = new Rect();
        assertTrue(view.isShown() && view.getGlobalVisibleRect(shown));
        assertEquals(view.getWidth() * view.getHeight(), shown.width() * shown.height());
        view.performClick();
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

        View form = openTicketWith(main, R.id.secondButton, 1, pdf);
        Spinner years = form.findViewById(R.id.sprYears);
        assertEquals(View.VISIBLE, form.findViewById(R.id.layoutYear).getVisibility());
        nextPage(form);
        assertEquals(R.drawable.ic_document_attached, shadowOf(((ImageView) form.findViewById(R.id.attachDocBtn)).getDrawable()).getCreatedFromResId());
        tap(form.findViewById(R.id.btnSubmit));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        JsonObject entry = send(form, "Please call me about my W-2");
        assertEquals(years.getSelectedItem(), entry.get("year").getAsInt());
        assertEquals("Other", entry.get("country").getAsString());
        assertEquals("501", entry.get("engagementId").getAsString());
        JsonObject sent = entry.getAsJsonArray("files").get(0).getAsJsonObject();
        assertEquals("pdf", sent.get("fileType").getAsString());
        assertEquals(pdf.length(), sent.get("fileSize").getAsLong());

        // A second form acts on its own ticket only: the immigration team's gets a scanned PDF, and its engagement.
        entry = send(nextPage(openTicketWith(main, R.id.fourthButton, 0, pdf)), "My visa letter, scanned");
        assertEquals("502", entry.get("engagementId").getAsString());
        assertEquals(pdf.length(), entry.getAsJsonArray("files").get(0).getAsJsonObject().get("fileSize").getAsLong());

        // A third goes with a picked image, sent as a PDF.
        File image = new File(MyMobility.appContext.getCacheDir(), "receipt.png");
        Bitmap receipt = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        receipt.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(image)) {
            receipt.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        sent = send(nextPage(openTicketWith(main, R.id.secondButton, 1, image)), "Here is my receipt").getAsJsonArray("files").get(0).getAsJsonObject();
        assertEquals("pdf", sent.get("fileType").getAsString());
    }

    /** Goes on to the form's second page (Next); the form. */
    private static View nextPage(View form) throws Exception {
        tap(form.findViewById(R.id.tvCategory));
        MainActivityTest.idle(2);
        return form;
    }

    /** On the form's second page, sends that message, sees the form show it sent and taps Done; the ticket's file cabinet entry. */
    private static JsonObject send(View form, String message) throws Exception {
        assertEquals(View.GONE, form.findViewById(R.id.layoutSuccess).getVisibility());
        ((EditText) form.findViewById(R.id.edtDetails)).setText(message);
        tap(form.findViewById(R.id.btnSubmit));
        assertTrue(BriefingActivityTest.idleUntil(() -> form.findViewById(R.id.layoutSuccess).getVisibility() == View.VISIBLE));
        tap(form.findViewById(R.id.btnDone));
        MainActivityTest.idle(5);
        return cabinetEntry(message);
    }
}
