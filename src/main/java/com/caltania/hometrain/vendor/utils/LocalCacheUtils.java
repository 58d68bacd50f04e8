package com.caltania.hometrain.vendor.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps downloaded media in local files. A download is written to a temporary file first, so a
 * file that exists is always complete.
 */
public class LocalCacheUtils {

    public static boolean isFileExist(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * Downloads url to path on a background thread; an existing file is kept unless overwrite.
     * onDone (may be null) runs on that thread afterwards, whether or not it succeeded.
     */
    public static void downloadFile(String url, String path, boolean overwrite, Runnable onDone) {
        new Thread(() -> {
            if (overwrite || !isFileExist(path)) {
                download(url, path);
            }
            if (onDone != null) {
                onDone.run();
            }
        }, "media-download").start();
    }

    public static void downloadFileAsync(String url, String path) {
        downloadFile(url, path, false, null);
    }

    private static void download(String url, String path) {
        File part = new File(path + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            if (!part.renameTo(new File(path))) {
                part.delete();
            }
        } catch (Exception e) {
            part.delete();
            LogUtil.m("download failure " + url + " " + e);
        }
    }
}
