// Stand-in for AndroidPdfViewer's tap callback: returns true when it consumed the tap.
package com.github.barteksc.pdfviewer.listener;

import android.view.MotionEvent;

public interface OnTapListener {
    boolean onTap(MotionEvent e);
}
