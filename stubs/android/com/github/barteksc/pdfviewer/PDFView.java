// Stand-in for com.github.barteksc.pdfviewer.PDFView of android-pdf-viewer (not served): only the
// members the app calls. It opens the bytes with Apache PDFBox, shows the page count, and reports a
// wrong or missing password as pdfium's PdfPasswordException, as the real viewer does.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.shockwave.pdfium.PdfPasswordException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

public class PDFView extends RelativeLayout {
    private final TextView pageText;
    private int pageCount;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        pageText = new TextView(context);
        addView(pageText);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    public int getPageCount() {
        return pageCount;
    }

    public class Configurator {
        private final byte[] bytes;
        private OnErrorListener onErrorListener;
        private String password;

        private Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        /**
         * The handle is ignored here, unlike in android-pdf-viewer, where the handle is attached
         * to the view for scrolling through pages.
         */
        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            return this;
        }

        /**
         * Loads synchronously and shows only a page-count label, where the library decodes the
         * file in the background and renders its pages.
         */
        public void load() {
            try (PDDocument document = Loader.loadPDF(bytes, password == null ? "" : password)) {
                pageCount = document.getNumberOfPages();
                pageText.setText(pageCount + (pageCount == 1 ? " page" : " pages"));
            } catch (InvalidPasswordException e) {
                fail(new PdfPasswordException(e.getMessage()));
            } catch (Exception e) {
                fail(e);
            }
        }

        private void fail(Throwable t) {
            pageCount = 0;
            pageText.setText("");
            if (onErrorListener != null) {
                onErrorListener.onError(t);
            }
        }
    }
}
