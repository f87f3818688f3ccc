// Stand-in for iText's com.itextpdf.text.pdf.PdfWriter (iText is AGPL and not used here): hands on
// to OpenPDF's com.lowagie.text.pdf.PdfWriter. Only the members the app calls.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;
import com.lowagie.text.DocumentException;

import java.io.OutputStream;

public class PdfWriter {
    private PdfWriter() {
    }

    public static PdfWriter getInstance(Document document, OutputStream os) throws DocumentException {
        com.lowagie.text.pdf.PdfWriter.getInstance(document.openPdf, os);
        return new PdfWriter();
    }
}
