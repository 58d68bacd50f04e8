// Stand-in for the camera-scan library (not served), written for this app.
package com.king.camera.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.king.camera.scan.analyze.Analyzer;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.Consumer;

/**
 * The "camera" sees one picture: the image file named by the system property
 * "hometrain.camera.picture". When the camera starts, and whenever analysis is switched back on,
 * that picture is decoded on the main thread with the analyzer, and a found result is delivered.
 * No picture or no result delivers nothing, like a camera that sees no code.
 */
public class CameraScan<T> {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Analyzer<T> analyzer;
    private final Consumer<AnalyzeResult<T>> callback;
    private boolean analyzeImage = true;
    private boolean started;

    public CameraScan(Analyzer<T> analyzer, Consumer<AnalyzeResult<T>> callback) {
        this.analyzer = analyzer;
        this.callback = callback;
    }

    /** The stand-in plays no sound. */
    public void setPlayBeep(boolean playBeep) {
    }

    public void setAnalyzeImage(boolean analyze) {
        boolean resumed = analyze && !analyzeImage;
        analyzeImage = analyze;
        if (resumed) {
            scan();
        }
    }

    public void startCamera() {
        started = true;
        scan();
    }

    public void release() {
        started = false;
    }

    private void scan() {
        handler.post(() -> {
            String path = System.getProperty("hometrain.camera.picture");
            if (!started || !analyzeImage || analyzer == null || path == null) {
                return;
            }
            Bitmap picture = null;
            try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
                picture = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            T result = picture != null ? analyzer.analyze(picture) : null;
            if (result != null && started && analyzeImage) {
                callback.accept(new AnalyzeResult<>(result));
            }
        });
    }
}
