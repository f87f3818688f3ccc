/*
 * Robolectric tests for the documents screens. Each test runs against the server from
 * MainActivityTest.stubServer and starts from a freshly started app. The screens load and send
 * data in the background, so the tests repeatedly idle the main looper until a list fills, a
 * dialog appears or an activity start is recorded, and then read the result from Robolectric
 * shadows. Robolectric records started activities but does not launch them, so a test builds the
 * next screen itself from the recorded intent. Files go into the app cache directory and into
 * CachePaths locations, and that file state carries over between tests in the same JVM.
 */
package com.bridaren.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.cache.CachePaths;
import app.documents.DocumentCategory;
import app.documents3.DocumentsFolderListTest;

import com.bridaren.documents.Views.DocumentOptionsBottomSheetFragment;
import com.bridaren.documents.Views.DocumentViewerActivity;
import com.bridaren.documents.Views.DocumentsDetailActivity;
import com.bridaren.documentsdomain.PwCScanProcessAdditions.ScanAdditionalDetailsActivity;
import com.bridaren.home.Views.Briefing.BriefingActivityTest;
import com.bridaren.main.MainActivity;
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;
import com.bridaren.mymobility.R;
import com.bridaren.shared.MyMobility;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import com.bridaren.main.MainActivityTest;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A tapped file in a folder is downloaded from the stand-in into the file cabinet cache, then
 * opened in the viewer. A picked empty file is refused; a picked PDF goes on to the
 * upload form. The viewer's options share the file through the FileProvider and save it into
 * Downloads under its title; the share takes only its own copy from the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsDetailTest {
    @Rule
    public final ExternalResource server = MainActivityTest.stubServer();

    @Before
    public void setUp() throws Exception {
        // Runs before the session token is set, in each test and in openTaxFolder.
        MainActivityTest.startApp();
    }

    /**
     * Puts the signed-in token both in the shared session and in the apiToken extra. setup() takes
     * the activity through create, start and resume, so the returned screen has already started
     * loading the folder.
     */
    private static DocumentsDetailActivity openTaxFolder() throws Exception {
        String token = DocumentsFolderListTest.signIn();
        MyMobility.getSession().setApiToken(token);
        // The extras are looked up by string key, so a misspelled key leaves the value unset
        // without any compile error.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentsDetailActivity.class)
                .putExtra("apiToken", token)
                .putExtra("selectedFileCabinet", DocumentCategory.TAX)
                .putExtra("fcTitle", "Tax");
        return Robolectric.buildActivity(DocumentsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void tappedFileIsDownloadedThenOpened() throws Exception {
        DocumentsDetailActivity activity = openTaxFolder();
        RecyclerView list = activity.binding.subfoldersList;
        // Tries at most 100 rounds. RecyclerView creates rows only during a layout pass, and the
        // host does not lay views out, so each round forces a measure and layout after idling. If
        // the rounds run out with no rows, getChildAt(0) returns null and the click throws.
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            MainActivityTest.idle(1);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
        }
        assertEquals(View.VISIBLE, activity.binding.subfoldersContainer.getVisibility());
        // Deletes any copy left by an earlier test in this JVM, so the later read shows that this
        // click downloaded the file.
        File cached = new File(CachePaths.INSTANCE.getFileCabinetPath() + "/F7001.pdf");
        cached.delete();

        // The download runs in the background, so the loop polls up to 100 idle rounds for the
        // viewer start. If none is recorded, started stays null and the next assertion throws.
        list.getChildAt(0).performClick();
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            MainActivityTest.idle(1);
            started = Shadows.shadowOf(activity).getNextStartedActivity();
        }

        assertEquals(DocumentViewerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(cached.getPath(), started.getStringExtra("absoluteFilePath"));
        // ISO-8859-1 maps each byte to exactly one char, so comparing the first four chars checks
        // the first four bytes of the file.
        assertTrue(new String(Files.readAllBytes(cached.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void optionsShareAndSaveTheFile() throws Exception {
        MyMobility.getSession().setApiToken("token");
        // CachePaths keeps the cache directory of the first test in this JVM; a device has one,
        // so that path is made to lead to this test's cache directory, which the FileProvider serves.
        java.nio.file.Path kept = new File(CachePaths.INSTANCE.getCacheRootPath()).toPath();
        java.nio.file.Path cache = RuntimeEnvironment.getApplication().getCacheDir().toPath();
        // In the first test of the JVM the two paths are equal and nothing changes. Otherwise the
        // earlier directory is moved aside, and a symbolic link from the kept path to this test's
        // cache takes its place.
        if (!kept.equals(cache)) {
            if (Files.exists(kept)) Files.move(kept, kept.resolveSibling("cache-of-an-earlier-test"));
            // The move leaves the parent directory in place. Creating it again is harmless and
            // makes sure the link has a parent.
            Files.createDirectories(kept.getParent());
            Files.createSymbolicLink(kept, cache);
        }
        // The file is written through the kept path, so with the link it ends up inside this
        // test's cache directory.
        File pdf = new File(CachePaths.INSTANCE.getFileCabinetPath(), "F7001.pdf");
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF-1.4 tax return".getBytes("ISO-8859-1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentViewerActivity.class)
                .putExtra("absoluteFilePath", pdf.getAbsolutePath())
                .putExtra("fileTitle", "Tax return.pdf");
        // The menu item can be clicked only after setup() has resumed the viewer and built its
        // options menu.
        DocumentViewerActivity viewer = Robolectric.buildActivity(DocumentViewerActivity.class, intent).setup().get();
        Shadows.shadowOf(viewer).clickMenuItem(app.ui.IdRes.document_options);
        MainActivityTest.idle(2);
        // The tag must match the one the viewer uses when it shows the sheet; otherwise sheet is
        // null and getView throws.
        DocumentOptionsBottomSheetFragment sheet = (DocumentOptionsBottomSheetFragment)
                viewer.getSupportFragmentManager().findFragmentByTag("DocumentOptionsBottomSheetFragment");

        sheet.getView().findViewById(R.id.shareOption).performClick();
        MainActivityTest.idle(2);
        // getNextStartedActivity removes and returns the earliest recorded start, which here is
        // the chooser from the share click.
        Intent chooser = Shadows.shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI names only F7001.pdf under the provider's cache path, not the file cabinet
        // subfolder the viewer was given.
        assertEquals("content://com.bridaren.mymobility.provider/cache/F7001.pdf", shared.toString());

        // A device has its Downloads folder.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Tax return.pdf");
        // The save click writes into this folder, so it is created first in case the host's
        // external storage does not have it.
        saved.getParentFile().mkdirs();
        sheet.getView().findViewById(R.id.saveOption).performClick();
        // The save is checked right after the click with no idling, so the copy into Downloads
        // must finish during the click.
        assertEquals("%PDF-1.4 tax return", new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1"));
        assertEquals("File Saved to Downloads", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Back from the chooser, the viewer clears the shared copy from the cache; the viewed file stays and saves whole.
        Shadows.shadowOf(viewer).receiveResult(chooser, Activity.RESULT_OK, null);
        assertFalse(new File(CachePaths.INSTANCE.getCacheRootPath(), "F7001.pdf").exists());
        saved.delete();
        // The first saved copy is deleted so that a second save has to read the viewed file again,
        // which shows the file is still whole after the shared copy is gone.
        sheet.getView().findViewById(R.id.saveOption).performClick();
        assertEquals("%PDF-1.4 tax return", new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1"));
    }

    /** The next activity started for result with this action, or of the upload form when null; others are passed over. */
    private static Intent nextStarted(ShadowActivity shadow, String action) throws InterruptedException {
        // A lambda cannot assign a local variable, so the match is passed out through a
        // one-element array.
        Intent[] found = new Intent[1];
        BriefingActivityTest.idleUntil(() -> {
            // Each recorded start-for-result is removed as it is read, so the ones that do not
            // match are lost. The loop stops at the first match, and idleUntil repeats the search
            // up to 200 times. When nothing matches, the method returns null.
            for (ShadowActivity.IntentForResult next; found[0] == null && (next = shadow.getNextStartedActivityForResult()) != null; ) {
                // An implicit intent has no component, so it can match only by its action and
                // never as the form.
                boolean form = next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(ScanAdditionalDetailsActivity.class.getName());
                if (action == null ? form : action.equals(next.intent.getAction())) found[0] = next.intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Returns the first direct child of cellContainer whose subtree holds a view with the given
     * text. The text check in TextView is a case-insensitive substring match, so an earlier cell
     * whose text merely contains the title would be chosen first.
     */
    private static View cell(MainActivity main, String title) {
        ViewGroup cells = main.findViewById(R.id.cellContainer);
        for (int i = 0; i < cells.getChildCount(); i++) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            cells.getChildAt(i).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return cells.getChildAt(i);
        }
        // With no match the caller gets null, and its performClick throws.
        return null;
    }

    /**
     * From the documents tab: its scan and upload buttons take a scanned or picked PDF to the
     * upload form; of the folders, the user's Tax and Immigration folders offer to add a document.
     */
    @Test
    public void documentsTabAndItsFoldersAddDocuments() throws Exception {
        MainActivity main = MainActivityTest.signInAndOpenMain();
        // The permission is granted before the upload click so that the permission check passes.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        ((ViewPager2) main.findViewById(R.id.homeViewPager)).setCurrentItem(2, false);
        MainActivityTest.idle(20);
        ShadowActivity shadow = Shadows.shadowOf(main);
        // The same PDF serves as both the scanned result and the picked file.
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 receipt".getBytes("ISO-8859-1"));

        main.findViewById(R.id.scanButton).performClick();
        MainActivityTest.idle(2);
        // The scanner is started through an IntentSender, so its result is delivered by hand under
        // the request code the activity used. The PDF's URI goes under the scanner library's
        // EXTRA_PDF key.
        shadow.callOnActivityResult(shadow.getLastIntentSenderRequest().requestCode, Activity.RESULT_OK,
                new Intent().putExtra(GmsDocumentScanningResult.EXTRA_PDF, Uri.fromFile(pdf)));
        // The default of 0 makes a missing uploadType fail the check. A scanned file gives 5,
        // which the picked-file check below tells apart from 6.
        assertEquals(5, shadow.getNextStartedActivityForResult().intent.getIntExtra("uploadType", 0));

        // The storage rationale screen may open beside the picker (it opens even when the
        // permission is held); the picker and then the form are taken from what was started.
        main.findViewById(R.id.uploadButton).performClick();
        // The picked file is returned as a FileProvider content URI, so the app reads it through a
        // content resolver, just as it would read a file from a real picker.
        shadow.receiveResult(nextStarted(shadow, Intent.ACTION_GET_CONTENT), Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(main, "com.bridaren.mymobility.provider", pdf)));
        assertEquals(6, nextStarted(shadow, null).getIntExtra("uploadType", 0));

        String fromProvider = main.getString(R.string.from_provider_title);
        // The title also serves as the assertion message, so a failure names the folder. Only the
        // folder titled with from_provider_title is expected to hide its add menu.
        for (String title : new String[] {"Tax", "Immigration", fromProvider}) {
            cell(main, title).performClick();
            // Each cell click records a folder intent, and the test builds the folder activity
            // from it by hand.
            DocumentsDetailActivity folder = Robolectric.buildActivity(DocumentsDetailActivity.class, shadow.getNextStartedActivity()).setup().get();
            MainActivityTest.idle(5);
            assertEquals(title, title.equals(fromProvider) ? View.GONE : View.VISIBLE, folder.binding.addDocumentMenu.getVisibility());
        }
    }

    @Test
    public void pickedFileIsCheckedThenGoesToTheUploadForm() throws Exception {
        DocumentsDetailActivity activity = openTaxFolder();
        MainActivityTest.idle(10);
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.pdf");
        empty.createNewFile();
        // Delivers an empty picked file under request code 1. The refusal dialog is read at once,
        // without idling, so the size check must happen during the result callback.
        Shadows.shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(empty)));
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(app.ui.StringIds.emptyFile),
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();

        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 receipt".getBytes("ISO-8859-1"));
        // A file with content passes the check. Its upload form is started asynchronously, so the
        // start is polled for as in the download test.
        Shadows.shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            MainActivityTest.idle(1);
            started = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ScanAdditionalDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The value 6 is the same uploadType that the documents tab's upload button produced.
        assertEquals(6, started.getIntExtra("uploadType", 0));
    }
}
