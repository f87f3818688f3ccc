// Stand-in for ML Kit's GmsDocumentScanner. The scanner is a device (a camera app in Google Play
// services) that this host does not have: its start intent is a pending scan request that the host
// answers, with the scan result as GmsDocumentScanningResult describes.
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GmsDocumentScanner {
    private final GmsDocumentScannerOptions options;

    GmsDocumentScanner(GmsDocumentScannerOptions options) {
        this.options = options;
    }

    public Task<IntentSender> getStartScanIntent(Activity activity) {
        Intent scan = new Intent("com.google.mlkit.vision.documentscanner.SCAN").setPackage(activity.getPackageName());
        return Tasks.forResult(PendingIntent.getActivity(activity, 0, scan, PendingIntent.FLAG_IMMUTABLE).getIntentSender());
    }
}
