// Stand-in for iText's com.itextpdf.text.Rectangle (iText is AGPL and not used here): a page or
// image size, held as an OpenPDF (com.lowagie.text) rectangle. Only the members the app calls.
package com.itextpdf.text;

public class Rectangle {
    final com.lowagie.text.Rectangle openPdf;

    Rectangle(com.lowagie.text.Rectangle openPdf) {
        this.openPdf = openPdf;
    }
}
