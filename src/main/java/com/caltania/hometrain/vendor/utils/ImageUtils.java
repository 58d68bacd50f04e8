package com.caltania.hometrain.vendor.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /** The bitmap scaled down to the given width, keeping its shape; narrower ones are kept. */
    public static Bitmap scaleImageWithWidth(Bitmap bitmap, int width) {
        if (bitmap == null || bitmap.getWidth() <= width) {
            return bitmap;
        }
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Saves the bitmap as a new JPEG in the app's cache and returns its path; null if it fails. */
    public static String savePicture(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            File file = File.createTempFile("picture_", ".jpg", context.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
