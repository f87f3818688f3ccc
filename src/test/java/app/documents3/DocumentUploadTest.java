package app.documents3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.net.Uri;

import com.bridaren.networkinglayer.Documents.DocumentUploadResponseW;

import documentmeta.DocumentMetaData;
import documentmeta.PracticeType2;

import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * E6: a picked PDF with its details is zipped and uploaded through the documents view model; the
 * stand-in answers with the new file's id.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentUploadTest {
    @Rule
    public final ExternalResource server = com.bridaren.main.MainActivityTest.stubServer();

    @Test
    public void uploadGivesTheNewFileId() throws Exception {
        com.bridaren.main.MainActivityTest.startApp();
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_20240101_120000.pdf");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }
        DocumentsViewModel2 viewModel = DocumentsViewModel2.Factory.create(DocumentsFolderListTest.signIn(), false);

        viewModel.importDocument(new DocumentMetaData(PracticeType2.TAX_STATE, "United States", "US", "2023", "Receipt", "Paid in full"),
                Uri.fromFile(pdf), false);
        DocumentUploadResponseW response = DocumentsFolderListTest.await(viewModel.getUploadResult());

        assertNotEquals("HTTP_EXCEPTION", response.getFileId());
        assertEquals(null, response.getCode());
    }
}
