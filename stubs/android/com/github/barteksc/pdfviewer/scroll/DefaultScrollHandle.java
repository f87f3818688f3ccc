// Stand-in for android-pdf-viewer's DefaultScrollHandle (not served); the stand-in viewer does not scroll.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle implements ScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
