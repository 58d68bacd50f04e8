/*
 * Lists conversation members for picking. Each row shows a placeholder avatar, the member's name,
 * and a check icon that shows only when the member is in selectData.
 */
package com.caltania.hometrain.business.chat.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.chat.model.ConversationMemberResponseData;

import java.util.ArrayList;
import java.util.List;

public class MemberSheetAdapter extends BaseQuickAdapter<ConversationMemberResponseData, BaseViewHolder> {
  /**
   * Raw list of selected members, matched with contains (equals). Callers edit it and must refresh
   * rows for the icon to change.
   */
  public List selectData;

  public MemberSheetAdapter(List<ConversationMemberResponseData> data) {
    super(R.layout.item_member_sheet, data);
    selectData = new ArrayList();
  }

  @Override
  protected void convert(BaseViewHolder holder, ConversationMemberResponseData itemViewModel) {
    ImageView imageView = (ImageView) holder.findView(R.id.avatar_iv);
    imageView.setImageResource(R.mipmap.placeholder_avatar);
    holder.setText(R.id.name_tv, itemViewModel.memberName);
    ImageView selectedImageView = (ImageView) holder.findView(R.id.icon);
    // INVISIBLE rather than GONE keeps the icon's space in the layout when the member is not
    // selected.
    selectedImageView.setVisibility(selectData.contains(itemViewModel) ? View.VISIBLE : View.INVISIBLE);
  }
}
