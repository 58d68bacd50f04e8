/*
 * Holds the views of one page in the video preview screen, found by id in an already inflated item
 * view and exposed as public fields. Playback, seeking and timing are handled by code that reads
 * these fields; this holder only looks the views up. Each lookup returns null if the layout lacks
 * that id.
 */
package com.caltania.hometrain.business.chat.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.caltania.hometrain.R;

public class ChatVideoPreviewViewHolder extends ChatImagePreviewViewHolder {

    public VideoView mVideoView;
    public SeekBar mSeekBar;
    public ImageView mPlayButton;
    public ImageView mStopButton;
    public TextView mTimeTextView;
    public TextView mDurationTextView;
    public ProgressBar mProgressBar;
    public ImageView mPlayImageView;

    public ChatVideoPreviewViewHolder(View itemView) {
        super(itemView);
        // Each cast assumes the view with that id has the matching type; a mismatch throws
        // ClassCastException when the holder is built.
        this.mVideoView = (VideoView)itemView.findViewById(R.id.video);
        this.mSeekBar = (SeekBar)itemView.findViewById(R.id.seekbar);
        this.mPlayButton = (ImageView)itemView.findViewById(R.id.play);
        this.mStopButton = (ImageView)itemView.findViewById(R.id.stop);
        this.mTimeTextView = (TextView)itemView.findViewById(R.id.current_time);
        this.mDurationTextView = (TextView)itemView.findViewById(R.id.duration_time);
        this.mProgressBar = (ProgressBar)itemView.findViewById(R.id.progress_bar);
        this.mPlayImageView = (ImageView)itemView.findViewById(R.id.center_play);
    }
}
