// Stand-in for CameraX's camera-video library (not served), written for this app.
package androidx.camera.video;

import java.io.File;

/** The file a recording goes to. */
public final class FileOutputOptions {

    private final File file;

    private FileOutputOptions(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public static final class Builder {
        private final FileOutputOptions options;

        public Builder(File file) {
            options = new FileOutputOptions(file);
        }

        public FileOutputOptions build() {
            return options;
        }
    }
}
