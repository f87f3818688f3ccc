/*
 * Single-method lookup that resolves a PdfName to a PdfObject.
 */
package pdf.context;

import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfObject;

public interface PdfLookup {
    PdfObject lookupObject(PdfName role);
}
