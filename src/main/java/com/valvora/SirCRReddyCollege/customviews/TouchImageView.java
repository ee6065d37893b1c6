/*
 * One Matrix drives the drawn image. onSizeChanged fits and centres the drawable, and that fitted
 * size counts as zoom 1. A pinch multiplies the zoom within 1 to maxScale around the fingers, and
 * a one-finger drag moves the image. After every pinch or drag step, fitInside corrects the
 * position and applies the matrix.
 */
package com.valvora.SirCRReddyCollege.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that is zoomed with two fingers (from 1x up to the maximum zoom) and moved with
 * one finger while zoomed.
 */
@SuppressLint({"AppCompatCustomView", "ClickableViewAccessibility"})
public class TouchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    private final ScaleGestureDetector scaleDetector;
    // Zoom is measured relative to the fitted image, not as the matrix's absolute scale, so 1
    // means fitted.
    private float scale = 1f;
    private float maxScale = 3f;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the target zoom, then turns it back into a step. Example: at scale 2 with
                // maxScale 3, a gesture factor of 2 aims at 4, is clamped to 3, and gives a step
                // of 1.5.
                float factor = Math.max(1f, Math.min(maxScale, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fitInside();
                return true;
            }
        });
    }

    public void setMaxZoom(float max) {
        maxScale = max;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips drawables that have no intrinsic size.
        if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
            float dw = getDrawable().getIntrinsicWidth(), dh = getDrawable().getIntrinsicHeight();
            // Example: a 1000x500 image in a 500x500 view gets fit 0.5, which gives 500x250
            // shifted down 125 px to centre it.
            float fit = Math.min(w / dw, h / dh);
            matrix.setScale(fit, fit);
            matrix.postTranslate((w - dw * fit) / 2, (h - dh * fit) / 2);
            scale = 1f;
            setImageMatrix(matrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            last.set(event.getX(), event.getY());
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // When a finger lifts, the drag restarts from a finger that is still down, so the
            // image does not jump.
            int keep = event.getActionIndex() == 0 ? 1 : 0;
            last.set(event.getX(keep), event.getY(keep));
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
            last.set(event.getX(), event.getY());
            fitInside();
        }
        return true;
    }

    // keeps the zoomed image covering the view, or centred where it is smaller than the view
    private void fitInside() {
        if (getDrawable() == null) {
            return;
        }
        float[] v = new float[9];
        matrix.getValues(v);
        float w = getDrawable().getIntrinsicWidth() * v[Matrix.MSCALE_X], h = getDrawable().getIntrinsicHeight() * v[Matrix.MSCALE_Y];
        // Example: with the view 500 px wide, the image 1000 px wide and an offset of +100, the
        // clamp pulls the offset to 0. dx is then -100, and the image's left edge meets the
        // view's.
        float dx = w <= getWidth() ? (getWidth() - w) / 2 - v[Matrix.MTRANS_X] : Math.min(0, Math.max(getWidth() - w, v[Matrix.MTRANS_X])) - v[Matrix.MTRANS_X];
        float dy = h <= getHeight() ? (getHeight() - h) / 2 - v[Matrix.MTRANS_Y] : Math.min(0, Math.max(getHeight() - h, v[Matrix.MTRANS_Y])) - v[Matrix.MTRANS_Y];
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
