/*
 * Contract for a PDF context that holds a document, a writer, an attribute map and an open flag,
 * and attaches and resolves objects keyed by a q0_2 value.
 */
package pdf.context;

import com.itextpdf.text.pdf.q0_2;
import com.itextpdf.text.pdf.x0_2;

import java.util.HashMap;

public interface PdfContext {
    void attachPage(q0_2 role, x0_2 cellValue);

    com.itextpdf.text.a_2 getDocument();

    HashMap getAttributes();

    q0_2 getWriter();

    boolean isOpen();

    x0_2 resolveObject(q0_2 role);

    void setDocument(com.itextpdf.text.a_2 elementAttributes);

    void setWriter(q0_2 role);
}
