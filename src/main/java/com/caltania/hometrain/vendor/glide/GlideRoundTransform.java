/*
 * Crops an image to the requested size, then paints the crop through a bitmap shader into a pooled
 * bitmap as a rounded rectangle and can stroke a border on top. equals, hashCode and
 * updateDiskCacheKey all come from one key built from the class name, radius and colour. Because
 * of that, Glide's memory and disk caches treat two instances with the same settings as the same
 * transformation and keep different settings apart.
 */
package com.caltania.hometrain.vendor.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops the image to the view and rounds its corners by radius dp; with a colour ("#ffd7d7d7"),
 * a 1 dp border of that colour is drawn along the edge.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final int radius;
    /**
     * Parsed with Color.parseColor on each transform; null skips the border.
     */
    private final String borderColor;

    public GlideRoundTransform(int radius) {
        this(radius, null);
    }

    public GlideRoundTransform(int radius, String borderColor) {
        this.radius = radius;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // ARGB_8888 gives an alpha channel, so the corners outside the rounded shape can stay
        // transparent.
        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        float density = Resources.getSystem().getDisplayMetrics().density;
        // The radius is in dp, e.g. radius 8 at density 2.75 gives 22 px corners.
        float r = radius * density;
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, cropped.getWidth(), cropped.getHeight());
        canvas.drawRoundRect(rect, r, r, paint);
        if (borderColor != null) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(density);
            border.setColor(Color.parseColor(borderColor));
            // A stroke is centred on its path, so insetting by half the 1 dp width keeps the whole
            // border inside the bitmap instead of losing half of it past the edge.
            rect.inset(density / 2, density / 2);
            canvas.drawRoundRect(rect, r, r, border);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(StandardCharsets.UTF_8));
    }

    private String key() {
        // A missing colour is appended as "null", e.g. radius 8 without a border gives the class
        // name followed by "8null", so it differs from the same radius with a colour string.
        return GlideRoundTransform.class.getName() + radius + borderColor;
    }
}
