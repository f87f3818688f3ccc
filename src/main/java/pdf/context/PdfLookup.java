package pdf.context;

import com.itextpdf.text.pdf.q0_2;
import com.itextpdf.text.pdf.x0_2;

public interface PdfLookup {
    /**
     * Has one abstract method, so a lambda can implement it.
     */
    x0_2 lookupObject(q0_2 role);
}
