/*
 * Renders the conversation list. Each row shows a group avatar, the conversation title, a preview
 * of the last message with its time, and an unread badge. The preview comes from
 * StringUtil.messageContent and is prefixed with the conversation remark in red when a remark is
 * set.
 */
package com.caltania.hometrain.business.chat.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.server.chat.ConversationProto;
import com.caltania.hometrain.vendor.glide.GlideApp;
import com.caltania.hometrain.vendor.glide.GlideRoundTransform;
import com.caltania.hometrain.vendor.utils.StringUtil;

import java.util.List;

public class ConversationAdapter extends BaseQuickAdapter<ConversationProto.OnlineConversation, BaseViewHolder> {
  public ConversationAdapter(List<ConversationProto.OnlineConversation> data) {
    super(R.layout.item_conversation, data);
  }

  @Override
  protected void convert(BaseViewHolder holder, ConversationProto.OnlineConversation conversation) {
    ImageView imageView = holder.findView(R.id.avatar);
    // Every row loads the same group_chat image through the rounded transform, whatever the
    // conversation.
    GlideApp.with(holder.itemView.getContext())
        .load(R.mipmap.group_chat)
        .transform(new GlideRoundTransform(5, "#ffd7d7d7"))
        .into(imageView);
    holder.setText(R.id.name, conversation.getConversationTitle());

    ConversationProto.ConversationRecord lastMessage = conversation.getLastMessage();

    if (lastMessage != null) {
      String message = StringUtil.messageContent(lastMessage);

      if (conversation.getRemark() != null && conversation.getRemark().length() > 0) {

        // Remark and message are joined by one space, and only the remark's characters are
        // coloured. For example, remark "Note" with message "hi" gives "Note hi", with red on
        // indexes 0 to 3.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(conversation.getRemark() + " " + message);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), 0, conversation.getRemark().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.message, spannableStringBuilder);

      } else {
        holder.setText(R.id.message, message);
      }
      holder.setText(R.id.time, StringUtil.chatTimeFromTimestamp(lastMessage.getSendTimestamp()));

    } else {
      // Clears both texts so a recycled row does not keep the previous conversation's preview.
      holder.setText(R.id.message, "");
      holder.setText(R.id.time, "");
    }

    // The badge shows only for a positive count. Zero or below hides it.
    if (conversation.getUnReadNum() > 0) {
      holder.setVisible(R.id.message_count, true);
      // Concatenating with "" makes the count a String, so setText takes it as text rather than as
      // a resource id.
      holder.setText(R.id.message_count, conversation.getUnReadNum() + "");
    } else {
      holder.setVisible(R.id.message_count, false);
    }

  }
}
