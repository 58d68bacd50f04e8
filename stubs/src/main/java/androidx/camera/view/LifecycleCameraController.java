// Stand-in for CameraX's camera-view library (not served), written for this app.
package androidx.camera.view;

import android.content.Context;
import android.net.Uri;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.OutputResults;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.view.video.AudioConfig;
import androidx.core.util.Consumer;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executor;

/**
 * The phone's camera. What it sees is the picture file named by the system property
 * "hometrain.camera.picture" (as the scan stand-in's CameraScan); what it films is the clip file
 * named by "hometrain.camera.clip". A picture taken is that picture written to the output file; a
 * recording, once stopped, is that clip written to the output file. The results come on the
 * executor given; with no such file the capture fails. A recording is refused while video capture
 * is off, as the library does.
 */
public class LifecycleCameraController extends CameraController {

    public LifecycleCameraController(Context context) {
    }

    /** The stand-in camera is always open. */
    public void bindToLifecycle(LifecycleOwner owner) {
    }

    public void takePicture(ImageCapture.OutputFileOptions options, Executor executor, ImageCapture.OnImageSavedCallback callback) {
        executor.execute(() -> {
            try {
                save("hometrain.camera.picture", options.getFile());
                callback.onImageSaved(new ImageCapture.OutputFileResults());
            } catch (IOException e) {
                callback.onError(new ImageCaptureException(ImageCapture.ERROR_FILE_IO, e.getMessage(), e));
            }
        });
    }

    public Recording startRecording(FileOutputOptions options, AudioConfig audioConfig, Executor executor, Consumer<VideoRecordEvent> listener) {
        if (!isVideoCaptureEnabled()) {
            throw new IllegalStateException("VideoCapture disabled.");
        }
        return new Recording(() -> executor.execute(() -> {
            int error = VideoRecordEvent.Finalize.ERROR_NONE;
            try {
                save("hometrain.camera.clip", options.getFile());
            } catch (IOException e) {
                error = VideoRecordEvent.Finalize.ERROR_NO_VALID_DATA;
            }
            listener.accept(new VideoRecordEvent.Finalize(new OutputResults(Uri.fromFile(options.getFile())), error));
        }));
    }

    /** Writes what the camera has (the file the property names) to the output file. */
    private static void save(String property, File output) throws IOException {
        String source = System.getProperty(property);
        if (source == null) {
            throw new IOException("the camera has no " + property);
        }
        Files.copy(new File(source).toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
