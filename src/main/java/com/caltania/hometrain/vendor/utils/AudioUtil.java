/*
 * Keeps a single MediaPlayer shared through the static instance. playAudio releases the current
 * player before it creates, prepares and starts a new one for the path. pausePlayer, the end of a
 * track and a failed start all go through release. release empties the callback list before
 * calling the callbacks, so a callback added with addFinishCallback fires once and must be added
 * again for a later track. isPlaying only reports whether a player object exists.
 */
package com.caltania.hometrain.vendor.utils;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The one audio player of the app: playing a file stops the one before. The finish callbacks run
 * once, when the playing file ends, is paused or is replaced.
 */
public class AudioUtil {

    public interface AudioFinishCallback {
        void onFinish();
    }

    private static final AudioUtil instance = new AudioUtil();
    private final List<AudioFinishCallback> callbacks = new ArrayList<>();
    private MediaPlayer player;
    /**
     * Keeps the last requested path after playback ends or fails, and stays empty until the first
     * playAudio.
     */
    private String audioPath = "";

    public static AudioUtil getInstance() {
        return instance;
    }

    public void playAudio(String path) {
        release();
        audioPath = path;
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> release());
            player.prepare();
            player.start();
        } catch (Exception e) {
            LogUtil.m("play failure " + path + " " + e);
            release();
        }
    }

    public void pausePlayer() {
        release();
    }

    public boolean isPlaying() {
        return player != null;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void addFinishCallback(AudioFinishCallback callback) {
        callbacks.add(callback);
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        List<AudioFinishCallback> done = new ArrayList<>(callbacks);
        callbacks.clear();
        for (AudioFinishCallback callback : done) {
            callback.onFinish();
        }
    }
}
