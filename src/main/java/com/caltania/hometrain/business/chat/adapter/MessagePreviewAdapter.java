/*
 * Shows chat media records in a RecyclerView, choosing an image layout or a video layout from each
 * record's message type. getItemViewType returns the raw msgType, so onCreateViewHolder sees that
 * same value. It wires each holder's listeners once, when the holder is created. onBindViewHolder
 * then parses the record's JSON content and loads a picture into the image_view found in either
 * layout. Close taps in both layouts go to the optional OnClickListener, and video holders keep
 * their play, stop, seek bar and time views in step with the VideoView.
 */
package com.caltania.hometrain.business.chat.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.chat.viewholder.ChatImagePreviewViewHolder;
import com.caltania.hometrain.business.chat.viewholder.ChatVideoPreviewViewHolder;
import com.caltania.hometrain.macro.Constants;
import com.caltania.hometrain.server.chat.ConversationProto;
import com.caltania.hometrain.vendor.glide.GlideApp;
import com.caltania.hometrain.vendor.utils.CGSize;
import com.caltania.hometrain.vendor.utils.DpAndPx;
import com.caltania.hometrain.vendor.utils.GsonUtil;
import com.caltania.hometrain.vendor.utils.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class MessagePreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter keeps the caller's list itself rather than a copy, and getItemCount,
     * getItemViewType and onBindViewHolder read it by position, so later changes to that list need
     * a RecyclerView notify call.
     */
    private List<ConversationProto.ConversationRecord> mMessages;
    /**
     * Optional and may be null or set after holders exist, because each close handler checks it
     * only at click time.
     */
    private MessagePreviewAdapter.OnClickListener mListener;

    /**
     * Lets the host react when the close button in any preview item is tapped.
     */
    public interface OnClickListener {
        void onCloseClick();
    }

    public MessagePreviewAdapter(List<ConversationProto.ConversationRecord> mMessages) {
        this.mMessages = mMessages;
    }

    public void setListener(MessagePreviewAdapter.OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater =  LayoutInflater.from(parent.getContext());
        // message type 2 is a photo, anything else is shown as a video
        if (viewType == Constants.MessageMediaTypeImage) {
            final View v = layoutInflater.inflate(R.layout.image_preview_item, parent, false);
            final ChatImagePreviewViewHolder holder = new ChatImagePreviewViewHolder(v);
            holder.mCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCloseClick();
                    }
                }
            });
            return holder;
        } else {
            final View v = layoutInflater.inflate(R.layout.video_preview_item, parent, false);
            final ChatVideoPreviewViewHolder holder = new ChatVideoPreviewViewHolder(v);
            holder.mCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCloseClick();
                    }
                }
            });
            // Tapping the preview image counts as a tap on the play button, so both run whatever
            // handler the play button has.
            holder.mPlayImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mPlayButton.performClick();
                }
            });
            // When playback ends, the bar is pinned to its max and the label shows the full
            // duration. The play controls are shown again and the stop button is hidden.
            holder.mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    holder.mSeekBar.setProgress(holder.mSeekBar.getMax());
                    holder.mTimeTextView.setText(time(holder.mVideoView.getDuration()));
                    holder.mPlayButton.setVisibility(View.VISIBLE);
                    holder.mPlayImageView.setVisibility(View.VISIBLE);
                    holder.mStopButton.setVisibility(View.INVISIBLE);
                }
            });

            holder.mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ToastUtil.showShort("播放出错");
                    // Returning false reports the error as not handled by this listener, so the
                    // VideoView's default error handling still applies after the toast.
                    return false;
                }
            });

            holder.mSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Stops parent views from intercepting the drag, so sliding the bar is not
                    // taken as a scroll. Returning false lets the SeekBar still process the touch
                    // itself.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            holder.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Playback pauses for the whole drag, so the bar does not move under the
                    // finger.
                    holder.mVideoView.pause();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The progress value goes straight to seekTo as a millisecond position.
                    // Seeking and the simulated play tap happen only when the video is not
                    // playing, which is the usual state after the pause in onStartTrackingTouch.
                    final int progress = seekBar.getProgress();
                    if (!holder.mVideoView.isPlaying()) {
                        holder.mVideoView.seekTo(progress);
                        holder.mPlayButton.performClick();
                    }
                }
            });

            // Stop only pauses, so the position is kept, and it swaps the buttons so play is
            // visible again. The pause call is skipped when the video is already paused.
            holder.mStopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mPlayButton.setVisibility(View.VISIBLE);
                    holder.mStopButton.setVisibility(View.INVISIBLE);
                    if (holder.mVideoView.isPlaying()) {
                        holder.mVideoView.pause();
                    }
                }
            });
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Looked up by id in either layout, so both image_preview_item and video_preview_item need
        // an image_view for the loads below.
        final ImageView imageView = holder.itemView.findViewById(R.id.image_view);

        final ConversationProto.ConversationRecord record = mMessages.get(position);
        // Content is a JSON object string, and the keys read from it below depend on the message
        // type.
        Map<String, String> content = GsonUtil.json2Map(record.getContent());
        // message type 2 is a photo, 4 is a video
        if (record.getMsgType() == Constants.MessageMediaTypeImage) {
            String photoPath = content.get("photoPath");
            // A local photo is used when photoPath is non-empty and that file still exists.
            // Otherwise the remote photoURL is loaded, with the placeholder shown until it
            // arrives.
            if (photoPath != null && photoPath.length() > 0) {
                File file = new File(photoPath);
                if (file.exists()) {
                    GlideApp.with(holder.itemView.getContext())
                            .asBitmap()
                            .load(file)
                            .placeholder(R.mipmap.placeholder_image)
                            .into(imageView);
                } else {
                    String photoUrl = content.get("photoURL");
                    GlideApp.with(holder.itemView.getContext())
                            .asBitmap()
                            .load(photoUrl)
                            .placeholder(R.mipmap.placeholder_image)
                            .into(imageView);
                }
            } else {
                String photoUrl = content.get("photoURL");
                GlideApp.with(holder.itemView.getContext())
                        .asBitmap()
                        .load(photoUrl)
                        .placeholder(R.mipmap.placeholder_image)
                        .into(imageView);
            }
        } else if (record.getMsgType() == Constants.MessageMediaTypeVideo) {
            // For videos, the recorded videoSize is parsed and converted from dp to pixels.
            // Records that match neither type leave image_view as it was.
            String sizeString = content.get("videoSize");
            CGSize size = CGSize.CGSizeFromString(sizeString);
            float sizeHeight = DpAndPx.DpToPx(holder.itemView.getContext(), size.getmHeight());
            float sizeWidth = DpAndPx.DpToPx(holder.itemView.getContext(), size.getmWidth());

            WindowManager wm = (WindowManager) holder.itemView.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            float screenWidth = display.getWidth();
            float screenHeight = display.getHeight();

            CGSize fixedSize = null;
            // Fits the video inside the screen while keeping its aspect ratio: a wider video fills
            // the width, a taller one fills the height. For example, 300x600 px on a 1080x1920
            // screen gives 0.5 < 0.5625, so the height becomes 1920 and the width 300*1920/600 =
            // 960.
            if (sizeWidth / sizeHeight > screenWidth / screenHeight) {
                fixedSize = new CGSize(screenWidth, sizeHeight * screenWidth / sizeWidth);
            } else {
                fixedSize = new CGSize(sizeWidth * screenHeight / sizeHeight, screenHeight);
            }
            String videoUrl = content.get("videoURL");
            if (videoUrl != null) {
                // The fitted width and height, truncated to ints, are added to the video URL in a
                // vframe/jpg query, and that image is loaded. Without a URL, only the placeholder
                // is shown.
                String fullUrl = String.format(Locale.US, "%s?vframe/jpg/offset/1/w/%d/h/%d", videoUrl, (int) fixedSize.getmWidth(), (int) fixedSize.getmHeight());
                GlideApp.with(holder.itemView.getContext())
                        .asBitmap()
                        .load(fullUrl)
                        .placeholder(R.mipmap.placeholder_image)
                        .into(imageView);
            } else {
                imageView.setImageResource(R.mipmap.placeholder_image);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the raw message type, so any type other than the image constant gets the video
        // layout in onCreateViewHolder.
        return mMessages.get(position).getMsgType();
    }

    /**
     * Formats a millisecond duration as minutes and seconds, for example 75000 gives 01:15. The
     * UTC time zone keeps the device's offset from shifting the value, and a new formatter is
     * built on each call.
     */
    private String time(long millisecond) {
        String time = "";
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisecond);
        time = format.format(calendar.getTime());
        return time;
    }
}
