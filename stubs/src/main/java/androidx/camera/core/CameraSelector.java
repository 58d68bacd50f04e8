// Stand-in for CameraX's camera-core library (not served), written for this app.
package androidx.camera.core;

/** Which of the phone's cameras to use: the back one or the front one. */
public final class CameraSelector {

    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector("back");
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector("front");

    private final String lens;

    private CameraSelector(String lens) {
        this.lens = lens;
    }

    /** The stand-in's name of the camera, as it reports it. */
    @Override
    public String toString() {
        return lens;
    }
}
