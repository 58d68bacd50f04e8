/*
 * Adds pinch zoom to an image view. Each scale step multiplies the running scale by the gesture's
 * factor, clamps the result to between 1 and 4, and applies it around the fingers' focus to the
 * matrix saved when zooming began.
 */
package com.caltania.hometrain.vendor.uikit;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image of the chat's picture preview that the user can zoom with two fingers, between its
 * fitted size and four times that.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private final Matrix fitted = new Matrix();
    private final ScaleGestureDetector detector;
    private float scale = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // For example, a scale of 3 times a factor of 1.5 gives 4.5, which is clamped to
                // 4.
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * d.getScaleFactor()));
                // At scale 1, the matrix the view currently shows under its own scale type is
                // saved as the base. The view then switches to MATRIX, so later matrices are used
                // as given.
                if (scale == 1f) {
                    fitted.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                Matrix matrix = new Matrix(fitted);
                matrix.postScale(next, next, d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                scale = next;
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }
}
