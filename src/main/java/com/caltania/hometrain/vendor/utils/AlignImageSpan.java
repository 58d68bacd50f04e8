/*
 * Extends ImageSpan with top and center vertical alignment. getSize widens the line's font metrics
 * so the drawable fits its chosen alignment, and draw translates the canvas to the matching y
 * offset. The drawable's bounds give both its width and height.
 */
package com.caltania.hometrain.vendor.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

/**
 * 用于解决ImageSpan对齐不灵活
 *
 */

public class AlignImageSpan extends ImageSpan {

    /**
     * 3 and 4 differ from DynamicDrawableSpan.ALIGN_BOTTOM (0) and ALIGN_BASELINE (1), so the
     * switches can tell all four apart.
     */
    public static final int ALIGN_TOP = 3;
    public static final int ALIGN_CENTER = 4;

    @IntDef({ALIGN_TOP, ALIGN_CENTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Alignment {
    }


    private WeakReference<Drawable> mDrawableRef;

    public AlignImageSpan(Drawable b) {
        this(b, ALIGN_CENTER);
    }

    public AlignImageSpan(Drawable b, @Alignment int alignment) {
        super(b, alignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetrics fmPaint = paint.getFontMetrics();
            float topPad = fmPaint.top - fmPaint.ascent;
            float bottomPad = fmPaint.bottom - fmPaint.descent;
            float top, bottom;
            switch (mVerticalAlignment) {
                case DynamicDrawableSpan.ALIGN_BASELINE:
                    fm.ascent = -rect.height();
                    fm.top = (int) (-rect.height() + topPad);
                    break;
                case ALIGN_TOP:
                    // only the lower edge moves so the image hangs from the ascent
                    bottom = rect.height() + fmPaint.ascent;
                    fm.descent = (int) bottom;
                    fm.bottom = (int) (bottom + bottomPad);
                    break;
                case ALIGN_CENTER:
                    // Centers the image on the text's middle. With ascent -40 and descent 10, the
                    // center is -15. A 30-pixel image then gets ascent -30 and descent 0. halfDh
                    // uses integer division, so an odd height rounds down.
                    float fontHeight = fmPaint.descent - fmPaint.ascent;
                    float centerY = fmPaint.descent - fontHeight / 2;
                    float halfDh = rect.height() / 2;
                    top = centerY - halfDh;
                    bottom = centerY + halfDh;
                    fm.ascent = (int) top;
                    fm.top = (int) (top + topPad);
                    fm.descent = (int) bottom;
                    fm.bottom = (int) (bottom + bottomPad);
                    break;
                default:
                    // Bottom alignment keeps the image's lower edge on the descent and raises the
                    // ascent to fit its height.
                    top = fmPaint.descent - rect.height();
                    fm.ascent = (int) top;
                    fm.top = (int) (top + topPad);
                    break;
            }
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        int transY;
        Rect rect = b.getBounds();
        switch (mVerticalAlignment) {
            case ALIGN_TOP:
                transY = top;
                break;
            case DynamicDrawableSpan.ALIGN_BASELINE:
                transY = y - rect.height();
                break;
            case ALIGN_CENTER:
                // Puts the image midway between the line's top and bottom. With top 0, bottom 60
                // and height 30, it is drawn at y 15.
                transY = (bottom - top - rect.height()) / 2 + top;
                break;
            default:
                transY = bottom - rect.height();
                break;
        }
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }


    /**
     * Holds the drawable weakly; if it has been collected, getDrawable is called again and the new
     * one is cached.
     */
    private Drawable getCachedDrawable() {
        Drawable d = null;
        if (mDrawableRef != null) {
            d = mDrawableRef.get();
        }
        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }
        return d;
    }
}
