// Stand-in for AndroidPdfViewer's default scroll handle. Nothing is drawn: it keeps only whether
// the handle is shown, and hideDelayed() hides it after a second.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DefaultScrollHandle implements ScrollHandle {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new Runnable() {
        public void run() {
            hide();
        }
    };
    private boolean shown;

    public DefaultScrollHandle(Context context) {
    }

    public boolean shown() {
        return shown;
    }

    public void show() {
        handler.removeCallbacks(hideRunnable);
        shown = true;
    }

    public void hide() {
        shown = false;
    }

    public void hideDelayed() {
        handler.postDelayed(hideRunnable, 1000);
    }
}
