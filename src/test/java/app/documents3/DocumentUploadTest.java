package app.documents3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.bridaren.networkinglayer.Documents.DocumentUploadResponseW;

import documentmeta.DocumentMetaData;
import documentmeta.PracticeType2;
import filemodel.BaseFileItem;
import filemodel.CabinetEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A picked PDF with its details is zipped and uploaded through the documents view model; the
 * stand-in answers with the new file's id, and the file is then listed in its folder.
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

        // Listed again, the new file is in the Tax folder, where the form put it.
        viewModel.refreshDocuments();
        List<String> taxFiles = new ArrayList<>();
        for (Object folder : DocumentsFolderListTest.await(viewModel.getDocumentsResult()).getData()) {
            if (((CabinetEntry) folder).getTitle().equals("Tax")) {
                for (Object file : ((CabinetEntry) folder).getItems()) taxFiles.add(((BaseFileItem) file).getFileId());
            }
        }
        assertTrue(taxFiles.toString(), taxFiles.contains(response.getFileId()));
    }

    /** The comment is optional: a document sent without one is uploaded too. */
    @Test
    public void uploadWithoutACommentGivesAFileId() throws Exception {
        com.bridaren.main.MainActivityTest.startApp();
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_20240101_130000.pdf");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }
        DocumentsViewModel2 viewModel = DocumentsViewModel2.Factory.create(DocumentsFolderListTest.signIn(), false);

        viewModel.importDocument(new DocumentMetaData(PracticeType2.TAX_STATE, "United States", "US", "2023", "Receipt", null),
                Uri.fromFile(pdf), false);
        DocumentUploadResponseW response = DocumentsFolderListTest.await(viewModel.getUploadResult());

        assertNotNull(response);
        assertEquals(null, response.getCode());
    }
}
