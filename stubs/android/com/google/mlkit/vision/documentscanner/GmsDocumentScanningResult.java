// Stand-in for ML Kit's GmsDocumentScanningResult (the document scanner is not served here). A
// scan result travels in the result Intent as the extras EXTRA_PAGES (the page image uris) and
// EXTRA_PDF (the PDF's uri).
package com.google.mlkit.vision.documentscanner;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class GmsDocumentScanningResult {
    public static final String EXTRA_PAGES = "extra_scanning_result_pages";
    public static final String EXTRA_PDF = "extra_scanning_result_pdf";

    private final List<Page> pages;
    private final Pdf pdf;

    private GmsDocumentScanningResult(List<Page> pages, Pdf pdf) {
        this.pages = pages;
        this.pdf = pdf;
    }

    /** Null when the intent carries no scan result. */
    public static GmsDocumentScanningResult fromActivityResultIntent(Intent intent) {
        if (intent == null || !(intent.hasExtra(EXTRA_PAGES) || intent.hasExtra(EXTRA_PDF))) {
            return null;
        }
        List<Page> pages = null;
        ArrayList<Uri> pageUris = intent.getParcelableArrayListExtra(EXTRA_PAGES);
        if (pageUris != null) {
            pages = new ArrayList<>();
            for (Uri uri : pageUris) {
                pages.add(new Page(uri));
            }
        }
        Uri pdfUri = intent.getParcelableExtra(EXTRA_PDF);
        return new GmsDocumentScanningResult(pages, pdfUri == null ? null : new Pdf(pdfUri));
    }

    public List<Page> getPages() {
        return pages;
    }

    public Pdf getPdf() {
        return pdf;
    }

    public static class Page {
        private final Uri imageUri;

        Page(Uri imageUri) {
            this.imageUri = imageUri;
        }

        public Uri getImageUri() {
            return imageUri;
        }
    }

    public static class Pdf {
        private final Uri uri;

        Pdf(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
