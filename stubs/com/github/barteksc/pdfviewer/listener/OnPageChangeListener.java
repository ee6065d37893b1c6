// Stand-in for AndroidPdfViewer's page callback: told the 0-based current page and the page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
