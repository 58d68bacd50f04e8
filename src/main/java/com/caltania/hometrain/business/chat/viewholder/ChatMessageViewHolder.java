/*
 * Inflates a chat row layout, keeps the views shared by the bubble subclasses, and binds the
 * avatar, sender name, send-state indicator and time header. Subclasses add their own views to
 * messageContentLayout in their constructors and call super.bindData before filling those views.
 */
package com.caltania.hometrain.business.chat.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.macro.Constants;
import com.caltania.hometrain.server.chat.ConversationProto;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.scwang.smart.drawable.ProgressDrawable;

public class ChatMessageViewHolder extends RecyclerView.ViewHolder {

    public ChatMessageViewHolder(Context context, ViewGroup parent, int layoutResId) {
        super(LayoutInflater.from(context).inflate(layoutResId, parent, false));
        // Field initialisers run after super() has set itemView and before this body, so
        // messageSendStateView and mProgressDrawable are already assigned here.
        messageSendStateView.setImageDrawable(mProgressDrawable);
        messageContentLayout = itemView.findViewById(R.id.content_layout);
        quoteLayout = itemView.findViewById(R.id.quote_layout);
    }

    public TextView sendTimeLabel = itemView.findViewById(R.id.sendTime);

    public ImageView avatarImageView = itemView.findViewById(R.id.avatar);

    public ConstraintLayout messageContentLayout;

    public ConstraintLayout quoteLayout;

    public TextView nickNameLabel = itemView.findViewById(R.id.nick_name);

    public View messageReadStateImageView = itemView.findViewById(R.id.read_status);

    public ImageView messageSendStateView = itemView.findViewById(R.id.send_status);

    /**
     * One spinner per holder; bindData starts and stops it as the send state changes.
     */
    private ProgressDrawable mProgressDrawable = new ProgressDrawable();

    public void bindData(ConversationProto.ConversationRecord record, ConversationProto.ConversationRecord prevRecord) {
        avatarImageView.setImageResource(R.mipmap.member);
        String name;
        // Requires a logged-in user: messages from the current user's uid get an empty name, and
        // all others get the sender's name.
        if (UserUtil.getInstance().loginResp.userInfo.uid.equals(record.getFromMember())){
            name = "";
        }else{
            name = record.getFromName();
        }
        nickNameLabel.setText(name);
        switch (record.getSendState()) {
            case Constants.MessageSendStateUnknown:
                messageSendStateView.setVisibility(View.INVISIBLE);
                mProgressDrawable.stop();
                break;
            case Constants.MessageSendStateSending:
                // The failed case swaps in a static image, so the spinner drawable must be put
                // back before it is shown again.
                messageSendStateView.setImageDrawable(mProgressDrawable);
                messageSendStateView.setVisibility(View.VISIBLE);
                mProgressDrawable.start();
                break;
            case Constants.MessageSendStateSent:
                messageSendStateView.setVisibility(View.INVISIBLE);
                mProgressDrawable.stop();
                break;
            case Constants.MessageSendStateFailed:
                messageSendStateView.setVisibility(View.VISIBLE);
                mProgressDrawable.stop();
                messageSendStateView.setImageResource(R.mipmap.message_failure);
                break;
            // Any other state leaves the indicator as the previous bind set it.
            default:
                break;
        }
        // The time header is shown above the first record and above any record sent at least
        // 300000 after the previous one. A gap of exactly 300000 shows it, while 299999 hides it
        // with GONE so that no blank row remains.
        if (prevRecord == null) {
            sendTimeLabel.setVisibility(View.VISIBLE);
            String timeString = StringUtil.contentMessageTimeFromTimestamp(record.getSendTimestamp());
            sendTimeLabel.setText(timeString);
        } else {
            if (record.getSendTimestamp() - prevRecord.getSendTimestamp() >= 300000) {
                sendTimeLabel.setVisibility(View.VISIBLE);
                String timeString = StringUtil.contentMessageTimeFromTimestamp(record.getSendTimestamp());
                sendTimeLabel.setText(timeString);

            } else {
                sendTimeLabel.setVisibility(View.GONE);
                sendTimeLabel.setText("");
            }
        }
    }

}
