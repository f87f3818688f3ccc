// Stand-in for iText's com.itextpdf.text.BadElementException (iText is AGPL and not used here):
// wraps OpenPDF's exception of the same name.
package com.itextpdf.text;

public class BadElementException extends Exception {
    public BadElementException(Exception cause) {
        super(cause);
    }
}
