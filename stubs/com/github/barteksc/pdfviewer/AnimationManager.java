// Stand-in for AndroidPdfViewer's AnimationManager: flings the PDFView's offsets.
package com.github.barteksc.pdfviewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.OverScroller;

/**
 * Of the library's animations only the fling is kept; its x, y and zoom animations are absent, so
 * nothing here animates a zoom.
 */
public class AnimationManager {

    private final PDFView pdfView;
    private final OverScroller scroller;
    private ValueAnimator animator;

    public AnimationManager(PDFView pdfView) {
        this.pdfView = pdfView;
        scroller = new OverScroller(pdfView.getContext());
    }

    public void startFlingAnimation(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        stopFling();
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(scroller.getDuration());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator a) {
                if (scroller.computeScrollOffset()) {
                    pdfView.moveTo(scroller.getCurrX(), scroller.getCurrY());
                    pdfView.loadPageByOffset();
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                pdfView.loadPages();
            }
        });
        animator.start();
    }

    public void stopFling() {
        if (animator != null) animator.cancel();
        scroller.forceFinished(true);
    }
}
