/*
 * Shows conversation records full screen on a black dialog, one page at a time, through a
 * PagerLayoutManager whose page callbacks drive video playback. The first layout and each switch
 * to a different video page call startPlay, which picks a source, wires the prepare and play
 * handlers and starts a seek-bar ticker; releasing a video page calls stopPlay, which stops and
 * resets it. mCurrentPosition, set in the constructor, tells the callbacks which page is current.
 * mHandler and mRunnable hold only the latest ticker and are cleared in stopPlay and onDestroy.
 */
package com.caltania.hometrain.business.chat.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.chat.adapter.MessagePreviewAdapter;
import com.caltania.hometrain.business.chat.adapter.PagerLayoutManager;
import com.caltania.hometrain.business.chat.viewholder.ChatVideoPreviewViewHolder;
import com.caltania.hometrain.macro.Constants;
import com.caltania.hometrain.server.chat.ConversationProto;
import com.caltania.hometrain.vendor.utils.GsonUtil;
import com.caltania.hometrain.vendor.utils.LocalCacheUtils;
import com.caltania.hometrain.vendor.utils.PathUtils;
import com.caltania.hometrain.vendor.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class MessagePreviewDialogFragment extends DialogFragment implements PagerLayoutManager.OnPageChangedListener {

    private RecyclerView mRecyclerView;
    private PagerLayoutManager mPagerLayoutManager;

    private List<ConversationProto.ConversationRecord> mMessages;
    private ConversationProto.ConversationRecord mMessage;
    /**
     * Index of the opened record in mMessages, or -1 when it is not in the list, as with the
     * no-argument constructor's empty list and null message.
     */
    private int mCurrentPosition;

    /**
     * Each startPlay replaces both fields, so only the ticker of the most recently started page
     * can be removed.
     */
    private Handler mHandler;
    private Runnable mRunnable;

    public MessagePreviewDialogFragment(List<ConversationProto.ConversationRecord> list, ConversationProto.ConversationRecord message) {
        mMessages = list;
        mMessage = message;
        mCurrentPosition = mMessages.indexOf(mMessage);
    }

    /**
     * Used by the system when it recreates the preview, which then closes at once: the messages
     * are gone.
     */
    public MessagePreviewDialogFragment() {
        this(new ArrayList<>(), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A non-null bundle means the instance was restored; dismissAllowingStateLoss closes
            // it even if the host has already saved its state.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.message_preview_dialog_fragment, container, false);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mPagerLayoutManager = new PagerLayoutManager(getActivity());
        mPagerLayoutManager.setOnPageChangedListener(this);
        mRecyclerView.setLayoutManager(mPagerLayoutManager);
        MessagePreviewAdapter adapter = new MessagePreviewAdapter(mMessages);
        adapter.setListener(new MessagePreviewAdapter.OnClickListener() {
            @Override
            public void onCloseClick() {
                dismiss();
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Opens on the record that was tapped; this is the same index kept in mCurrentPosition.
        mRecyclerView.scrollToPosition(mMessages.indexOf(mMessage));
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so it is stretched to MATCH_PARENT both ways here
        // for a full-screen preview.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onPageInitComplete() {
        // Uses the stored opening index, not a reported one; only a video record autoplays, and
        // other types show with no extra work.
        int dataPosition = mCurrentPosition;
        ConversationProto.ConversationRecord message = mMessages.get(dataPosition);
        switch (message.getMsgType()) {
            // video message
            case Constants.MessageMediaTypeVideo:
                startPlay(dataPosition, true);
                break;
        }
    }

    @Override
    public void onPageSelected(int dataPosition, boolean isBottom) {
        ConversationProto.ConversationRecord message = mMessages.get(dataPosition);
        // Re-reporting the page that is already current does nothing, so a playing video is not
        // restarted.
        if (dataPosition != mCurrentPosition) {
            mCurrentPosition = dataPosition;
            switch (message.getMsgType()) {
                case Constants.MessageMediaTypeVideo:
                    startPlay(dataPosition, false);
                    break;
            }
        }
    }

    @Override
    public void onPageRelease(int dataPosition, boolean isDown) {
        // Only video pages need releasing; other message types are ignored.
        ConversationProto.ConversationRecord message = mMessages.get(dataPosition);
        switch (message.getMsgType()) {
            case Constants.MessageMediaTypeVideo:
                stopPlay(dataPosition);
                break;
        }
    }

    private void startPlay(int dataPosition, boolean autoPlay) {
        ConversationProto.ConversationRecord message = mMessages.get(dataPosition);
        // The video page's holder is taken from the position it is laid out at, which matches the
        // data index here.
        ChatVideoPreviewViewHolder holder = (ChatVideoPreviewViewHolder) mRecyclerView.findViewHolderForLayoutPosition(dataPosition);
        holder.mMessageImageView.setVisibility(View.VISIBLE);
        holder.mPlayImageView.setVisibility(View.VISIBLE);
        holder.mMessageImageView.setVisibility(View.VISIBLE);
        // The message content is JSON; videoPath is a file on this device and videoURL is the
        // remote copy.
        Map<String, String> map = GsonUtil.json2Map(message.getContent());
        String videoPath = map.get("videoPath");
        // Sources are tried in order: the local videoPath, then the cache file named by the MD5 of
        // videoURL, then the URL itself, streamed while it is downloaded to that same cache path.
        // Opening the same video a second time therefore finds the cached file in the second step.
        if (StringUtil.isNotEmpty(videoPath) && LocalCacheUtils.isFileExist(videoPath)) {
            holder.mVideoView.setVideoPath(videoPath);
            holder.mVideoView.requestFocus();
        } else {
            String videoURL = map.get("videoURL");
            videoPath = PathUtils.getVideoCachePath(holder.mVideoView.getContext(), StringUtil.getMd5String(videoURL));
            if (StringUtil.isNotEmpty(videoPath) && LocalCacheUtils.isFileExist(videoPath)) {
                holder.mVideoView.setVideoPath(videoPath);
                holder.mVideoView.requestFocus();
            } else {
                holder.mVideoView.setVideoURI(Uri.parse(videoURL));
                holder.mVideoView.requestFocus();
                LocalCacheUtils.downloadFile(videoURL, videoPath, false, null);
            }
        }
        // Play stays disabled until onPrepared enables it, so start is never called on a video
        // that is not yet prepared.
        holder.mPlayButton.setEnabled(false);
        mHandler = new Handler();
        // The ticker reposts itself every 500 ms only while the video plays, so after a pause or
        // the end it stops until play is pressed again. At 65,000 ms it sets the seek bar to 65000
        // and the text to "01:05".
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (holder.mVideoView.isPlaying()) {
                    int currentPotion = holder.mVideoView.getCurrentPosition();
                    holder.mSeekBar.setProgress(currentPotion);
                    holder.mTimeTextView.setText(time(currentPotion));
                    mHandler.postDelayed(mRunnable, 500);
                }
            }
        };
        // Duration and position are both in milliseconds, so the seek bar's max matches the
        // ticker's progress values. autoPlay is true only from onPageInitComplete, so the opened
        // video starts by itself while videos reached by swiping wait for the play button.
        holder.mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                holder.mDurationTextView.setText(time(holder.mVideoView.getDuration()));
                holder.mSeekBar.setMax(holder.mVideoView.getDuration());
                holder.mPlayButton.setEnabled(true);
                holder.mProgressBar.setVisibility(View.INVISIBLE);
                if (autoPlay) {
                    holder.mPlayButton.performClick();
                }
            }
        });
        // Starting playback swaps play for stop, hides the cover image and posts the ticker at
        // once rather than waiting 500 ms.
        holder.mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mPlayImageView.setVisibility(View.INVISIBLE);
                holder.mPlayButton.setVisibility(View.INVISIBLE);
                holder.mStopButton.setVisibility(View.VISIBLE);
                holder.mVideoView.start();
                mHandler.postDelayed(mRunnable, 0);
                holder.mMessageImageView.setVisibility(View.INVISIBLE);
                holder.mTimeTextView.setText(time(holder.mVideoView.getCurrentPosition()));
            }
        });
    }

    private void stopPlay(int dataPosition) {
        ChatVideoPreviewViewHolder holder = (ChatVideoPreviewViewHolder) mRecyclerView.findViewHolderForLayoutPosition(dataPosition);
        // Besides stopping and resetting the display, the prepared and play listeners are cleared
        // so a late prepare or a tap cannot start a released page; startPlay sets them again.
        holder.mVideoView.stopPlayback();
        holder.mVideoView.seekTo(0);
        holder.mVideoView.setOnPreparedListener(null);
        holder.mSeekBar.setProgress(0);
        holder.mTimeTextView.setText("00:00");
        // mHandler is null until the first startPlay.
        if (null != mHandler) mHandler.removeCallbacks(mRunnable);
        holder.mPlayButton.setOnClickListener(null);
    }

    /**
     * Formats milliseconds as mm:ss by treating them as a time since the epoch; the UTC zone keeps
     * the local offset from shifting the minutes, so 65,000 becomes "01:05".
     */
    private String time(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");//初始化Formatter的转换格式。
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return sdf.format(calendar.getTime());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter releases the pages and their video views; a pending ticker is
        // removed so it cannot run after destroy. A recreated preview closes before it has a view.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        if (null != mHandler && null != mRunnable) {
            mHandler.removeCallbacks(mRunnable);
        }
    }
}
