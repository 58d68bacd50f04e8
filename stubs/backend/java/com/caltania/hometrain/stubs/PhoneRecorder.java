package com.caltania.hometrain.stubs;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The phone's sound recorder under Robolectric (a shadow named in robolectric.properties): what it
 * hears from start to stop is silence, written to its output file as a short clip (WAV) as long as
 * the recording lasted on the phone's clock. Robolectric's own recorder only keeps its state.
 */
@Implements(MediaRecorder.class)
public class PhoneRecorder extends ShadowMediaRecorder {

    private long start;

    @Implementation
    @Override
    protected void start() {
        super.start();
        start = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        try {
            Files.write(new File(getOutputPath()).toPath(), Backend.silence(SystemClock.uptimeMillis() - start));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
