/*
 * Turns a press on the button into an AAC voice recording. Pressing creates and starts a
 * MediaRecorder writing to a new cache path, and lifting the finger or a cancelled gesture stops
 * and releases it. stopRecord passes the file and its length in whole seconds to the listener only
 * when the finger lifted inside the button, the recorder stopped without error, the length was at
 * least one second and a listener is set. Otherwise it deletes the file. A null recorder marks
 * that no recording is running.
 */
package com.caltania.hometrain.vendor.uikit;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.caltania.hometrain.vendor.utils.PathUtils;
import com.caltania.hometrain.vendor.utils.ToastUtil;

import java.io.File;

/**
 * Hold to record a voice message, release to finish it; a recording under a second is dropped.
 * Sliding off the button and releasing cancels.
 */
public class AudioRecordButton extends AppCompatButton {

    public interface RecordEventListener {
        void onFinishedRecord(String audioPath, int secondTime);
    }

    private RecordEventListener listener;
    private MediaRecorder recorder;
    private String path;
    private long start;

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordEventListener(RecordEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                return true;
            case MotionEvent.ACTION_UP:
                // Event coordinates are relative to the button, so a release beyond its edges
                // counts as outside and cancels the recording.
                boolean inside = event.getX() >= 0 && event.getX() <= getWidth() && event.getY() >= 0 && event.getY() <= getHeight();
                stopRecord(inside);
                return true;
            case MotionEvent.ACTION_CANCEL:
                stopRecord(false);
                return true;
            default:
                // Returning true for every action, moves included, keeps the gesture coming to
                // this view so that the up event arrives.
                return true;
        }
    }

    private void startRecord() {
        path = PathUtils.getAudioCachePath(getContext(), String.valueOf(System.currentTimeMillis()));
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            start = System.currentTimeMillis();
            setText("松开 结束");
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            ToastUtil.showShort("录音失败");
        }
    }

    private void stopRecord(boolean keep) {
        if (recorder == null) {
            return;
        }
        // Whole seconds, truncated: 1,900 ms gives 1 and is kept, while 900 ms gives 0 and is
        // dropped as too short.
        int seconds = (int) ((System.currentTimeMillis() - start) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            keep = false;
        }
        recorder.release();
        recorder = null;
        setText("按住 说话");
        if (keep && seconds < 1) {
            ToastUtil.showShort("说话时间太短");
            keep = false;
        }
        if (keep && listener != null) {
            listener.onFinishedRecord(path, seconds);
        } else {
            new File(path).delete();
        }
    }
}
