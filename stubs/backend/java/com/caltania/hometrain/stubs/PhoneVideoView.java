package com.caltania.hometrain.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * The phone's video view under Robolectric (named in robolectric.properties): it plays its source
 * with the phone's media player, for the source's length (mediaLength), so that it prepares,
 * plays and completes as on a phone, and the screen's picture shows a clip's frame playing
 * (drawFrame). Robolectric's own video view only keeps its state.
 */
@Implements(VideoView.class)
public class PhoneVideoView extends ShadowVideoView {

    @RealObject
    private VideoView view;
    private MediaPlayer player;
    private boolean prepared;
    /** start() came before the player was prepared: it starts once it is. */
    private boolean startWhenPrepared;

    @Implementation
    @Override
    protected void setVideoURI(Uri uri) {
        stopPlayback();
        super.setVideoURI(uri);
        player = new MediaPlayer();
        long length = mediaLength(uri.toString());
        if (length >= 0) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(view.getContext(), uri), new ShadowMediaPlayer.MediaInfo((int) length, 0));
        }
        player.setOnPreparedListener(mp -> {
            prepared = true;
            setDuration(mp.getDuration());
            if (getOnPreparedListener() != null) {
                getOnPreparedListener().onPrepared(mp);
            }
            if (startWhenPrepared) {
                mp.start();
            }
        });
        player.setOnCompletionListener(mp -> {
            super.pause();
            if (getOnCompletionListener() != null) {
                getOnCompletionListener().onCompletion(mp);
            }
        });
        try {
            player.setDataSource(view.getContext(), uri);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            if (getOnErrorListener() != null) {
                getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /**
     * How long the phone plays a source, in ms: on the network, the frames of the sound it holds at
     * their rate; on the phone, a clip's frames as the video decoder reads them (ClipDecoder), as
     * the chat shows its length; -1 when it holds neither.
     */
    static long mediaLength(String uri) {
        if (!uri.startsWith("http")) {
            try (MediaMetadataRetriever clip = clip(uri)) {
                String length = clip.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                return length == null ? -1 : Long.parseLong(length);
            } catch (IOException | RuntimeException e) {
                return -1;
            }
        }
        try (AudioInputStream audio = AudioSystem.getAudioInputStream(new BufferedInputStream(new URL(uri).openStream()))) {
            return (long) (audio.getFrameLength() * 1000 / audio.getFormat().getFrameRate());
        } catch (IOException | UnsupportedAudioFileException e) {
            return -1;
        }
    }

    /** The video decoder set to a clip on the phone. */
    private static MediaMetadataRetriever clip(String uri) {
        MediaMetadataRetriever clip = new MediaMetadataRetriever();
        clip.setDataSource(Uri.parse(uri).getPath());
        return clip;
    }

    /**
     * Draws the frame of a clip on the phone shown now, fitted into the view at the canvas's
     * origin, as the phone's video surface shows it; nothing for a source on the network.
     */
    void drawFrame(Canvas canvas) {
        if (getVideoURIString() == null || getVideoURIString().startsWith("http")) {
            return;
        }
        try (MediaMetadataRetriever clip = clip(getVideoURIString())) {
            Bitmap frame = clip.getFrameAtTime(getCurrentPosition() * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
            if (frame == null) {
                return;
            }
            float scale = Math.min(view.getWidth() / (float) frame.getWidth(), view.getHeight() / (float) frame.getHeight());
            canvas.translate((view.getWidth() - frame.getWidth() * scale) / 2, (view.getHeight() - frame.getHeight() * scale) / 2);
            canvas.scale(scale, scale);
            canvas.drawBitmap(frame, 0, 0, null);
        } catch (IOException | RuntimeException e) {
            // No clip the decoder reads: the surface stays black.
        }
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        if (prepared) {
            player.start();
        } else {
            startWhenPrepared = true;
        }
    }

    @Implementation
    @Override
    protected void pause() {
        super.pause();
        startWhenPrepared = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Implementation
    @Override
    protected void seekTo(int msec) {
        super.seekTo(msec);
        if (prepared) {
            player.seekTo(msec);
        }
    }

    @Implementation
    @Override
    protected boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Implementation
    @Override
    protected int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Implementation
    @Override
    protected int getDuration() {
        return prepared ? player.getDuration() : -1;
    }

    @Implementation
    @Override
    protected void stopPlayback() {
        super.stopPlayback();
        if (player != null) {
            player.release();
        }
        player = null;
        prepared = false;
        startWhenPrepared = false;
    }
}
