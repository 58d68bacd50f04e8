// Stand-in for CameraX's camera-view library (not served), written for this app.
package androidx.camera.view;

import androidx.camera.core.CameraSelector;

/**
 * The base of the camera controllers. As in the library, video capture is off until
 * setEnabledUseCases turns it on, and the camera in use starts as the back one; the stand-in
 * prints the one selected ("camera: front").
 */
public abstract class CameraController {

    public static final int IMAGE_CAPTURE = 1;
    public static final int VIDEO_CAPTURE = 1 << 2;

    private int useCases = IMAGE_CAPTURE;
    private CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;

    public void setEnabledUseCases(int enabledUseCases) {
        useCases = enabledUseCases;
    }

    public boolean isVideoCaptureEnabled() {
        return (useCases & VIDEO_CAPTURE) != 0;
    }

    public void setCameraSelector(CameraSelector selector) {
        cameraSelector = selector;
        System.out.println("camera: " + selector);
    }

    public CameraSelector getCameraSelector() {
        return cameraSelector;
    }
}
