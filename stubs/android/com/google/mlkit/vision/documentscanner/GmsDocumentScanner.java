// Stand-in for ML Kit's GmsDocumentScanner. The scanner is a device (a camera app in Google Play
// services) that this host does not have, so asking for its start intent fails; a scan result is
// handed in as GmsDocumentScanningResult describes.
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GmsDocumentScanner {
    private final GmsDocumentScannerOptions options;

    GmsDocumentScanner(GmsDocumentScannerOptions options) {
        this.options = options;
    }

    public Task<IntentSender> getStartScanIntent(Activity activity) {
        return Tasks.forException(new UnsupportedOperationException("No document scanner on this device"));
    }
}
