/*
 * Robolectric test of the multi-document tax viewer. It passes an e-file model holding one
 * document id to MultiTaxViewerActivity, waits for the list fragment, and taps the single row. It
 * then checks that the viewer activity started with a downloaded file whose name is that id. It
 * then writes a password-protected one-page PDF, points the activity's view model at it, and shows
 * the tax fragment. Submitting a wrong password keeps the prompt, and the right one loads the
 * page.
 */
package com.bridaren.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.CachePaths;
import app.documents3.DocumentsFolderListTest;

import com.bridaren.home.Views.Briefing.BriefingActivityTest;
import com.bridaren.documents.Views.DocumentViewerActivity;
import com.bridaren.home.Views.ESign.MultiTaxFileFragment;
import com.bridaren.home.Views.ESign.MultiTaxViewerActivity;
import com.bridaren.home.Views.ESign.TaxFragment;
import com.bridaren.shared.MyMobility;

import efile.EFileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The tax viewer lists the e-file's documents from the file cabinet, opens the picked one
 * after downloading it, and its tax fragment asks for a PDF's password and retries with it.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxViewerTest {
    @Rule
    public final ExternalResource server = com.bridaren.main.MainActivityTest.stubServer();

    @Before
    public void startServer() throws Exception {
        // Runs after the server rule has started, so the app is set up against a running server.
        com.bridaren.main.MainActivityTest.startApp();
    }

    @Test
    public void listsTheReturnOpensItAndAsksForItsPassword() throws Exception {
        // The same token goes into the session for the app's calls and into the bundle the
        // activity reads.
        String token = DocumentsFolderListTest.signIn();
        MyMobility.getSession().setApiToken(token);
        Bundle bundle = new Bundle();
        bundle.putString("api_token", token);
        // The single id F7001 in the document list is what later names the downloaded file
        // F7001.pdf.
        bundle.putSerializable("eFileModel", new EFileModel("US 2023", "2023",
                new ArrayList<>(Collections.singletonList("F7001")), new ArrayList<>(), -1, false, null));
        // Downloads go to the file cabinet cache path, which is where the check on the viewer's
        // path expects the file to be.
        bundle.putString("absoluteFilePath", CachePaths.INSTANCE.getFileCabinetPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiTaxViewerActivity.class)
                .putExtra("bundle_multi", bundle);
        MultiTaxViewerActivity activity = Robolectric.buildActivity(MultiTaxViewerActivity.class, intent).setup().get();

        // The list fragment is added asynchronously, so the test waits for it before casting.
        BriefingActivityTest.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("multi_fragment") != null);
        MultiTaxFileFragment list = (MultiTaxFileFragment) activity.getSupportFragmentManager().findFragmentByTag("multi_fragment");
        RecyclerView rows = list.getBinding().list;
        // No window lays out the RecyclerView here, so it is measured and laid out by hand.
        // Without this, findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(com.bridaren.mymobility.R.id.cardView).performClick();

        // peek leaves the intent queued, and getNextStartedActivity then takes it off the queue.
        BriefingActivityTest.idleUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent viewer = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DocumentViewerActivity.class.getName(), viewer.getComponent().getClassName());
        String path = viewer.getStringExtra("absoluteFilePath");
        // The path is also the assertion message, so a failure shows which file was expected.
        assertTrue(path, path.endsWith("/F7001.pdf") && new File(path).exists());

        // The tax fragment shows the file the viewer model holds; this one has a password.
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "locked.pdf");
        // Owner password "owner", user password "secret". Opening the file needs "secret", which
        // the second submit supplies.
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.protect(new StandardProtectionPolicy("owner", "secret", new AccessPermission()));
            document.save(pdf);
        }
        // The view model's path must be set before showStep, because the fragment shows the file
        // the model holds.
        activity.getViewModel().getImagePath().setValue(pdf.getAbsolutePath());
        // Step 100 is the one that adds the fragment under the tax_fragment tag used below.
        activity.showStep(100, new Bundle());
        ShadowLooper.idleMainLooper();
        TaxFragment tax = (TaxFragment) activity.getSupportFragmentManager().findFragmentByTag("tax_fragment");
        // A visible bottom bar means the fragment is asking for a password.
        assertEquals(View.VISIBLE, tax.fragmentTxReturnBinding.bottomBar.getVisibility());
        tax.fragmentTxReturnBinding.inputField.setText("wrong");
        tax.fragmentTxReturnBinding.submitButton.performClick();
        // After the wrong password, the title stays visible and the prompt remains.
        assertEquals(View.VISIBLE, tax.fragmentTxReturnBinding.titleView.getVisibility());
        tax.fragmentTxReturnBinding.inputField.setText("secret");
        tax.fragmentTxReturnBinding.submitButton.performClick();
        assertEquals(View.VISIBLE, tax.fragmentTxReturnBinding.pdfView.getVisibility());
        // One page, matching the single PDPage added above.
        assertEquals(1, tax.fragmentTxReturnBinding.pdfView.getPageCount());
    }
}
