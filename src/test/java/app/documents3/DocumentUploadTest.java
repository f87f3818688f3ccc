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

    /** A one-page PDF made in the cache, picked and uploaded as a tax receipt with that comment; the stand-in's answer. */
    private static DocumentUploadResponseW upload(DocumentsViewModel2 viewModel, String fileName, String comment) throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), fileName);
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }
        viewModel.importDocument(new DocumentMetaData(PracticeType2.TAX_STATE, "United States", "US", "2023", "Receipt", comment),
                Uri.fromFile(pdf), false);
        return DocumentsFolderListTest.await(viewModel.getUploadResult());
    }

    @Test
    public void uploadGivesTheNewFileId() throws Exception {
        com.bridaren.main.MainActivityTest.startApp();
        DocumentsViewModel2 viewModel = DocumentsViewModel2.Factory.create(DocumentsFolderListTest.signIn(), false);
        DocumentUploadResponseW response = upload(viewModel, "IMG_20240101_120000.pdf", "Paid in full");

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
        DocumentsViewModel2 viewModel = DocumentsViewModel2.Factory.create(DocumentsFolderListTest.signIn(), false);
        DocumentUploadResponseW response = upload(viewModel, "IMG_20240101_130000.pdf", null);

        assertNotNull(response);
        assertEquals(null, response.getCode());
    }
}
