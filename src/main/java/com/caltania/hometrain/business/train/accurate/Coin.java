/*
 * A collectable coin sprite. The game view shifts it left each frame, draws it, and asks touchBird
 * whether it overlaps the bird. A hit marks the coin for removal and plays a sound through the
 * game view's static SoundPool, whose sound id all coins share.
 */
package com.caltania.hometrain.business.train.accurate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;

import com.caltania.hometrain.R;

public class Coin {
    private Bitmap bitmap;                                      // 金币
    private int x;
    private int y;
    private int mWidth;
    private int mHeight;
    private RectF rectF = new RectF();
    /**
     * The sound id is shared by all coins and loaded once into the static pool. -1 means it is not
     * loaded into the current pool yet.
     */
    public static int sound = -1;
    private boolean shouldRemove = false;

    public Coin(Context context, int mWidth, int mHeight, Bitmap bitmap, float coinWidth, Point coinPoint) {
        this.bitmap = bitmap;
        this.mWidth = (int) (coinWidth);
        this.mHeight = (int) (this.mWidth * 1f / bitmap.getWidth() * bitmap.getHeight());

        this.x = coinPoint.x;
        // mHeight here is the view-height parameter, so coinPoint.y is the distance from the
        // bottom of the view to the coin's top edge.
        this.y = mHeight - coinPoint.y;
        // The sound loads only while the shared id is -1, so GameFlabbyBird.soundPool must exist
        // before the first coin is built. Every later coin reuses the id.
        if (sound == -1) {
            sound = GameFlabbyBird.soundPool.load(context, R.raw.coin, 1);
        }
    }

    public void draw(Canvas canvas) {
        rectF.set(x, y, x + mWidth, y + mHeight);
        canvas.drawBitmap(bitmap, null, rectF, null);
    }

    public boolean touchBird(Bird bird) {
        // This is an overlap test with each edge pulled in by the tolerance. For example, a coin
        // at x 100 with width 100 counts as a hit only if the bird's right edge passes 125 and its
        // left edge is below 175.
        if (x + getCollisionTolerance() < bird.getX() + bird.getmWidth()
                && x + mWidth > bird.getX() + getCollisionTolerance()
                && y + getCollisionTolerance() < bird.getY() + bird.getmHeight()
                && y + mHeight > bird.getY() + getCollisionTolerance()) {  // 碰撞到了
            shouldRemove = true;
            playSound();
            return true;
        }
        return false;
    }

    private void playSound() {
        // Plays at full volume on both channels and at playback rate 1.
        GameFlabbyBird.soundPool.play(sound,                             //文件id
                1, 1,
                0,                                // 优先级 0最低
                0,                                 // 循环播放
                1);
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

    /**
     * 获取当前碰撞容差值 这是为了让碰撞检测更适合 内部宽度与图片宽度不同
     */
    private int getCollisionTolerance() {
        return 25;
    }
}
