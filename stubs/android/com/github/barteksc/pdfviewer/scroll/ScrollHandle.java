// Stand-in for android-pdf-viewer's scroll handle type (not served); the stand-in viewer does not scroll.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
