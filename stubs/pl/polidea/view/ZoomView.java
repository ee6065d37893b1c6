// Stand-in for android-zoom-view's ZoomView: a FrameLayout whose content a pinch zooms (1x to 4x)
// about the pinch point.
package pl.polidea.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

public class ZoomView extends FrameLayout {

    private static final float MAX_ZOOM = 4f;
    private float zoom = 1f;
    private final ScaleGestureDetector scaleDetector;

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.setPivotX(detector.getFocusX() - child.getLeft());
                    child.setPivotY(detector.getFocusY() - child.getTop());
                    child.setScaleX(zoom);
                    child.setScaleY(zoom);
                }
                return true;
            }
        });
    }

    public float getZoom() {
        return zoom;
    }

    /** Every touch feeds the pinch detector; a one-finger touch also reaches the content,
     * which a second finger cancels. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        if (ev.getPointerCount() == 1 && !scaleDetector.isInProgress()) super.dispatchTouchEvent(ev);
        return true;
    }
}
