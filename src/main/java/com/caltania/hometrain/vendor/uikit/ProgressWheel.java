package com.caltania.hometrain.vendor.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.utils.ColorUtil;

/**
 * Ring of the time counter: a grey track and, from the top clockwise, an arc of the given
 * degrees.
 */
public class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float degrees;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Degrees of the arc, 0 to 360; larger values draw the full ring.
     */
    public void setPercentage(float degrees) {
        this.degrees = Math.max(0f, Math.min(360f, degrees));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 12f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(ColorUtil.getColor(R.color.seperator));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(ColorUtil.getColor(R.color.main_blue));
        canvas.drawArc(oval, -90, degrees, false, paint);
    }
}
