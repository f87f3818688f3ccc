/*
 * Abstraction for opening a PdfDocument through a supplied PdfiumCore and password.
 */
package app.pdf;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

public interface PdfLoader {
    PdfDocument openDocument(Context context, PdfiumCore pdfiumCore, String password);
}
