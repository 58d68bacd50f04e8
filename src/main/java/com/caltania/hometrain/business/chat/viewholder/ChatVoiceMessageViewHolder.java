/*
 * Shows one voice message in a chat bubble, either incoming or outgoing. The constructor adds a
 * play button and a seconds label to the bubble's content layout once per holder. Each bindData
 * call then parses the message's JSON content to fill the label, size the button by duration and
 * pick an audio source. Every branch of bindData sets the button width and the button path, so a
 * recycled holder keeps nothing from an earlier message.
 */
package com.caltania.hometrain.business.chat.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.hometrain.R;
import com.caltania.hometrain.server.chat.ConversationProto;
import com.caltania.hometrain.vendor.uikit.AudioPlayButton;
import com.caltania.hometrain.vendor.utils.DpAndPx;
import com.caltania.hometrain.vendor.utils.GsonUtil;
import com.caltania.hometrain.vendor.utils.LocalCacheUtils;
import com.caltania.hometrain.vendor.utils.PathUtils;
import com.caltania.hometrain.vendor.utils.StringUtil;

import java.util.Locale;
import java.util.Map;

public class ChatVoiceMessageViewHolder extends ChatMessageViewHolder {

    /**
     * Shows the duration text, for example 5" when voiceDuration is "5".
     */
    public TextView messageVoiceSecondsLabel;

    /**
     * Plays the message audio from the path set in bindData. Its width grows with the duration.
     */
    public AudioPlayButton playButton;

    public ChatVoiceMessageViewHolder(Context context, ViewGroup root, boolean incoming) {
        // When incoming is true, the "other" layout and the receiver background are used, and the
        // seconds label is pinned to the left edge.
        super(context, root, incoming ? R.layout.item_chat_message_other : R.layout.item_chat_message_mine);

        // background
        int backgroundResId = incoming ? R.drawable.message_receiver_background_normal : R.drawable.message_sender_background_normal;
        messageContentLayout.setBackgroundResource(backgroundResId);


        // play action
        playButton = new AudioPlayButton(itemView.getContext(), incoming);
        // The id lets other views in the bubble constrain themselves to the button.
        playButton.setId(R.id.button_play);
        // 80 by 35 dp is the starting size. bindData replaces only the width.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(DpAndPx.DpToPx(itemView.getContext(), 80), DpAndPx.DpToPx(itemView.getContext(), 35));
        // Constraining all four edges to the content layout centres the button in the bubble.
        layoutParams.topToTop = R.id.content_layout;
        layoutParams.leftToLeft = R.id.content_layout;
        layoutParams.rightToRight = R.id.content_layout;
        layoutParams.bottomToBottom = R.id.content_layout;
        playButton.setLayoutParams(layoutParams);
        messageContentLayout.addView(playButton);

        messageVoiceSecondsLabel = new TextView(itemView.getContext());
        ConstraintLayout.LayoutParams seconds_layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // The label sits 28 dp in from the left or right edge of the bubble, depending on incoming.
        if (incoming) {
            seconds_layoutParams.leftToLeft = R.id.content_layout;
            seconds_layoutParams.leftMargin = DpAndPx.DpToPx(itemView.getContext(), 28);
        } else {
            seconds_layoutParams.rightToRight = R.id.content_layout;
            seconds_layoutParams.rightMargin = DpAndPx.DpToPx(itemView.getContext(), 28);
        }
        // Top and bottom constraints centre the label vertically, so it overlays the play button.
        seconds_layoutParams.topToTop = R.id.content_layout;
        seconds_layoutParams.bottomToBottom = R.id.content_layout;
        messageVoiceSecondsLabel.setLayoutParams(seconds_layoutParams);
        messageContentLayout.addView(messageVoiceSecondsLabel);

    }

    @Override
    public void bindData(ConversationProto.ConversationRecord message, ConversationProto.ConversationRecord preMessage) {
        super.bindData(message, preMessage);
        // Content is a JSON object read as a string map, so voiceDuration, audioPath and audioURL
        // are looked up by key.
        Map<String, String> dataValue = GsonUtil.json2Map(message.getContent());
        String voiceDuration = dataValue.get("voiceDuration");
        // Without voiceDuration the label is cleared, the width returns to 80 dp and the path is
        // cleared.
        if (voiceDuration != null) {
            messageVoiceSecondsLabel.setText(String.format(Locale.US, "%s\"", voiceDuration));
            int duration = StringUtil.getInteger(voiceDuration);
            // Width in dp is 80 up to 2 seconds, then 10 dp more per second up to 10 seconds (5 s
            // gives 110, 10 s gives 160). Past that it is 160 plus 10 dp per whole ten seconds of
            // (duration - 2), using integer division (11 s gives 160, 22 s gives 180). There is no
            // upper limit.
            if (duration > 2) {
                double realWidth = 80;
                if (duration <= 10) {
                    realWidth += (duration - 2) * 10;
                } else  if (duration > 10) {
                    realWidth += 80 + ((duration - 2) / 10) * 10;
                }

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playButton.getLayoutParams();
                // The existing params are copied so the four edge constraints survive, and only
                // the width changes before setLayoutParams applies it.
                ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(layoutParams);
                layoutParams1.width = DpAndPx.DpToPx(itemView.getContext(), (int) (realWidth));
                playButton.setLayoutParams(layoutParams1);

            } else {
                // Resets the width an earlier bindData on this same holder may have widened.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playButton.getLayoutParams();
                ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(layoutParams);
                layoutParams1.width = DpAndPx.DpToPx(itemView.getContext(), 80);
                playButton.setLayoutParams(layoutParams1);
            }

            String audioPath = dataValue.get("audioPath");
            // A local file that still exists is preferred over downloading.
            if (StringUtil.isNotEmpty(audioPath) && LocalCacheUtils.isFileExist(audioPath)) {
                playButton.setPath(audioPath);
            } else {
                String audioURL = dataValue.get("audioURL");
                if (StringUtil.isNotEmpty(audioURL)) {
                    // The cache file name comes from the MD5 of the URL, so the same URL always
                    // maps to the same file. The path is handed to the button before the async
                    // download has finished.
                    String path = PathUtils.getAudioCachePath(itemView.getContext(), StringUtil.getMd5String(audioURL));
                    playButton.setPath(path);
                    LocalCacheUtils.downloadFileAsync(audioURL, path);
                } else {
                    // With neither a usable local file nor a URL, the button is left with no path.
                    playButton.setPath(null);
                }
            }
        } else {
            messageVoiceSecondsLabel.setText("");
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playButton.getLayoutParams();
            ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(layoutParams);
            layoutParams1.width = DpAndPx.DpToPx(itemView.getContext(), 80);
            playButton.setLayoutParams(layoutParams1);
            playButton.setPath(null);
        }
    }
}
