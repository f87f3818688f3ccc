package com.bridaren.documents;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.bridaren.documents.Views.DocumentViewerActivity;
import com.bridaren.shared.MyMobility;

import java.io.File;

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
 * E3: the viewer shows a cached PDF; a protected one asks for its password and opens once the
 * right one is entered.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentViewerTest {
    @Test
    public void protectedPdfAsksForItsPasswordThenOpens() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.HIDE_OVERLAY_WINDOWS");
        MyMobility.getSession().setApiToken("token");
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "F1.pdf");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.protect(new StandardProtectionPolicy("owner", "secret", new AccessPermission()));
            document.save(pdf);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentViewerActivity.class)
                .putExtra("absoluteFilePath", pdf.getAbsolutePath())
                .putExtra("fileTitle", "Tax return");
        DocumentViewerActivity activity = Robolectric.buildActivity(DocumentViewerActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.binding.passwordLayout.getVisibility());
        activity.binding.passwordInput.setText("wrong");
        activity.binding.unlockButton.performClick();
        assertEquals(View.VISIBLE, activity.binding.passwordErrorText.getVisibility());

        activity.binding.passwordInput.setText("secret");
        activity.binding.unlockButton.performClick();
        assertEquals(View.VISIBLE, activity.binding.pdfView.getVisibility());
        assertEquals(1, activity.binding.pdfView.getPageCount());
    }
}
