// Stand-in for ML Kit's document scanner options (com.google.mlkit:play-services-mlkit-document-scanner
// is not served here). Only the members the app calls.
package com.google.mlkit.vision.documentscanner;

public class GmsDocumentScannerOptions {
    public static final int RESULT_FORMAT_JPEG = 101;
    public static final int RESULT_FORMAT_PDF = 102;
    public static final int SCANNER_MODE_FULL = 1;

    final int scannerMode;
    final boolean galleryImportAllowed;
    final int[] resultFormats;

    private GmsDocumentScannerOptions(Builder builder) {
        scannerMode = builder.scannerMode;
        galleryImportAllowed = builder.galleryImportAllowed;
        resultFormats = builder.resultFormats;
    }

    public static class Builder {
        private int scannerMode = SCANNER_MODE_FULL;
        private boolean galleryImportAllowed;
        private int[] resultFormats = {RESULT_FORMAT_JPEG};

        public Builder setScannerMode(int scannerMode) {
            this.scannerMode = scannerMode;
            return this;
        }

        public Builder setResultFormats(int format, int... moreFormats) {
            resultFormats = new int[moreFormats.length + 1];
            resultFormats[0] = format;
            System.arraycopy(moreFormats, 0, resultFormats, 1, moreFormats.length);
            return this;
        }

        public Builder setGalleryImportAllowed(boolean allowed) {
            galleryImportAllowed = allowed;
            return this;
        }

        public GmsDocumentScannerOptions build() {
            return new GmsDocumentScannerOptions(this);
        }
    }
}
