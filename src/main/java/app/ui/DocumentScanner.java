/*
 * Drives the ML Kit document scanner in two steps. startScan asks the scanning client for a start
 * intent and, once that task succeeds, launches it through the caller's ActivityResultLauncher.
 * handleResult is then called with the returned ActivityResult; on success it records the page
 * count and passes a file Uri for the produced PDF to the caller's four-argument callback.
 * Exceptions in either step are caught and logged only when they carry a message, so callers get
 * no error signal.
 */
package app.ui;

import android.app.Activity;
import android.content.IntentSender;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import app.analytics3.AnalyticsTracker;
import app.analytics3.DocumentEvent;
import logging.Logger2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions;
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning;
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;

import java.io.File;
import java.util.List;

public final class DocumentScanner {
    /**
     * Created once in the static initializer. Every method is static, so this instance carries no
     * state.
     */
    public static final DocumentScanner instance;

    private DocumentScanner() {
    }

    /**
     * Wraps the IntentSender in an IntentSenderRequest and starts it. It returns Unit so that it
     * fits a Function1.
     */
    private static final Unit launchScanner(ActivityResultLauncher scannerLauncher, IntentSender intentSender) {
        IntentSenderRequest.Builder requestBuilder = new IntentSenderRequest.Builder(intentSender);
        scannerLauncher.launch(requestBuilder.build());
        return Unit.INSTANCE;
    }

    /**
     * Passes the task's result, which the callback casts to IntentSender, on to the callback.
     */
    private static final void dispatchResult(Function1 callback, Object result) {
        callback.invoke(result);
    }

    /**
     * Acts as the failure listener for the start-intent task; an error with a null message is
     * dropped without logging.
     */
    private static final void logError(Exception e) {
        String message = e.getMessage();
        if (message != null) {
            Logger2.logger.log("error: " + message);
        }
    }

    public static void handleResult(ActivityResult activityResult, Function4 onScanSuccess) {
        try {
            Integer result = Integer.valueOf(activityResult.getResultCode());

            GmsDocumentScanningResult scanResult = GmsDocumentScanningResult.fromActivityResultIntent(activityResult.getData());
            // -1 is Activity.RESULT_OK
            if (result == -1 && scanResult != null) {
                List pages = scanResult.getPages();
                if (pages != null) {
                    for (Object page : pages) {
                        ((GmsDocumentScanningResult.Page) pages.get(0)).getImageUri();
                    }

                    // Sends the page count as a string, so a three-page scan sends "3". This runs
                    // before the PDF check, so the count is tracked even when no PDF comes back.
                    AnalyticsTracker.instance.trackEvent(DocumentEvent.PAGES_IN_PDF, String.valueOf(pages.size()));
                }

                GmsDocumentScanningResult.Pdf pdf = scanResult.getPdf();
                if (pdf != null) {
                    Uri pdfUri = pdf.getUri();
                    if (pdfUri != null) {
                        // Only the path part of the returned Uri is used, and a file-scheme Uri is
                        // rebuilt from it.
                        String path = pdfUri.getPath();
                        if (path != null) {
                            Uri fileUri = Uri.fromFile(new File(path));
                            // The arguments are the result code (-1 here), the PDF file Uri, and
                            // the literals false and 5, passed by position. If any earlier check
                            // fails, the callback is never invoked.
                            onScanSuccess.invoke(result, fileUri, false, 5);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            String message = e.getMessage();
            if (message != null) {
                Logger2.logger.log("error: " + message);
            }
        }

    }

    public static void startScan(Activity activity, ActivityResultLauncher scannerLauncher) {
        try {
            // Gallery import is enabled, so the user may pick existing images instead of capturing
            // new ones.
            GmsDocumentScannerOptions.Builder optionsBuilder = (new GmsDocumentScannerOptions.Builder()).setScannerMode(1).setResultFormats(102, 101).setGalleryImportAllowed(true).setScannerMode(1);
            // The launcher is captured here and used only after getStartScanIntent succeeds.
            Function1 scanCallback = sender -> launchScanner(scannerLauncher, (IntentSender) sender);
            Task scanTask = GmsDocumentScanning.getClient(optionsBuilder.build()).getStartScanIntent(activity);
            // The listeners run asynchronously, so startScan returns before the scanner opens. A
            // task failure goes to logError, while the catch below covers only exceptions thrown
            // synchronously.
            scanTask.addOnSuccessListener(result -> dispatchResult(scanCallback, result)).addOnFailureListener(error -> logError(error));
        } catch (Exception e) {
            String message = e.getMessage();
            if (message != null) {
                Logger2.logger.log("error: " + message);
            }
        }

    }

    static {
        DocumentScanner scanner = new DocumentScanner();
        instance = scanner;
    }
}
