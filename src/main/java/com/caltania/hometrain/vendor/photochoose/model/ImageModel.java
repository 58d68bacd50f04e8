/*
 * Loads gallery media on a new thread and returns it grouped by folder. query fills one list from
 * the picture collection and then, if asked, from the video collection, each sorted by date added
 * with the newest first. The worker then groups the entries by the name of their file's parent
 * directory. Folders keep the order in which their first entry appears, so the folder holding the
 * newest picture comes first, and within a folder pictures come before videos. The callback is
 * invoked on that worker thread, not on the main thread.
 */
package com.caltania.hometrain.vendor.photochoose.model;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.caltania.hometrain.vendor.photochoose.entry.Folder;
import com.caltania.hometrain.vendor.photochoose.entry.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the phone's gallery through MediaStore on a background thread: pictures newest first, then
 * videos when asked, grouped into folders by the directory that holds them.
 */
public class ImageModel {

    public interface DataCallback {
        void onSuccess(ArrayList<Folder> folders);
    }

    public static void loadAlbumForSDCard(Context context, boolean loadVideo, DataCallback callback) {
        loadAlbumForSDCard(context, loadVideo, null, callback);
    }

    /** With a folder name, only that folder is handed back (an empty list if it has nothing). */
    public static void loadAlbumForSDCard(Context context, boolean loadVideo, String folderName, DataCallback callback) {
        // The thread keeps only the application context, so the calling screen's context is not
        // held for the length of the query.
        Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Image> images = new ArrayList<>();
                query(app, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, images);
                if (loadVideo) {
                    query(app, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, images);
                }
                Map<String, Folder> folders = new LinkedHashMap<>();
                for (Image image : images) {
                    // Grouping uses only the directory's name, so two directories with the same
                    // name in different places end up in one folder.
                    String name = new File(image.getPath()).getParentFile().getName();
                    if (folderName != null && !folderName.equals(name)) {
                        continue;
                    }
                    Folder folder = folders.get(name);
                    if (folder == null) {
                        folder = new Folder(name);
                        folders.put(name, folder);
                    }
                    folder.getImages().add(image);
                }
                callback.onSuccess(new ArrayList<>(folders.values()));
            }
        }).start();
    }

    private static void query(Context context, Uri uri, boolean video, ArrayList<Image> images) {
        // The column order here fixes the indexes read below: 0 is the id, 1 the file path, 2 the
        // mime type and, for videos only, 3 the duration.
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Entries whose file is gone are left out.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                long time = video ? cursor.getLong(3) : 0;
                // The content uri is the collection uri with the row id appended; for example, id
                // 42 on the pictures collection gives that collection's uri ending in /42.
                images.add(new Image(path, time, cursor.getString(2), ContentUris.withAppendedId(uri, cursor.getLong(0))));
            }
        } finally {
            cursor.close();
        }
    }
}
