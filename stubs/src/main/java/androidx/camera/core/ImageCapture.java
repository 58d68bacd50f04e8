// Stand-in for CameraX's camera-core library (not served), written for this app.
package androidx.camera.core;

import java.io.File;

/** The types of a picture capture: where it goes, and what it tells when it is saved or fails. */
public final class ImageCapture {

    public static final int ERROR_FILE_IO = 1;

    private ImageCapture() {
    }

    public static final class OutputFileOptions {
        private final File file;

        private OutputFileOptions(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    /** A saved picture; the stand-in tells no more than that it is saved. */
    public static class OutputFileResults {
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }
}
