/*
 * PdfLoader that opens a PDF from an in-memory byte array by passing the bytes and the password to
 * PdfiumCore.newDocument.
 */
package app.pdf;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

public class BytesPdfLoader implements PdfLoader {

    private byte[] pdfBytes;

    public BytesPdfLoader(byte[] pdfBytes) {
        this.pdfBytes = pdfBytes;
    }

    @Override
    public PdfDocument openDocument(Context context, PdfiumCore pdfiumCore, String password) {
        return pdfiumCore.newDocument(pdfBytes, password);
    }
}
