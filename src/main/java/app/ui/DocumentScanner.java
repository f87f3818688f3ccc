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

import H7.Unit;

import S7.Function1;
import S7.r_2;

import java.io.File;
import java.util.List;

/**
 * Stateless singleton, created once in the static initializer.
 */
public final class DocumentScanner {
    public static final DocumentScanner instance;

    private DocumentScanner() {
    }

    private static final Unit launchScanner(ActivityResultLauncher scannerLauncher, IntentSender intentSender) {
        IntentSenderRequest.Builder requestBuilder = new IntentSenderRequest.Builder(intentSender);
        scannerLauncher.launch(requestBuilder.build());
        return Unit.INSTANCE;
    }

    private static final void dispatchResult(Function1 callback, Object result) {
        callback.invoke(result);
    }

    /**
     * Exceptions without a message are dropped without logging.
     */
    private static final void logError(Exception e) {
        String message = e.getMessage();
        if (message != null) {
            Logger2.logger.log("error: " + message);
        }
    }

    /**
     * Calls onScanSuccess only when the result is -1, the scan result exists and the PDF has a
     * path. Every other case, and any exception, ends with no callback.
     */
    public final void handleResult(ActivityResult activityResult, r_2 onScanSuccess) {
        try {
            Integer result = Integer.valueOf(activityResult.b());

            o3.d_2 scanResult = o3.d_2.a(activityResult.a());
            // -1 is Activity.RESULT_OK
            if (result == -1 && scanResult != null) {
                List pages = scanResult.b();
                if (pages != null) {
                    for (Object page : pages) {
                        ((o3.d_2.a_2) pages.get(0)).a();
                    }

                    // The page count goes to analytics as text; 3 pages gives "3".
                    AnalyticsTracker.instance.trackEvent(DocumentEvent.PAGES_IN_PDF, String.valueOf(pages.size()));
                }

                o3.d_2.b_2 pdf = scanResult.c();
                if (pdf != null) {
                    Uri pdfUri = pdf.b();
                    if (pdfUri != null) {
                        String path = pdfUri.getPath();
                        if (path != null) {
                            // The path is rewrapped with Uri.fromFile, so the callback gets a
                            // file: Uri whatever the original scheme.
                            Uri fileUri = Uri.fromFile(new File(path));
                            onScanSuccess.f(result, fileUri, false, 5);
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

    /**
     * Errors while building the request are caught here, and task failures go to logError. Neither
     * reaches the caller.
     */
    public final void startScan(Activity activity, ActivityResultLauncher scannerLauncher) {
        try {
            o3.b_2.a_2 optionsBuilder = (new o3.b_2.a_2()).d(1).c(102, 101).b(true).d(1);
            // The task's success value is cast to IntentSender; any other type throws inside the
            // callback.
            Function1 scanCallback = sender -> launchScanner(scannerLauncher, (IntentSender) sender);
            U1.j_2 scanTask = o3.c_2.a(optionsBuilder.a()).b(activity);
            scanTask.f(result -> dispatchResult(scanCallback, result)).d(error -> logError(error));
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
