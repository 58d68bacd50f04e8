/*
 * One mountain sprite of the scrolling background. The game view shifts x each frame, and draw
 * scales the bitmap into a rectangle whose height follows the bitmap's aspect ratio.
 */
package com.caltania.hometrain.business.train.accurate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;

public class Mountain {
    private Bitmap bitmap;
    private int x;
    private int y;
    private int mWidth;
    private int mHeight;
    private RectF rectF = new RectF();

    public Mountain(int mWidth, int mHeight, Bitmap bitmap, float mountainWidth, Point mountainPoint) {
        this.bitmap = bitmap;
        this.mWidth = (int) mountainWidth;
        // For example, width 1000 from a 500x200 bitmap gives height 400; the int cast drops any
        // fraction.
        this.mHeight = (int) (this.mWidth * 1f / bitmap.getWidth() * bitmap.getHeight());

        this.x = mountainPoint.x;
        // This mHeight is the view-height parameter, so mountainPoint.y is the distance from the
        // bottom to the mountain's top edge.
        this.y = mHeight - mountainPoint.y;
    }

    public void draw(Canvas canvas) {
        // rectF is reused across frames, so drawing allocates nothing.
        rectF.set(x, y, x + mWidth, y + mHeight);
        canvas.drawBitmap(bitmap, null, rectF, null);
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getmWidth() {
        return mWidth;
    }

    public int getmHeight() {
        return mHeight;
    }
}
