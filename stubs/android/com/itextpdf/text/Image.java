// Stand-in for iText's com.itextpdf.text.Image (iText is AGPL and not used here): hands on to
// OpenPDF's com.lowagie.text.Image. Only the members the app calls.
package com.itextpdf.text;

import java.io.IOException;

public class Image extends Rectangle {
    private Image(com.lowagie.text.Image image) {
        super(image);
    }

    public static Image getInstance(byte[] data) throws BadElementException, IOException {
        try {
            return new Image(com.lowagie.text.Image.getInstance(data));
        } catch (com.lowagie.text.BadElementException e) {
            throw new BadElementException(e);
        }
    }

    public void setAbsolutePosition(float absoluteX, float absoluteY) {
        ((com.lowagie.text.Image) openPdf).setAbsolutePosition(absoluteX, absoluteY);
    }
}
