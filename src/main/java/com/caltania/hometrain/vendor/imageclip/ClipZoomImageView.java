/*
 * Places a picture under a square clip frame, lets the user drag and pinch it, and renders the
 * framed part to a bitmap. One matrix holds the picture's placement. onLayout sets the first
 * cover-and-centre fit once for each new picture or padding, and gestures post moves and scales
 * onto that matrix. keepFrameCovered corrects each change, onDraw dims everything outside the
 * frame, and clip replays the same matrix offscreen.
 */
package com.caltania.hometrain.vendor.imageclip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture under a square clip frame that spans the width less the horizontal padding,
 * centred vertically. The picture always covers the frame; it can be dragged and pinch-zoomed.
 * clip() returns the part of the picture inside the frame.
 */
public class ClipZoomImageView extends AppCompatImageView {

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private int horizontalPadding;
    /**
     * False until onLayout has fitted the current picture; cleared when the picture or padding
     * changes so the next layout fits it again.
     */
    private boolean placed;
    private float lastX;
    private float lastY;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        horizontalPadding = (int) (20 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        placed = false;
        requestLayout();
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        placed = false;
        requestLayout();
    }

    private RectF frame() {
        // The frame side is the width less both paddings, e.g. a 1080 px view with 60 px padding
        // gives a 960 px square from x 60 to 1020, centred vertically; it is recomputed on each
        // call, so it follows size changes.
        float size = getWidth() - 2f * horizontalPadding;
        float top = (getHeight() - size) / 2f;
        return new RectF(horizontalPadding, top, horizontalPadding + size, top + size);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable d = getDrawable();
        if (!placed && d != null && getWidth() > 0 && d.getIntrinsicWidth() > 0) {
            RectF frame = frame();
            // The larger ratio makes the picture cover the frame in both directions, e.g. a
            // 4000×3000 picture under a 960 px frame gets max(0.24, 0.32) = 0.32, giving 1280×960.
            float scale = Math.max(frame.width() / d.getIntrinsicWidth(), frame.height() / d.getIntrinsicHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f, (getHeight() - d.getIntrinsicHeight() * scale) / 2f);
            setImageMatrix(matrix);
            placed = true;
        }
    }

    /** Scales up and moves the picture so that no part of the frame is left uncovered. */
    private void keepFrameCovered() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF frame = frame();
        RectF image = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(image);
        // A ratio above 1 means the mapped picture is smaller than the frame in some direction,
        // e.g. 800 px wide under a 960 px frame grows it by 1.2 about the frame's centre.
        float grow = Math.max(frame.width() / image.width(), frame.height() / image.height());
        if (grow > 1) {
            matrix.postScale(grow, grow, frame.centerX(), frame.centerY());
            image.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(image);
        }
        // After growing, the picture is at least as wide as the frame, so at most one side can
        // fall short: a left edge inside the frame is pulled back to it, otherwise a short right
        // edge is pushed out.
        float dx = image.left > frame.left ? frame.left - image.left : Math.max(0, frame.right - image.right);
        float dy = image.top > frame.top ? frame.top - image.top : Math.max(0, frame.bottom - image.bottom);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // A new press or any multi-finger event only resets the anchor, so when fingers are added
        // or lifted the drag resumes from where they are instead of jumping.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getPointerCount() > 1) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            keepFrameCovered();
            lastX = event.getX();
            lastY = event.getY();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF frame = frame();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xAA000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        canvas.drawRect(frame, paint);
    }

    /** The picture inside the frame, at the size the frame has on screen; null without a picture. */
    public Bitmap clip() {
        Drawable d = getDrawable();
        RectF frame = frame();
        // A view narrower than twice the padding gives an empty frame and also returns null.
        if (d == null || frame.width() <= 0 || frame.height() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Moving the origin to the frame's corner and then applying the on-screen matrix draws
        // exactly what shows inside the frame.
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        d.draw(canvas);
        return bitmap;
    }
}
