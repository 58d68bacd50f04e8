package com.caltania.hometrain.business.train.accurate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * The bird the EMG level lifts: it keeps to a column a quarter of the scene from the left, a
 * twelfth of the scene wide; the game sets its height.
 */
public class Bird {
    private final Bitmap bitmap;
    private final int x;
    private int y;
    private final int mWidth;
    private final int mHeight;
    private final RectF rectF = new RectF();

    public Bird(int sceneWidth, int sceneHeight, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.mWidth = sceneWidth / 12;
        this.mHeight = (int) (mWidth * 1f / bitmap.getWidth() * bitmap.getHeight());
        this.x = sceneWidth / 4;
        this.y = sceneHeight / 2;
    }

    public void draw(Canvas canvas) {
        rectF.set(x, y, x + mWidth, y + mHeight);
        canvas.drawBitmap(bitmap, null, rectF, null);
    }

    public int getX() {
        return x;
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
