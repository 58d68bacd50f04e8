/*
 * Plays or pauses an audio file through the shared AudioUtil player and shows an animated voice
 * icon on the view's left or right side while that file plays. A click toggles playback of path.
 * setPath rebinds the view to a new file and restarts the animation if that file is already
 * playing. Both places that start the animation register a finish callback that puts the still
 * icon back.
 */
package com.caltania.hometrain.vendor.uikit;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.utils.AudioUtil;

public class AudioPlayButton extends AppCompatTextView implements View.OnClickListener {
    private String path;
    private boolean leftSide;
    private AnimationDrawable animation;

    public AudioPlayButton(Context context,boolean isLeft) {
        super(context);
        leftSide = isLeft;
        stopPlayAnimation();
        setOnClickListener(this);
    }

    public void setPath(String path) {
        this.path = path;
        stopPlayAnimation();
        if(isPlaying()){
            AudioUtil.getInstance().addFinishCallback(new AudioUtil.AudioFinishCallback() {
                @Override
                public void onFinish() {
                    stopPlayAnimation();
                }
            });
            startPlayAnimation();
        }
    }

    private boolean isPlaying(){
        // Counts as playing only when the shared player is busy with this exact path, so another
        // file playing reads as not playing.
        return AudioUtil.getInstance().isPlaying()&&AudioUtil.getInstance().getAudioPath().equals(path);
    }

    @Override
    public void onClick(View view) {
        if (isPlaying()) {
            AudioUtil.getInstance().pausePlayer();
            stopPlayAnimation();
        } else {
            AudioUtil.getInstance().playAudio(path);
            AudioUtil.getInstance().addFinishCallback(new AudioUtil.AudioFinishCallback() {
                @Override
                public void onFinish() {
                    stopPlayAnimation();
                }
            });
            startPlayAnimation();
        }
    }

    private void startPlayAnimation() {
        // A left-side button puts the animated drawable in slot 0 (left) and a right-side one in
        // slot 2 (right), the slot read back on the next line.
        setCompoundDrawablesWithIntrinsicBounds(leftSide?R.drawable.animation_voice_left:0,0,!leftSide?R.drawable.animation_voice_right:0,0);
        animation = (AnimationDrawable) getCompoundDrawables()[leftSide?0:2];
        animation.start();
    }




    private void stopPlayAnimation() {
        setCompoundDrawablesWithIntrinsicBounds(leftSide?R.drawable.voice_right3:0,0,!leftSide?R.drawable.voice_left3:0,0);
        if(animation!=null)
            animation.stop();
    }
}
