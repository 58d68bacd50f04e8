/*
 * Shows a single text line for system notices, without the avatar, name, send-state or time
 * handling of the bubble holders.
 */
package com.caltania.hometrain.business.chat.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.macro.Constants;
import com.caltania.hometrain.server.chat.ConversationProto;

public class ChatSystemMessageViewHolder extends RecyclerView.ViewHolder {

    public ChatSystemMessageViewHolder(Context context, ViewGroup parent, int layoutResId) {
        super(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    public TextView contentLabel = itemView.findViewById(R.id.msg_content);
    public void bindData(ConversationProto.ConversationRecord record) {
        // Recalled records show the sender name in a fixed template, where String.format turns a
        // null name into the text null; any other type shows the raw content string.
        if (record.getMsgType() == Constants.MessageMediaTypeRecalled) {
            String message = String.format("%s撤回了一条消息",record.getFromName());
            contentLabel.setText(message);
        } else {
            contentLabel.setText(record.getContent());
        }
    }
}
