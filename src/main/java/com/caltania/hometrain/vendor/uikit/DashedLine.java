/*
 * Draws one dashed stroke through the middle of the view, as thick as the view's short side. The
 * stroke is vertical when the view is at least as tall as it is wide, and horizontal otherwise.
 */
package com.caltania.hometrain.vendor.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dashed line along the view's longer side, in the divider colour: the timeline of record rows.
 */
public class DashedLine extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFDDDDDD);
        // Dashes and gaps are 3 dp each; at a density of 2 that is 6 px on and 6 px off.
        float dash = 3 * getResources().getDisplayMetrics().density;
        paint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean vertical = getHeight() >= getWidth();
        paint.setStrokeWidth(vertical ? getWidth() : getHeight());
        // The path is rebuilt on each draw, so it follows changes in the view's size.
        path.reset();
        if (vertical) {
            path.moveTo(getWidth() / 2f, 0);
            path.lineTo(getWidth() / 2f, getHeight());
        } else {
            path.moveTo(0, getHeight() / 2f);
            path.lineTo(getWidth(), getHeight() / 2f);
        }
        canvas.drawPath(path, paint);
    }
}
