/*
 * Draws one of two round buttons picked by setType: a light grey disc with a black back arrow, or
 * a white disc with a green tick. Every shape is placed as a fraction of the view's size, and
 * setType redraws at once.
 */
package com.caltania.hometrain.vendor.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round button shown after a capture: TYPE_CANCEL (a back arrow, retake) or TYPE_CONFIRM (a tick,
 * keep the picture).
 */
public class TypeButton extends View {

    public static final int TYPE_CANCEL = 1;
    public static final int TYPE_CONFIRM = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Any value other than TYPE_CONFIRM, including an unknown int, draws the cancel look.
     */
    private int type = TYPE_CANCEL;

    public TypeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This 3 dp width only matters for the stroked arrow and tick; the disc is filled.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The style is set again on each draw because the same paint is switched to STROKE for the
        // glyph below.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(type == TYPE_CONFIRM ? Color.WHITE : 0xEEDCDCDC);
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
        paint.setStyle(Paint.Style.STROKE);
        if (type == TYPE_CONFIRM) {
            paint.setColor(0xFF00CC00);
            canvas.drawLine(w * 0.3f, h * 0.5f, w * 0.45f, h * 0.65f, paint);
            canvas.drawLine(w * 0.45f, h * 0.65f, w * 0.72f, h * 0.35f, paint);
        } else {
            paint.setColor(Color.BLACK);
            // The back arrow is a horizontal shaft plus two short heads, all meeting at its left
            // end (0.3 w, 0.5 h).
            canvas.drawLine(w * 0.3f, h * 0.5f, w * 0.7f, h * 0.5f, paint);
            canvas.drawLine(w * 0.3f, h * 0.5f, w * 0.45f, h * 0.35f, paint);
            canvas.drawLine(w * 0.3f, h * 0.5f, w * 0.45f, h * 0.65f, paint);
        }
    }
}
