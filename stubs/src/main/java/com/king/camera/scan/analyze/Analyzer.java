// Stand-in for the camera-scan library (not served), written for this app.
package com.king.camera.scan.analyze;

import android.graphics.Bitmap;

/** Looks for a result in one camera picture; null when there is none. */
public interface Analyzer<T> {

    T analyze(Bitmap image);
}
