/*
 * A value object passed between screens through a Parcel. writeToParcel writes the four fields and
 * the Parcel constructor reads them back in the same order: path, time, mime type, uri. A change
 * to one side must be matched on the other, or fields will be read from the wrong slots.
 */
package com.caltania.hometrain.vendor.photochoose.entry;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One gallery item: its file path, its content uri, its mime type and, for a video, its length in
 * milliseconds.
 */
public class Image implements Parcelable {

    private String path;
    /**
     * Holds the video length taken from the media query; pictures and the one-argument constructor
     * leave it at 0.
     */
    private long time;
    private String mimeType;
    private Uri uri;

    public Image(String path) {
        // A bare path gets the generic picture type and no content uri.
        this(path, 0, "image/*", null);
    }

    public Image(String path, long time, String mimeType, Uri uri) {
        this.path = path;
        this.time = time;
        this.mimeType = mimeType;
        this.uri = uri;
    }

    protected Image(Parcel in) {
        path = in.readString();
        time = in.readLong();
        mimeType = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public String getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }

    public String getMimeType() {
        return mimeType;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(time);
        dest.writeString(mimeType);
        dest.writeParcelable(uri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
