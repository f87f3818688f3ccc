/*
 * Each test writes a file into the cache directory, starts DocumentViewerActivity with its path
 * and title as extras, and reads the outcome through the activity's binding. Before building the
 * activity, both tests grant HIDE_OVERLAY_WINDOWS and put an API token on the session. The PDF
 * test enters a wrong password first and then the right one. The PNG test waits until the image
 * view has a drawable.
 */
package com.bridaren.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.bridaren.documents.Views.DocumentViewerActivity;
import com.bridaren.home.Views.Briefing.BriefingActivityTest;
import com.bridaren.shared.MyMobility;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The viewer shows a cached PDF; a protected one asks for its password and opens once the
 * right one is entered; a PNG shows in the image view.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentViewerTest {
    @Test
    public void protectedPdfAsksForItsPasswordThenOpens() throws Exception {
        // The permission is granted before the activity is built, so it already holds during
        // setup.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.HIDE_OVERLAY_WINDOWS");
        MyMobility.getSession().setApiToken("token");
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "F1.pdf");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            // "secret" is the user password the unlock needs, and "owner" is the owner password,
            // which is never entered.
            document.protect(new StandardProtectionPolicy("owner", "secret", new AccessPermission()));
            document.save(pdf);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentViewerActivity.class)
                .putExtra("absoluteFilePath", pdf.getAbsolutePath())
                .putExtra("fileTitle", "Tax return");
        DocumentViewerActivity activity = Robolectric.buildActivity(DocumentViewerActivity.class, intent).setup().get();

        // The encrypted file is not shown yet; the password prompt is shown instead.
        assertEquals(View.VISIBLE, activity.binding.passwordLayout.getVisibility());
        activity.binding.passwordInput.setText("wrong");
        activity.binding.unlockButton.performClick();
        // A wrong password shows the error text rather than opening the file.
        assertEquals(View.VISIBLE, activity.binding.passwordErrorText.getVisibility());

        activity.binding.passwordInput.setText("secret");
        activity.binding.unlockButton.performClick();
        // The user password opens the file into the PDF view.
        assertEquals(View.VISIBLE, activity.binding.pdfView.getVisibility());
        // One page, matching the single PDPage added above.
        assertEquals(1, activity.binding.pdfView.getPageCount());
    }

    @Test
    public void pngShowsInTheImageView() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.HIDE_OVERLAY_WINDOWS");
        MyMobility.getSession().setApiToken("token");
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "F2.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A blank 40 by 30 bitmap is written as PNG, where the quality of 100 has no effect
            // since PNG is lossless.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentViewerActivity.class)
                .putExtra("absoluteFilePath", png.getAbsolutePath())
                .putExtra("fileTitle", "Scan");
        // setup() takes the activity through create, start and resume before its views are read.
        DocumentViewerActivity activity = Robolectric.buildActivity(DocumentViewerActivity.class, intent).setup().get();

        // Glide loads the picture off the main thread.
        assertTrue(BriefingActivityTest.idleUntil(() -> activity.binding.imageView.getDrawable() != null));
        // Visibility is checked only after the asynchronous load has set the drawable.
        assertEquals(View.VISIBLE, activity.binding.imageView.getVisibility());
    }
}
