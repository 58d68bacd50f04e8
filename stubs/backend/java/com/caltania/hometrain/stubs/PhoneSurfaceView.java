package com.caltania.hometrain.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The bird game's surface under Robolectric (named in robolectric.properties; it shadows the game's
 * view, not SurfaceView, whose shadow VideoView's shadow would have to extend): its surface is
 * created when the view is attached and destroyed when it is detached; the first lockCanvas() (and
 * one after the view's size changes) makes a bitmap of the view's size and draws into it,
 * unlockCanvasAndPost() shows that frame, and Phone.png draws the last frame shown where the view
 * stands. Robolectric's own holder gives no canvas.
 */
@Implements(className = "com.caltania.hometrain.business.train.accurate.GameFlabbyBird")
public class PhoneSurfaceView extends ShadowSurfaceView {

    @RealObject
    private SurfaceView view;
    private final Surface surface = new Surface();

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return surface;
    }

    @Override
    @Implementation
    protected void onAttachedToWindow() {
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        view.addOnAttachStateChangeListener(surface);
    }

    /** Draws the last frame posted, if any, at the canvas's origin. */
    public void drawFrame(Canvas canvas) {
        synchronized (surface) {
            if (surface.shown != null) {
                canvas.drawBitmap(surface.shown, 0, 0, null);
            }
        }
    }

    private class Surface extends FakeSurfaceHolder implements View.OnAttachStateChangeListener {
        private Bitmap drawn;
        private Bitmap shown;

        @Override
        public Canvas lockCanvas() {
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                return null;
            }
            if (drawn == null || drawn.getWidth() != view.getWidth() || drawn.getHeight() != view.getHeight()) {
                drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            }
            return new Canvas(drawn);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            synchronized (this) {
                Bitmap posted = drawn;
                drawn = shown;
                shown = posted;
            }
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, view.getWidth(), view.getHeight());
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            view.removeOnAttachStateChangeListener(this);
            for (SurfaceHolder.Callback callback : getCallbacks()) {
                callback.surfaceDestroyed(this);
            }
        }
    }
}
