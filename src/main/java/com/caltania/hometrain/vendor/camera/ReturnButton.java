/*
 * Draws a white down-pointing chevron from two stroked lines that meet at the lower middle point,
 * with every end placed as a fraction of the view's width and height so it scales with the view.
 */
package com.caltania.hometrain.vendor.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Closes the camera: a white downward chevron.
 */
public class ReturnButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ReturnButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp in pixels, e.g. 12 px at density 3.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        canvas.drawLine(w * 0.25f, h * 0.4f, w * 0.5f, h * 0.6f, paint);
        canvas.drawLine(w * 0.5f, h * 0.6f, w * 0.75f, h * 0.4f, paint);
    }
}
