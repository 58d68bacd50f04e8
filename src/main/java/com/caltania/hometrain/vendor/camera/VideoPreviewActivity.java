/*
 * Plays the recorded video named by the "path" intent extra on a loop and lets the user discard it
 * or keep it. Discarding deletes the file and reopens the camera screen. Keeping reads one frame
 * for the video's width and height and the duration for its length, then posts a CaptureVideoEvent
 * on the default EventBus for any subscriber. The path is used both as a playable URI and as a
 * plain file path.
 */
package com.caltania.hometrain.vendor.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.caltania.hometrain.business.chat.model.CaptureVideoEvent;
import com.caltania.hometrain.databinding.ActivityVideoPreviewBinding;
import com.caltania.hometrain.vendor.utils.CGSize;
import com.caltania.hometrain.vendor.utils.StringUtil;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class VideoPreviewActivity extends AppCompatActivity {
    private ActivityVideoPreviewBinding binding;
    private String path;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        path = getIntent().getStringExtra("path");
        if (path != null) {
            Uri uri = Uri.parse(path);
            binding.video.setVideoURI(uri);
            // Playback starts as soon as the player is prepared, without waiting for the user.
            binding.video.requestFocus();
            binding.video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            binding.video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Restarting on completion makes the preview loop until the user leaves the
                    // screen.
                    binding.video.start();
                }
            });
        }
    }

    public void onCancel(View view) {
        // The delete result is ignored, and a fresh camera screen is started before this one
        // finishes.
        new File(path).delete();
        startActivity(new Intent(this, CameraXActivity.class));
        finish();
    }

    public void onSave(View view) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        // The time is in microseconds, so this takes the sync frame nearest the very start; the
        // bitmap is used only for its dimensions.
        Bitmap b = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        String timeInMilliseconds = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // A failed release is ignored because the frame and duration have already been read.
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
        // Integer division truncates to whole seconds, so a duration of "4900" ms becomes "4".
        timeInMilliseconds = String.format(Locale.US,"%s", Long.parseLong(timeInMilliseconds)/1000);
        // With no frame nothing is posted, but the screen still closes below.
        if (b != null && StringUtil.isNotEmpty(path) && StringUtil.isNotEmpty(timeInMilliseconds)) {
            CGSize size = new CGSize(b.getWidth(), b.getHeight());
            CaptureVideoEvent event = new CaptureVideoEvent(path, timeInMilliseconds, size);
            EventBus.getDefault().post(event);
        }
        finish();
    }
}
