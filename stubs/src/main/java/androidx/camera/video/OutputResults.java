// Stand-in for CameraX's camera-video library (not served), written for this app.
package androidx.camera.video;

import android.net.Uri;

/** Where a finished recording was written. */
public class OutputResults {

    private final Uri outputUri;

    public OutputResults(Uri outputUri) {
        this.outputUri = outputUri;
    }

    public Uri getOutputUri() {
        return outputUri;
    }
}
