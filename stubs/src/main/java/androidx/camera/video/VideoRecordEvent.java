// Stand-in for CameraX's camera-video library (not served), written for this app.
package androidx.camera.video;

/** What a recording tells its listener; the stand-in tells only its end (Finalize). */
public abstract class VideoRecordEvent {

    public static final class Finalize extends VideoRecordEvent {
        public static final int ERROR_NONE = 0;
        public static final int ERROR_NO_VALID_DATA = 8;

        private final OutputResults outputResults;
        private final int error;

        public Finalize(OutputResults outputResults, int error) {
            this.outputResults = outputResults;
            this.error = error;
        }

        public OutputResults getOutputResults() {
            return outputResults;
        }

        public boolean hasError() {
            return error != ERROR_NONE;
        }
    }
}
