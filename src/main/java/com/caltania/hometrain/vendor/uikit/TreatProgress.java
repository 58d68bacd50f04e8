package com.caltania.hometrain.vendor.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.utils.ColorUtil;

import java.util.ArrayList;

/**
 * Bar of a session's recipes: one segment per recipe, as wide as its time; the segments before
 * and at the current position are coloured.
 */
public class TreatProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<Integer> times = new ArrayList<>();
    private int position;

    public TreatProgress(Context context) {
        this(context, null);
    }

    public TreatProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (6 * getResources().getDisplayMetrics().density));
    }

    public void setProgress(int position, ArrayList<Integer> times) {
        this.position = position;
        this.times = times == null ? new ArrayList<>() : times;
        invalidate();
    }

    /** As tall as its minimum (a thin bar), as wide as it is given. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int total = 0;
        for (int time : times) {
            total += time;
        }
        if (total <= 0) {
            return;
        }
        float gap = getHeight() / 2f;
        float x = 0;
        for (int i = 0; i < times.size(); i++) {
            float width = getWidth() * times.get(i) / (float) total;
            paint.setColor(i <= position ? ColorUtil.getColor(R.color.main_blue) : ColorUtil.getColor(R.color.seperator));
            canvas.drawRect(x, 0, x + width - gap, getHeight(), paint);
            x += width;
        }
    }
}
