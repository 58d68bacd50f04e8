/*
 * Renders a chat video message as a sized thumbnail with a centered play icon, a duration label in
 * the bottom-right corner and a progress overlay while sending. The constructor adds the views to
 * the content layout in drawing order, so later views sit on top of the thumbnail. bindData parses
 * the record's JSON content for size, duration and URL. It then resizes the thumbnail, loads a
 * frame through Glide and toggles the overlay from the send state.
 */
package com.caltania.hometrain.business.chat.viewholder;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.hometrain.R;
import com.caltania.hometrain.macro.Constants;
import com.caltania.hometrain.server.chat.ConversationProto;
import com.caltania.hometrain.vendor.glide.GlideApp;
import com.caltania.hometrain.vendor.utils.CGSize;
import com.caltania.hometrain.vendor.utils.ColorUtil;
import com.caltania.hometrain.vendor.utils.DpAndPx;
import com.caltania.hometrain.vendor.utils.GsonUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;

import java.util.Locale;
import java.util.Map;

public class ChatVideoMessageViewHolder extends ChatMessageViewHolder {

    public ImageView messageImageView;
    public ImageView playImageView;
    public View messageProgressView;
    public TextView messageProgressLabel;

    public TextView timeLabel;

    public ChatVideoMessageViewHolder( Context context, ViewGroup parent, boolean incoming) {
        super(context, parent, incoming?R.layout.item_chat_message_other:R.layout.item_chat_message_mine);

        this.messageImageView = new ImageView(itemView.getContext());
        // The overlay views constrain to R.id.image, so the thumbnail needs this id before they
        // are laid out.
        this.messageImageView.setId(R.id.image);
        this.messageImageView.setBackgroundResource(R.drawable.chat_image_holder_shape);
        this.messageImageView.setClipToOutline(true);

        // The 100 by 150dp size is only a starting value; bindData replaces it with the fitted
        // size on every bind.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(DpAndPx.DpToPx(itemView.getContext(),100), DpAndPx.DpToPx(itemView.getContext(),150));
        params.leftToLeft = R.id.content_layout;
        params.rightToRight = R.id.content_layout;
        params.topToTop = R.id.content_layout;
        params.bottomToBottom = R.id.content_layout;
        // Only the side facing the bubble tail gets a 5dp margin: the left for incoming messages,
        // the right for outgoing ones.
        if (incoming) {
            params.leftMargin = DpAndPx.DpToPx(context,5);
        } else {
            params.rightMargin = DpAndPx.DpToPx(context,5);
        }

        this.messageImageView.setLayoutParams(params);
        this.messageContentLayout.addView(this.messageImageView);

        this.messageProgressView = new View(itemView.getContext());
        this.messageProgressView.setBackgroundResource(R.drawable.progress_view_shape);
        // A 0 by 0 size in ConstraintLayout means match constraints, so with all four edges tied
        // to the image the overlay covers the thumbnail exactly.
        ConstraintLayout.LayoutParams progressParams = new ConstraintLayout.LayoutParams(0,0);
        progressParams.leftToLeft = R.id.image;
        progressParams.rightToRight = R.id.image;
        progressParams.topToTop = R.id.image;
        progressParams.bottomToBottom = R.id.image;
        this.messageProgressView.setLayoutParams(progressParams);
        this.messageContentLayout.addView(this.messageProgressView);

        this.messageProgressLabel = new TextView(itemView.getContext());
        this.messageProgressLabel.setText(R.string.progress);
        this.messageProgressLabel.setTextSize(14);
        this.messageProgressLabel.setTextColor(ColorUtil.getColor(R.color.white));

        ConstraintLayout.LayoutParams labelParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
        labelParams.leftToLeft = R.id.image;
        labelParams.rightToRight = R.id.image;
        labelParams.topToTop = R.id.image;
        labelParams.bottomToBottom = R.id.image;
        this.messageProgressLabel.setLayoutParams(labelParams);
        this.messageContentLayout.addView(this.messageProgressLabel);

        playImageView = new ImageView(itemView.getContext());
        playImageView.setImageResource(R.mipmap.play);

        // A fixed 40dp play icon is centered on the content layout by pinning all four edges to
        // it.
        ConstraintLayout.LayoutParams playParams = new ConstraintLayout.LayoutParams(DpAndPx.DpToPx(itemView.getContext(),40),DpAndPx.DpToPx(itemView.getContext(),40));
        playParams.leftToLeft = R.id.content_layout;
        playParams.rightToRight = R.id.content_layout;
        playParams.topToTop = R.id.content_layout;
        playParams.bottomToBottom = R.id.content_layout;
        this.playImageView.setLayoutParams(playParams);
        this.messageContentLayout.addView(this.playImageView);

        timeLabel = new TextView(itemView.getContext());
        timeLabel.setTextSize(10);
        timeLabel.setText(R.string.time);
        timeLabel.setTextColor(ColorUtil.getColor(R.color.white));

        // Tied only to the right and bottom edges, the duration label stays in the bottom-right
        // corner whatever size the thumbnail takes.
        ConstraintLayout.LayoutParams timeParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
        timeParams.rightToRight = R.id.content_layout;
        timeParams.bottomToBottom = R.id.content_layout;
        timeParams.rightMargin = DpAndPx.DpToPx(itemView.getContext(),10);
        timeParams.bottomMargin = DpAndPx.DpToPx(itemView.getContext(),3);
        this.timeLabel.setLayoutParams(timeParams);
        this.messageContentLayout.addView(this.timeLabel);
    }

    @Override
    public void bindData(ConversationProto.ConversationRecord theRecord, ConversationProto.ConversationRecord previousRecord) {
        super.bindData(theRecord,previousRecord);

        // Content is a JSON object parsed into a string map; videoSize, videoDuration and videoURL
        // are read from it.
        Map<String,String> mapVaules = GsonUtil.json2Map(theRecord.getContent());

        CGSize videoSize = CGSize.CGSizeFromString(mapVaules.get("videoSize"));

        // Each side becomes pixels and is raised to at least 40px, so the ratio comparison never
        // divides by zero.
        float height = Math.max(DpAndPx.DpToPx(itemView.getContext(),videoSize.getmHeight()),40);
        float width = Math.max(DpAndPx.DpToPx(itemView.getContext(),videoSize.getmWidth()),40);

        // The limits are 200dp tall and three fifths of the short screen side wide, the latter
        // computed in integer arithmetic.
        float maxHeight = DpAndPx.DpToPx(itemView.getContext(),200);
        WindowManager wm = (WindowManager) itemView.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        float maxWidth = (float) (Math.min(display.getWidth(),display.getHeight())/5*3);

        CGSize fitSize;
        // A source wider than the limit box is scaled to maxWidth; otherwise it is scaled to
        // maxHeight. With maxWidth 648 and maxHeight 600, a 1200 by 300 source becomes 648 by 162.
        if ((width/height) > (maxWidth/maxHeight)) {
            fitSize = new CGSize(maxWidth,(maxWidth*height)/width);
        } else {
            fitSize = new CGSize((maxHeight*width)/height,maxHeight);
        }

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)this.messageImageView.getLayoutParams();
        // Both sides are then raised to at least 80dp, so very thin videos can be cropped or
        // stretched; the 162px height above would rise to 80dp if that is larger.
        params.width = Math.max((int)fitSize.getmWidth(),DpAndPx.DpToPx(itemView.getContext(),80));
        params.height = Math.max((int)fitSize.getmHeight(),DpAndPx.DpToPx(itemView.getContext(),80));

        this.messageImageView.setLayoutParams(params);

        String videoDurationString = mapVaules.get("videoDuration");

        if (videoDurationString != null) {
            // The duration is in whole seconds; 125 gives 2 minutes and 5 seconds, shown as
            // "02:05".
            int time = StringUtil.getInteger(videoDurationString);
            int minutes = time/60;
            int seconds = time%60;

            String showTime = String.format(Locale.US,"%02d:%02d",minutes,seconds);

            // When videoDuration is missing the label keeps whatever text it had, which may be the
            // duration from a previously bound record.
            timeLabel.setText(showTime);
        }

        String videoURL = mapVaules.get("videoURL");
        if (videoURL != null) {
            // The frame request uses the final view size after the 80dp minimum, not the raw
            // fitted size.
            String thumbnailUrl = String.format(Locale.US,"%s?vframe/jpg/offset/1/w/%d/h/%d",videoURL,params.width,params.height);
            GlideApp.with(itemView.getContext()).asBitmap().load(thumbnailUrl)
                    .placeholder(R.mipmap.placeholder_image)
                    .into(this.messageImageView);
        } else {
            // Clearing cancels any load still pending for this recycled view before the
            // placeholder is set, so an older thumbnail cannot replace it.
            GlideApp.with(itemView.getContext()).clear(this.messageImageView);
            this.messageImageView.setImageResource(R.mipmap.placeholder_image);
        }

        // The overlay is hidden with INVISIBLE rather than GONE, so it keeps its place in the
        // layout.
        if (theRecord.getSendState() == Constants.MessageSendStateSending) {
            messageProgressView.setVisibility(View.VISIBLE);
            messageProgressLabel.setVisibility(View.VISIBLE);
        } else {
            messageProgressView.setVisibility(View.INVISIBLE);
            messageProgressLabel.setVisibility(View.INVISIBLE);
        }
    }
}
