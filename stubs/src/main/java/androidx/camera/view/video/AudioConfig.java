// Stand-in for CameraX's camera-view library (not served), written for this app.
package androidx.camera.view.video;

/** Whether a recording takes sound; the stand-in camera records none either way. */
public class AudioConfig {

    public static final AudioConfig AUDIO_DISABLED = new AudioConfig();

    private AudioConfig() {
    }
}
