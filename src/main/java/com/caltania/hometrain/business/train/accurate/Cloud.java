/*
 * Holds one cloud sprite of the scrolling background. The game view moves it left by changing x,
 * and draw scales the bitmap into a rectangle at its position.
 */
package com.caltania.hometrain.business.train.accurate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;

public class Cloud {
    private Bitmap bitmap;
    private int mGameWidth;
    private int x;
    private int y;
    private int mWidth;
    private int mHeight;
    private RectF rectF = new RectF();

    public Cloud(int mWidth, int mHeight, Bitmap bitmap, float cloudWidth, Point cloudPoint) {
        this.bitmap = bitmap;
        mGameWidth = mWidth;
        this.mWidth = (int) cloudWidth;
        // Height keeps the bitmap's aspect ratio at the requested width. For example, a 216-wide
        // cloud from a 108x50 bitmap gets height 100.
        this.mHeight = (int) (this.mWidth * 1f / bitmap.getWidth() * bitmap.getHeight());

        this.x = cloudPoint.x;
        // Here mHeight is the view-height parameter, not the field, so y is measured up from the
        // bottom with an extra 230 offset.
        this.y = mHeight - cloudPoint.y + 230;
    }

    public void draw(Canvas canvas) {
        // Once x is more than one game width off the left edge, it is folded back by the
        // remainder. For example, x = -2500 with width 1000 becomes -500.
        if (-x > mGameWidth) {
            x = x % mGameWidth;
        }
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
