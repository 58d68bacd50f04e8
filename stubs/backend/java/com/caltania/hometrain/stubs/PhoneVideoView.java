package com.caltania.hometrain.stubs;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/**
 * The phone's video view under Robolectric (named in robolectric.properties): it plays its source
 * with the phone's media player, for the source's length (Phone.mediaLength), so that it prepares,
 * plays and completes as on a phone. Robolectric's own video view only keeps its state.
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
        long length = Phone.mediaLength(uri.toString());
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
