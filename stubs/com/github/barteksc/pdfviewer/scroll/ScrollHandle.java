// Stand-in for AndroidPdfViewer's scroll handle.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
    boolean shown();

    void show();

    void hide();

    void hideDelayed();
}
