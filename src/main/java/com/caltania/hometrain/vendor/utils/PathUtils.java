/*
 * Builds paths in audio and video folders of the app cache, naming each file from the given name
 * plus m4a or mp4.
 */
package com.caltania.hometrain.vendor.utils;

import android.content.Context;

import java.io.File;

/**
 * Where downloaded and recorded media are kept: folders of the app's cache.
 */
public class PathUtils {

    public static String getAudioCachePath(Context context, String name) {
        return cacheFile(context, "audio", name + ".m4a");
    }

    public static String getVideoCachePath(Context context, String name) {
        return cacheFile(context, "video", name + ".mp4");
    }

    private static String cacheFile(Context context, String folder, String name) {
        File dir = new File(context.getCacheDir(), folder);
        // The folder exists once the path is returned, but the file itself is not created.
        dir.mkdirs();
        return new File(dir, name).getPath();
    }
}
