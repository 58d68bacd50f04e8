/*
 * Draws a ring of 100 radial ticks, rotating the canvas by 3.6 degrees per tick. Tick i is
 * coloured main_blue while i is below the value from setCompleteDegree and the divider colour
 * otherwise. The value itself is written in the centre, and setting it triggers a redraw.
 */
package com.caltania.hometrain.vendor.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.utils.ColorUtil;

/**
 * Dial of the current being synchronised: 100 ticks round the face, those up to the completed
 * degree coloured, and the degree in the middle.
 */
public class ClockView extends View {
    private static final int TICKS = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int completeDegree;

    public ClockView(Context context) {
        this(context, null);
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCompleteDegree(int degree) {
        completeDegree = degree;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The face fits the smaller side. Each tick runs from the rim inward to 0.8 of the radius
        // and is drawn upright at the top before rotation; for example, a value of 30 colours
        // ticks 0 to 29.
        float radius = Math.min(cx, cy);
        paint.setStrokeWidth(radius / 40);
        for (int i = 0; i < TICKS; i++) {
            paint.setColor(i < completeDegree ? ColorUtil.getColor(R.color.main_blue) : ColorUtil.getColor(R.color.seperator));
            canvas.save();
            canvas.rotate(360f * i / TICKS, cx, cy);
            canvas.drawLine(cx, cy - radius, cx, cy - radius * 0.8f, paint);
            canvas.restore();
        }
        paint.setColor(ColorUtil.getColor(R.color.main_black));
        paint.setTextSize(radius / 2);
        // The baseline sits a sixth of the radius below the centre, which lowers text of
        // half-radius size toward the middle.
        canvas.drawText(String.valueOf(completeDegree), cx, cy + radius / 6, paint);
    }
}
