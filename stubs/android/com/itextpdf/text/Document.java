// Stand-in for iText's com.itextpdf.text.Document (iText is AGPL and not used here): hands on to
// OpenPDF's com.lowagie.text.Document. Only the members the app calls.
package com.itextpdf.text;

import com.lowagie.text.DocumentException;

public class Document {
    /** The OpenPDF document this stands for. */
    public final com.lowagie.text.Document openPdf;

    public Document(Rectangle pageSize) {
        openPdf = new com.lowagie.text.Document(pageSize.openPdf);
    }

    public void open() {
        openPdf.open();
    }

    public boolean setPageSize(Rectangle pageSize) {
        return openPdf.setPageSize(pageSize.openPdf);
    }

    public boolean newPage() {
        return openPdf.newPage();
    }

    public boolean add(Image image) throws DocumentException {
        return openPdf.add((com.lowagie.text.Image) image.openPdf);
    }

    public void close() {
        openPdf.close();
    }
}
