// Stand-in for CameraX's camera-core library (not served), written for this app.
package androidx.camera.core;

/** A picture capture that failed (the code, one of ImageCapture's, is not kept by the stand-in). */
public class ImageCaptureException extends Exception {

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
    }
}
