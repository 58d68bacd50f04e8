/*
 * One tree sprite of the scrolling background. The game view moves x left each frame, and draw
 * scales the bitmap into a rectangle sized from the requested width.
 */
package com.caltania.hometrain.business.train.accurate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;

public class Tree {
    private Bitmap bitmap;
    private int x;
    private int y;
    private int mWidth;
    private int mHeight;
    private RectF rectF = new RectF();

    public Tree(int mWidth, int mHeight, int mGroundHeight, Bitmap bitmap, float treeWidth, Point treePoint) {
        this.bitmap = bitmap;
        this.mWidth = (int) treeWidth;
        // Height keeps the bitmap's aspect ratio. The int cast truncates the width first, so
        // 475.714 becomes 475.
        this.mHeight = (int) (this.mWidth * 1f / bitmap.getWidth() * bitmap.getHeight());

        this.x = treePoint.x;
        // mHeight here is the view-height parameter, so treePoint.y is the distance from the
        // bottom of the view to the tree's top edge.
        this.y = mHeight - treePoint.y;
    }

    public void draw(Canvas canvas) {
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
