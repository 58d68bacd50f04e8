/*
 * Turns the report card into a training-record card by swapping in record backgrounds and a fixed
 * title. When a sender name is present, it puts that name, followed by a fixed suffix, into the
 * inherited name label.
 */
package com.caltania.hometrain.business.chat.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.caltania.hometrain.R;
import com.caltania.hometrain.server.chat.ConversationProto;

public class ChatRecordMessageViewHolder extends ChatReportMessageViewHolder {

    public ChatRecordMessageViewHolder(Context context, ViewGroup viewGroup, boolean incoming){
        super(context, viewGroup, incoming);
        int bg = incoming ? R.drawable.message_receiver_record_background : R.drawable.message_sender_record_background;
        messageContentLayout.setBackgroundResource(bg);
        messageContentLayout.setPadding(0,0, 0, 0);
        // titleLayout and titleLabel can be restyled here because the parent constructor has
        // already built them.
        titleLayout.setBackgroundResource(R.drawable.record_title_background);
        titleLabel.setText("训练记录");
    }

    @Override
    public void bindData(ConversationProto.ConversationRecord record, ConversationProto.ConversationRecord prevRecord) {
        super.bindData(record, prevRecord);
        if (record.getFromName() != null){
            String text = record.getFromName() + "的训练记录";
            nameLabel.setText(text);
        }
    }
}
