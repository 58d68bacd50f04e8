/*
 * Finds a folder for saved photos, and deletes files that exist.
 */
package com.caltania.hometrain.vendor.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {

    /** The phone's public pictures folder, created if needed, with a trailing separator. */
    public static String getPhotoSavePath(Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Falls back to the app's private files folder when the public pictures directory is
        // unavailable, so the path is never built on null.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
