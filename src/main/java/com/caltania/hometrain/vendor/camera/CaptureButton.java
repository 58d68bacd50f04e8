/*
 * Draws the shutter as two filled discs centred in the view: a light grey one whose radius is half
 * the shorter side, then a white one at three quarters of that radius.
 */
package com.caltania.hometrain.vendor.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The shutter: a white disc inside a grey ring. A tap takes the picture.
 */
public class CaptureButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CaptureButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(0xFFD0D0D0);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        // The white disc is drawn second so it covers the middle of the grey one and leaves only a
        // grey ring showing.
        paint.setColor(Color.WHITE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * 0.75f, paint);
    }
}
