/*
 * Answers media-store image queries from the files last given to put, last-put first, with each
 * file's 1-based position serving as both id and date added.
 */
package com.caltania.hometrain.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the phone's media store (the "media" provider), under Robolectric: it lists the
 * pictures put into it, the last one put as the newest, and no videos.
 */
public class Gallery extends ContentProvider {

    private static final List<File> pictures = new ArrayList<>();

    /** Makes these picture files the phone's gallery. */
    public static void put(File... files) {
        pictures.clear();
        pictures.addAll(Arrays.asList(files));
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Selection and sortOrder are ignored here, unlike the real media store, which filters and
     * sorts by them.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        if (!uri.getPathSegments().contains("images")) {
            return cursor;
        }
        for (int i = pictures.size() - 1; i >= 0; i--) {
            File file = pictures.get(i);
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                switch (projection[c]) {
                    case MediaStore.MediaColumns._ID:
                    case MediaStore.MediaColumns.DATE_ADDED:
                        row[c] = i + 1;
                        break;
                    case MediaStore.MediaColumns.DATA:
                        row[c] = file.getAbsolutePath();
                        break;
                    case MediaStore.MediaColumns.DISPLAY_NAME:
                        row[c] = file.getName();
                        break;
                    case MediaStore.MediaColumns.MIME_TYPE:
                        row[c] = file.getName().endsWith(".png") ? "image/png" : "image/jpeg";
                        break;
                    default:
                        break;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
