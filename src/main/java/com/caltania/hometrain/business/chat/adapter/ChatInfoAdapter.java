/*
 * Shows each conversation member as a row with a fixed member icon and the member's name, using
 * the item_chat_info layout.
 */
package com.caltania.hometrain.business.chat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.chat.model.ConversationMemberResponseData;

import java.util.List;

public class ChatInfoAdapter extends BaseQuickAdapter<ConversationMemberResponseData, BaseViewHolder> {
  public ChatInfoAdapter(List<ConversationMemberResponseData> data) {
    super(R.layout.item_chat_info,data);
  }

  @Override
  protected void convert(BaseViewHolder holder, ConversationMemberResponseData itemViewModel) {
    // The icon is the same for every row and does not depend on the member.
    holder.setImageResource(R.id.avatar_iv, R.mipmap.member);
    holder.setText(R.id.name_tv, itemViewModel.memberName);
  }
}
