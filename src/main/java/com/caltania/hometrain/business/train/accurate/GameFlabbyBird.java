/*
 * A SurfaceView game that scrolls a landscape, spawns rows of coins and sets the bird's height
 * from the public myoelectric and value fields. Creating the surface starts a thread whose run
 * loop paces frames to at least 10 ms each until surface loss or stopGame clears isRunning;
 * pauseTrain and continueTrain switch drawing off and on. onSizeChanged must run before the first
 * frame because it builds the bird and scenery from the view size. setSpeed sets how many pixels
 * scenery and coins move per frame and starts or pauses the music.
 */
package com.caltania.hometrain.business.train.accurate;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class GameFlabbyBird extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder mHolder;
    private Canvas mCanvas;
    private Thread thread;
    /**
     * Both flags are written from the UI thread and read by the drawing thread, so they are
     * volatile for visibility.
     */
    private volatile boolean isRunning;
    private volatile boolean isPaused;
    private MediaPlayer musicPlayer;

    /**
     * The pool is static so coins can play sounds without a reference to the view. Each instance
     * builds a new one, and releaseMusicPlayer frees it.
     */
    public static SoundPool soundPool;

    private Bitmap mBg;
    private Bitmap mBirdBitmap;
    private Bitmap ground;

    private Bird mBird;

    private int mHeight;
    private int mWidth;
    private RectF mGamePanelRect = new RectF();

    private Bitmap mCloudBitmap;
    private ArrayList<Cloud> clouds = new ArrayList<>();

    private Bitmap mMountainBitmap;
    private ArrayList<Mountain> mountains = new ArrayList<>();

    private Bitmap mTreeBitmap;
    private ArrayList<Tree> trees = new ArrayList<>();

    private Bitmap mCoinBitmap;
    private final int COIN_DISTANCE = 1600;
    /**
     * Starts at 1200, so the first coin row appears after a little over 400 more pixels of
     * scrolling rather than a full 1600.
     */
    private int moveDistance = 1200;
    private ArrayList<Coin> coins = new ArrayList<>();
    /**
     * Scratch list for coins hit this frame, so they are removed after the loop instead of during
     * it.
     */
    private ArrayList<Coin> gainCoins = new ArrayList<>();

    private int mSpeed;
    /**
     * drawBird divides myoelectric by value, with value floored at 10, to get the bird's height as
     * a fraction of the play area.
     */
    public int value;
    public int myoelectric;


    public GameFlabbyBird(Context context) {
        this(context, null);
    }

    public GameFlabbyBird(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHolder = getHolder();
        mHolder.addCallback(this);
        setZOrderOnTop(true);
        mHolder.setFormat(PixelFormat.TRANSLUCENT);
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.setKeepScreenOn(true);
        initBitmaps();
        mSpeed = 0;
        myoelectric = 50;

        initMusicPlayer();
        SoundPool.Builder builder = new SoundPool.Builder();
        //传入音频数量
        builder.setMaxStreams(6);
        soundPool = builder.build();
        // A sound id of an earlier game's pool means nothing in this one: coins load it again.
        Coin.sound = -1;
    }


    /**
     * A positive speed starts the looping music. Zero or a negative speed pauses it and pauses
     * frame drawing.
     */
    public void setSpeed(int speed) {
        mSpeed = speed;

        if (speed > 0) {
            musicPlayer.start();
        } else {
            musicPlayer.pause();
            // A later positive speed does not clear isPaused, so continueTrain is needed before
            // frames are drawn again.
            pauseTrain();
        }

    }

    /**
     * Creates the looping player once and rewinds it on every call, so calling this again restarts
     * the track.
     */
    public void initMusicPlayer() {
        if (musicPlayer == null) {
            musicPlayer = MediaPlayer.create(getContext(), R.raw.jazzmusic);
            musicPlayer.setLooping(true);
            musicPlayer.setVolume(1, 1);
        }

        musicPlayer.seekTo(0);
    }

    /**
     * Nulls both players, so a second call does nothing. After this, setSpeed needs
     * initMusicPlayer to run again first.
     */
    public void releaseMusicPlayer() {
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.release();
            musicPlayer = null;
        }

        if (soundPool != null) {
            soundPool.stop(Coin.sound);
            soundPool.release();
            soundPool = null;
        }
    }

    private void initBitmaps() {
        mBg = loadImageByResId(R.mipmap.bg1);
        ground = loadImageByResId(R.mipmap.ground);
        mBirdBitmap = loadImageByResId(R.mipmap.b1);

        mCloudBitmap = loadImageByResId(R.mipmap.cloud);

        mTreeBitmap = loadImageByResId(R.mipmap.tree);

        mMountainBitmap = loadImageByResId(R.mipmap.mountain);

        mCoinBitmap = loadImageByResId(R.mipmap.coin02);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each new surface starts a fresh drawing thread. The previous one ends when
        // surfaceDestroyed clears isRunning.
        isRunning = true;
        thread = new Thread(this);
        thread.start();

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isRunning = false;
    }


    public void stopGame() {
        isRunning = false;
    }

    public void pauseTrain() {
        isPaused = true;
    }

    public void continueTrain() {
        isPaused = false;
    }

    @Override
    public void run() {
        LogUtil.m("run run run ="+isRunning);
        while (isRunning) {
            if (isPaused) {
                continue;
            }
            long start = System.currentTimeMillis();
            draw();
            long end = System.currentTimeMillis();
            // Sleeps for the rest of a 10 ms budget; for example, a 4 ms frame is followed by a 6
            // ms sleep. Slower frames run back to back.
            if (end - start < 10) {
                try {
                    Thread.sleep(10 - (end - start));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void draw() {
        try {
            // lockCanvas returns null while the surface is not ready, and then the frame is
            // skipped.
            mCanvas = mHolder.lockCanvas();
            if (mCanvas != null) {
                {
                    drawBg();
                    drawCloud();
                    drawMountain();
                    drawTree();
                    // Coins are spawned and hit-tested before drawing, so a coin collected this
                    // frame is never drawn.
                    createCoins();
                    gainCoin();
                    drawCoin();
                    drawBird();
                    drawFloor();
                }
            }
        } catch (Exception e) {
            // 绘制出错时跳过本帧
        } finally {
            if (mCanvas != null) {
                mHolder.unlockCanvasAndPost(mCanvas);
            }
        }
    }


    private void drawBg() {
        mCanvas.drawBitmap(mBg, null, mGamePanelRect, null);
    }

    private void drawFloor() {
        RectF floor = new RectF();
        // The ground is the bottom 130 pixels, and drawBird uses the same 130 to keep the bird
        // above it.
        floor.set(0, mGamePanelRect.height() - 130, mGamePanelRect.right, mGamePanelRect.bottom);
        mCanvas.drawBitmap(ground, null, floor, null);
    }

    private void drawBird() {
        // Maps myoelectric / value to a height above the ground. For example, with view height
        // 1130, bird height 100, value 100 and myoelectric 50, the range is 900 and y = 900 - 450
        // = 450.
        int fixY = mHeight - 130 - mBird.getmHeight() - (int) (myoelectric * 1.0 / Math.max(value, 10) * (mHeight - 130 - mBird.getmHeight()));
        // Clamps y to [0, range], so a ratio above 1 pins the bird to the top and a negative one
        // pins it to the ground.
        fixY = Math.max(Math.min(fixY, mHeight - 130 - mBird.getmHeight()), 0);
        mBird.setY(fixY);
        mBird.draw(mCanvas);
    }

    private void drawCloud() {
        for (Cloud cloud : clouds) {
            // Each layer holds two copies of its sprites, one view width apart. A sprite about to
            // pass one width off the left edge jumps right by two widths, which keeps the strip
            // continuous.
            if ((cloud.getX() - mSpeed) < -mWidth) {
                cloud.setX(cloud.getX() + mWidth * 2);
            }
            cloud.setX(cloud.getX() - mSpeed);
            cloud.draw(mCanvas);
        }
    }

    // 画树木
    private void drawTree() {
        for (Tree tree : trees) {
            if ((tree.getX() - mSpeed) < -mWidth) {
                tree.setX(tree.getX() + mWidth * 2);
            }
            tree.setX(tree.getX() - mSpeed);
            tree.draw(mCanvas);
        }
    }

    // 画山丘
    private void drawMountain() {
        for (Mountain mountain : mountains) {
            if ((mountain.getX() - mSpeed) < -mWidth) {
                mountain.setX(mountain.getX() + mWidth * 2);
            }
            mountain.setX(mountain.getX() - mSpeed);
            mountain.draw(mCanvas);
        }
    }

    // 画金币
    public void drawCoin() {
        for (Coin coin : coins) {
            // Coins only move left and are never wrapped. They leave the list only when collected.
            coin.setX(coin.getX() - mSpeed);
            coin.draw(mCanvas);
        }
    }

    // 金币碰撞检测
    public void gainCoin() {
        for (Coin coin : coins) {
            if (coin.touchBird(mBird)) {
                gainCoins.add(coin);
            }
        }
        // Removal happens after iteration, because removing inside the for-each would throw
        // ConcurrentModificationException.
        coins.removeAll(gainCoins);
        gainCoins.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        mGamePanelRect.set(0, 0, w, h);

        // A size change rebuilds the bird and scenery at their start positions, but coins already
        // in the list are kept.
        mBird = new Bird(mWidth, mHeight, mBirdBitmap);

        clouds.clear();
        trees.clear();
        mountains.clear();

        // The second pair in each layer repeats the first pair shifted by one view width, which
        // feeds the wraparound.
        clouds.add(new Cloud(mWidth, mHeight, mCloudBitmap, 216f, new Point(297, 1070)));
        clouds.add(new Cloud(mWidth, mHeight, mCloudBitmap, 270f, new Point(835, 970)));

        clouds.add(new Cloud(mWidth, mHeight, mCloudBitmap, 216, new Point(297 + mWidth, 1070)));
        clouds.add(new Cloud(mWidth, mHeight, mCloudBitmap, 270, new Point(835 + mWidth, 970)));


        trees.add(new Tree(mWidth, mHeight, ground.getHeight(), mTreeBitmap, 475.714f, new Point(106, 470)));
        trees.add(new Tree(mWidth, mHeight, ground.getHeight(), mTreeBitmap, 634.286f, new Point(665, 555)));

        trees.add(new Tree(mWidth, mHeight, ground.getHeight(), mTreeBitmap, 475.714f, new Point(106 + mWidth, 470)));
        trees.add(new Tree(mWidth, mHeight, ground.getHeight(), mTreeBitmap, 634.286f, new Point(665 + mWidth, 555)));

        mountains.add(new Mountain(mWidth, mHeight, mMountainBitmap, 1000f, new Point(86, 470)));
        mountains.add(new Mountain(mWidth, mHeight, mMountainBitmap, 1000f, new Point(1066, 370)));

        mountains.add(new Mountain(mWidth, mHeight, mMountainBitmap, 1000f, new Point(86 + mWidth, 470)));
        mountains.add(new Mountain(mWidth, mHeight, mMountainBitmap, 1000f, new Point(1066 + mWidth, 370)));

        // Runs with the current mSpeed, which is 0 before any setSpeed call, so it adds a row only
        // if moveDistance already exceeds COIN_DISTANCE.
        createCoins();
    }

    // 创建金币
    private void createCoins() {
        moveDistance += mSpeed;
        if (moveDistance > COIN_DISTANCE) {
            int minY = 280;
            int left, top;
            left = mWidth;
            // top falls in [280, mHeight - 1], so a coin's y ends up between 1 and mHeight - 280.
            // The view must be taller than 280 pixels, or nextInt throws.
            top = new Random().nextInt(mHeight - minY) + minY;
            // Six coins, each 100 px wide and placed 100 px apart, starting just past the right
            // edge.
            for (int i = 0; i < 6; i++) {
                Coin coin = new Coin(getContext(), mWidth, mHeight, mCoinBitmap, 100f, new Point(left + i * 100, top));
                coins.add(coin);
            }
            // Resetting to 0 discards any overshoot, so rows are always more than 1600 scrolled
            // pixels apart.
            moveDistance = 0;
        }
    }

    private Bitmap loadImageByResId(int resId) {
        Resources r = getResources();
        TypedValue typedValue = new TypedValue();
        try {
            // Opening the raw resource fills typedValue with the density of its resource folder.
            // With inScaled false, the image is then decoded at its native pixel size.
            r.openRawResource(resId, typedValue).close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTargetDensity = typedValue.density;
        options.inScaled = false;
        return BitmapFactory.decodeResource(getResources(), resId, options);
    }
}
