/*
 * Shows a card-style message with a headline, a two-line summary and a small thumbnail on the
 * right, over a normal bubble background. The constructor builds the three views in code and
 * stacks them with ConstraintLayout rules anchored on the bubble and on the headline's id.
 * bindData lets the base holder fill the shared parts, then reads headline, profile and thumbnail
 * from the record's JSON content.
 */
package com.caltania.hometrain.business.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.hometrain.R;
import com.caltania.hometrain.server.chat.ConversationProto;
import com.caltania.hometrain.vendor.glide.GlideApp;
import com.caltania.hometrain.vendor.utils.DpAndPx;
import com.caltania.hometrain.vendor.utils.GsonUtil;

import java.util.Map;

public class ChatMediumMessageViewHolder extends ChatMessageViewHolder {

    public ChatMediumMessageViewHolder(Context context, ViewGroup parent, boolean incoming) {
        super(context, parent, incoming ? R.layout.item_chat_message_other : R.layout.item_chat_message_mine);
        int bg = incoming ? R.drawable.message_receiver_background_normal : R.drawable.message_sender_background_normal;
        messageContentLayout.setBackgroundResource(bg);

        headlineLabel = new TextView(itemView.getContext());
        // The profile and thumbnail both hang below this id, so it must be set for their top
        // constraints to attach.
        headlineLabel.setId(R.id.headline);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftToLeft = R.id.content_layout;
        layoutParams.topToTop = R.id.content_layout;
        layoutParams.topMargin = DpAndPx.DpToPx(itemView.getContext(),8);
        layoutParams.rightMargin = DpAndPx.DpToPx(itemView.getContext(),8);
        layoutParams.leftMargin = DpAndPx.DpToPx(itemView.getContext(),8);
        headlineLabel.setLayoutParams(layoutParams);
        messageContentLayout.addView(headlineLabel);

        profileLabel = new TextView(itemView.getContext());
        profileLabel.setMaxLines(2);
        profileLabel.setEllipsize(TextUtils.TruncateAt.END);
        profileLabel.setTextColor(itemView.getContext().getResources().getColor(R.color.teal_200,null));
        profileLabel.setId(R.id.profile);
        ConstraintLayout.LayoutParams profileParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        profileParams.leftToLeft = R.id.content_layout;
        profileParams.topToBottom = R.id.headline;
        profileParams.rightToRight = R.id.content_layout;
        profileParams.topMargin = DpAndPx.DpToPx(itemView.getContext(),8);
        profileParams.leftMargin = DpAndPx.DpToPx(itemView.getContext(),8);
        // The 53 dp right margin clears the 40 dp thumbnail plus its 8 dp right margin, leaving 5
        // dp between the text and the image.
        profileParams.rightMargin = DpAndPx.DpToPx(itemView.getContext(),53);
        profileLabel.setLayoutParams(profileParams);
        messageContentLayout.addView(profileLabel);

        thumbnailImageView = new ImageView(itemView.getContext());
        thumbnailImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnailImageView.setImageResource(R.mipmap.placeholder_image);
        // The MATCH_PARENT values are overwritten below with a fixed 40 by 40 dp size. With no
        // left constraint, the image is pinned to the right edge. Because it is tied both below
        // the headline and to the bubble bottom, it is centred vertically in the space between
        // them.
        ConstraintLayout.LayoutParams thumbnailImageViewParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        thumbnailImageViewParams.topToBottom = R.id.headline;
        thumbnailImageViewParams.bottomToBottom = R.id.content_layout;
        thumbnailImageViewParams.rightToRight = R.id.content_layout;
        thumbnailImageViewParams.topMargin = DpAndPx.DpToPx(itemView.getContext(),6);
        thumbnailImageViewParams.rightMargin = DpAndPx.DpToPx(itemView.getContext(),8);
        thumbnailImageViewParams.bottomMargin = DpAndPx.DpToPx(itemView.getContext(),8);
        thumbnailImageViewParams.width = DpAndPx.DpToPx(itemView.getContext(),40);
        thumbnailImageViewParams.height = DpAndPx.DpToPx(itemView.getContext(),40);
        thumbnailImageView.setLayoutParams(thumbnailImageViewParams);
        messageContentLayout.addView(thumbnailImageView);
    }

    public TextView headlineLabel;
    public TextView profileLabel;
    public ImageView thumbnailImageView;

    @Override
    public void bindData(ConversationProto.ConversationRecord record, ConversationProto.ConversationRecord prevRecord) {
        super.bindData(record, prevRecord);
        // The whole fill is skipped when getFromName() returns null, leaving the labels and
        // thumbnail as they were.
        if (record.getFromName() != null){
            Map<String,String> objDic = GsonUtil.json2Map(record.getContent());
            String headline = objDic.get("headline");
            String profile = objDic.get("profile");
            String thumbnail = objDic.get("thumbnail");
            headlineLabel.setText(headline);
            profileLabel.setText(profile);
            if (thumbnail != null){
                GlideApp.with(itemView.getContext()).asBitmap().load(thumbnail).placeholder(R.mipmap.placeholder_image).into(thumbnailImageView);
            }else{
                // Clearing cancels any Glide request still running from an earlier bind of this
                // recycled holder, so a late bitmap cannot land in the view; the image is then
                // emptied.
                GlideApp.with(itemView.getContext()).clear(thumbnailImageView);
                thumbnailImageView.setImageDrawable(null);
            }
        }
    }
}
