// Stand-in for CameraX's camera-video library (not served), written for this app.
package androidx.camera.video;

/** A recording under way: stop() ends it, once, and its Finalize event follows. */
public final class Recording {

    private Runnable finish;

    public Recording(Runnable finish) {
        this.finish = finish;
    }

    public void stop() {
        if (finish != null) {
            finish.run();
            finish = null;
        }
    }
}
