/*
 * Feeds a RecyclerView of chat records and picks a view holder for each row from the message type
 * and from whether the logged-in user sent it. insertMessage puts each new record at index 0 and
 * scrolls there, so new messages sit at the top of the list. addMessages appends at the end. Every
 * mutator changes the list on the calling thread and then posts the matching notify call to the
 * activity's UI thread. Binding wires clicks on the content, avatar, quote area and report button
 * to an optional listener.
 */
package com.caltania.hometrain.business.chat.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.chat.viewholder.ChatImageMessageViewHolder;
import com.caltania.hometrain.business.chat.viewholder.ChatMediumMessageViewHolder;
import com.caltania.hometrain.business.chat.viewholder.ChatMessageViewHolder;
import com.caltania.hometrain.business.chat.viewholder.ChatRecordMessageViewHolder;
import com.caltania.hometrain.business.chat.viewholder.ChatReportMessageViewHolder;
import com.caltania.hometrain.business.chat.viewholder.ChatSystemMessageViewHolder;
import com.caltania.hometrain.business.chat.viewholder.ChatTextMessageViewHolder;
import com.caltania.hometrain.business.chat.viewholder.ChatTextQuoteMessageViewHolder;
import com.caltania.hometrain.business.chat.viewholder.ChatVideoMessageViewHolder;
import com.caltania.hometrain.business.chat.viewholder.ChatVoiceMessageViewHolder;
import com.caltania.hometrain.macro.Constants;
import com.caltania.hometrain.server.chat.ConversationProto;
import com.caltania.hometrain.vendor.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatCellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Row view type codes. The 1xx codes are drawn on the left for other senders and the 2xx codes
   * on the right for the logged-in user. Each holder is built with a boolean flag that is true for
   * 1xx and false for 2xx.
   */
  private final int ITEM_LEFT = 100;
  private final int ITEM_LEFT_TEXT = 101;
  private final int ITEM_LEFT_IMAGE = 102;
  private final int ITEM_LEFT_AUDIO = 103;
  private final int ITEM_LEFT_VIDEO = 104;
  private final int ITEM_LEFT_RECORD = 105;
  private final int ITEM_LEFT_REPORT = 106;
  private final int ITEM_LEFT_QUOTE = 107;
  private final int ITEM_LEFT_MEDIUM = 108;

  private final int ITEM_RIGHT = 200;
  private final int ITEM_RIGHT_TEXT = 201;
  private final int ITEM_RIGHT_IMAGE = 202;
  private final int ITEM_RIGHT_AUDIO = 203;
  private final int ITEM_RIGHT_VIDEO = 204;
  private final int ITEM_RIGHT_RECORD = 205;
  private final int ITEM_RIGHT_REPORT = 206;
  private final int ITEM_RIGHT_QUOTE = 207;
  private final int ITEM_RIGHT_MEDIUM = 208;

  /**
   * ITEM_UNKNOWN (used for a null record) and ITEM_SYSTEM have no case of their own in
   * onCreateViewHolder, so both fall to the default and get a system message holder.
   */
  private final int ITEM_UNKNOWN = 300;

  private final int ITEM_SYSTEM = 400;

  /**
   * Used to post notifications to the UI thread and to find the list view when scrolling after an
   * insert.
   */
  private Activity mActivity;

  /**
   * Optional. Every callback checks it for null, so events are dropped until setListener is
   * called.
   */
  private OnItemListener mListener;

  /**
   * Live backing list, also handed out by getData. insertMessage and insertMessages place records
   * at index 0.
   */
  private List<ConversationProto.ConversationRecord> messages;

  public ChatCellAdapter(Activity mActivity) {
    this.mActivity = mActivity;
    messages = new ArrayList<>();
  }


  /**
   * Every method has an empty default, so implementers override only the events they need.
   */
  public interface OnItemListener {
    default void onItemClick(ConversationProto.ConversationRecord data){}
    default void onItemLongPress(ConversationProto.ConversationRecord data, View view){}

    default void onQuoteClick(ConversationProto.ConversationRecord record) {
    }

    default void onAvatarClick(ConversationProto.ConversationRecord record) {

    }

    default void onDetailClick(ConversationProto.ConversationRecord record){}
  }

  public void setListener(OnItemListener onItemListener) {
    mListener = onItemListener;
  }

  public void addMessages(List<ConversationProto.ConversationRecord> msgs) {
    // Only the size of this copy is used. It is taken before addAll so the announced range starts
    // at the old end: with 10 rows and 3 new ones, positions 10 to 12 are inserted.
    final List<ConversationProto.ConversationRecord> oldMessages = new ArrayList<>(messages);
    messages.addAll(msgs);
    mActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Runs later on the UI thread, after the list has already grown.
        notifyItemRangeInserted(oldMessages.size(), msgs.size());

      }
    });
  }

  public void insertMessages(List<ConversationProto.ConversationRecord> msgs) {
    final List<ConversationProto.ConversationRecord> messages1 = new ArrayList<>(messages);
    // Prepends the whole batch at index 0, which shifts every existing row down by msgs.size().
    messages.addAll(0, msgs);
    mActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        notifyItemRangeInserted(0, msgs.size());
      }
    });
  }

  public void replaceMessage(ConversationProto.ConversationRecord local,
                             ConversationProto.ConversationRecord remote) {
    // Finds local by equals and overwrites that slot with remote, so the row keeps its position
    // and is only rebound.
    int index = messages.indexOf(local);

    messages.set(index, remote);
    mActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        notifyItemChanged(index);
      }
    });
  }

  public void insertMessage(ConversationProto.ConversationRecord message) {
    // A record already in the list (by equals) is skipped, so no duplicate row is added.
    if (!messages.contains(message)) {
      messages.add(0,message);
      mActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          notifyItemInserted(0);
          // Assumes the activity's layout holds a RecyclerView with id recyclerView. Scrolling to
          // 0 shows the record just inserted there.
          RecyclerView recyclerView = mActivity.findViewById(R.id.recyclerView);
          recyclerView.scrollToPosition(0);
        }
      });
    }
  }

  /**
   * For callers that changed a record in place through getData. row must be an index in the
   * current list.
   */
  public void reloadRecycleViewRow(final int row) {
    mActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        notifyItemChanged(row);
      }
    });
  }

  /**
   * Returns the live list, not a copy. Changes made through it do not appear until a notify call.
   */
  public List<ConversationProto.ConversationRecord> getData() {
    return messages;
  }

  @Override
  public int getItemViewType(int position) {
    ConversationProto.ConversationRecord data = messages.get(position);
    if (null == data) {
      return ITEM_UNKNOWN;
    }
    // The side depends on whether the logged-in user's uid equals the record's sender.
    boolean sendFromMine = UserUtil.getInstance().loginResp.userInfo.uid.equals(data.getFromMember());
    if (data.getMsgType() == Constants.MessageMediaTypeText) {
      ConversationProto.ConversationRecord quoteMessage = null;
      // A text message becomes a quote row only when its quoted id is non-empty and that record is
      // also in the loaded list. Each call scans the whole list. Example: a reply whose quoted
      // record is not loaded yet renders as a plain text row.
      for (ConversationProto.ConversationRecord m : messages) {
        if (data.getQuoteMsgId() != null && data.getQuoteMsgId().length() > 0 && data.getQuoteMsgId().equals(m.getMsgId())) {
          quoteMessage = m;
          break;
        }
      }
      return quoteMessage != null ? (sendFromMine ? ITEM_RIGHT_QUOTE: ITEM_LEFT_QUOTE) : (sendFromMine ? ITEM_RIGHT_TEXT: ITEM_LEFT_TEXT);
    } else if (data.getMsgType() == Constants.MessageMediaTypeAudio) {
      return sendFromMine ? ITEM_RIGHT_AUDIO : ITEM_LEFT_AUDIO;
    } else if (data.getMsgType() == Constants.MessageMediaTypeImage) {
      return sendFromMine ? ITEM_RIGHT_IMAGE : ITEM_LEFT_IMAGE;
    } else if (data.getMsgType() == Constants.MessageMediaTypeVideo) {
      return sendFromMine ? ITEM_RIGHT_VIDEO : ITEM_LEFT_VIDEO;
    } else if (data.getMsgType() == Constants.MessageMediaTypeRecord) {
      return sendFromMine ? ITEM_RIGHT_RECORD : ITEM_LEFT_RECORD;
    } else if (data.getMsgType() == Constants.MessageMediaTypeReport) {
      return sendFromMine ? ITEM_RIGHT_REPORT : ITEM_LEFT_REPORT;
    } else if (data.getMsgType() == Constants.MessageMediaTypeMedium) {
      return sendFromMine ? ITEM_RIGHT_MEDIUM : ITEM_LEFT_MEDIUM;
    } else if (data.getMsgType() == Constants.MessageMediaTypeSystem
        || data.getMsgType() == Constants.MessageMediaTypeRecalled) {
      return ITEM_SYSTEM;
    }
    // Any other message type falls back to the left or right text holder.
    return sendFromMine ? ITEM_RIGHT: ITEM_LEFT;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    switch (viewType) {
      case ITEM_LEFT_IMAGE:
        return new ChatImageMessageViewHolder(parent.getContext(), parent, true);
      case ITEM_LEFT:
      case ITEM_LEFT_TEXT:
        return new ChatTextMessageViewHolder(parent.getContext(), parent, true);
      case ITEM_LEFT_AUDIO:
        return new ChatVoiceMessageViewHolder(parent.getContext(), parent, true);
      case ITEM_LEFT_VIDEO:
        return new ChatVideoMessageViewHolder(parent.getContext(), parent, true);
      case ITEM_LEFT_RECORD:
        return new ChatRecordMessageViewHolder(parent.getContext(), parent, true);
      case ITEM_LEFT_REPORT:
        return new ChatReportMessageViewHolder(parent.getContext(), parent, true);
      case ITEM_LEFT_QUOTE:
        return new ChatTextQuoteMessageViewHolder(parent.getContext(), parent, true);

      case ITEM_LEFT_MEDIUM:
          return new ChatMediumMessageViewHolder(parent.getContext(), parent, true);

      case ITEM_RIGHT:
      case ITEM_RIGHT_TEXT:
        return new ChatTextMessageViewHolder(parent.getContext(), parent, false);
      case ITEM_RIGHT_AUDIO:
        return new ChatVoiceMessageViewHolder(parent.getContext(), parent, false);
      case ITEM_RIGHT_IMAGE:
        return new ChatImageMessageViewHolder(parent.getContext(), parent, false);
      case ITEM_RIGHT_VIDEO:
        return new ChatVideoMessageViewHolder(parent.getContext(), parent, false);
      case ITEM_RIGHT_RECORD:
        return new ChatRecordMessageViewHolder(parent.getContext(), parent, false);
      case ITEM_RIGHT_REPORT:
        return new ChatReportMessageViewHolder(parent.getContext(), parent, false);
      case ITEM_RIGHT_QUOTE:
        return new ChatTextQuoteMessageViewHolder(parent.getContext(), parent, false);
      case ITEM_RIGHT_MEDIUM:
        return new ChatMediumMessageViewHolder(parent.getContext(), parent, false);
      default:
        return new ChatSystemMessageViewHolder(parent.getContext(), parent,R.layout.item_chat_system_message);
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    // Only chat message holders get sender-related binding and click wiring. System holders just
    // bind their record.
    if (holder instanceof ChatMessageViewHolder) {
      ChatMessageViewHolder viewHolder = (ChatMessageViewHolder)holder;
      ConversationProto.ConversationRecord data = messages.get(position);
      // The record at the next index, or null for the last row. It is passed to bindData together
      // with the current record.
      ConversationProto.ConversationRecord chatRecordPre= null;
      if (position + 1 < messages.size()) {
        chatRecordPre = messages.get(position + 1);
      }

      if (holder instanceof ChatTextQuoteMessageViewHolder) {

        ConversationProto.ConversationRecord quoteMessage = null;
        // Same lookup as in getItemViewType, repeated so the holder receives the quoted record
        // itself.
        for (ConversationProto.ConversationRecord m : messages) {
          if (data.getQuoteMsgId() != null && data.getQuoteMsgId().length() > 0 && data.getQuoteMsgId().equals(m.getMsgId())) {
            quoteMessage = m;
            break;
          }
        }
        ((ChatTextQuoteMessageViewHolder) holder).bindData(data, chatRecordPre, quoteMessage);
      }

      else {
        viewHolder.bindData(data, chatRecordPre);
      }

      // Listeners are set again on every bind so they capture this position's record. A recycled
      // holder does not keep its old record's handlers.
      viewHolder.messageContentLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (null != mListener) {
            mListener.onItemClick(data);
          }
        }
      });

      viewHolder.avatarImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (null != mListener) {
            mListener.onAvatarClick(data);
          }
        }
      });

      viewHolder.messageContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          if (null != mListener) {
            mListener.onItemLongPress(data, viewHolder.itemView);
          }
          // Returning true consumes the long press, so no click follows it.
          return true;
        }
      });

      viewHolder.quoteLayout.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {

          if (null != mListener) {
            // The lookup is redone at click time against the current list. onQuoteClick receives
            // null if the quoted record is absent.
            ConversationProto.ConversationRecord quoteMessage = null;
            for (ConversationProto.ConversationRecord m : messages) {
              if (data.getQuoteMsgId() != null && data.getQuoteMsgId().length() > 0 && data.getQuoteMsgId().equals(m.getMsgId())) {
                quoteMessage = m;
                break;
              }
            }
            mListener.onQuoteClick(quoteMessage);
          }
        }
      });

      // Report holders carry an extra button that forwards to onDetailClick.
      if (holder instanceof ChatReportMessageViewHolder) {
        ((ChatReportMessageViewHolder) holder).button.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (mListener != null) {
              mListener.onDetailClick(data);
            }
          }
        });
      }
    } else if (holder instanceof ChatSystemMessageViewHolder) {
      ((ChatSystemMessageViewHolder)holder).bindData(messages.get(position));
    }
  }


  @Override
  public int getItemCount() {
    return messages.size();
  }
}
