/*
 * Shows extra function entries, each with the item's name and an icon whose drawable resource id
 * is the item's id field.
 */
package com.caltania.hometrain.business.chat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.chat.model.MoreItem;

import java.util.List;

public class FunctionMoreAdapter extends BaseQuickAdapter<MoreItem, BaseViewHolder> {

  public FunctionMoreAdapter(List<MoreItem> data) {
    super(R.layout.item_function,data);
  }

  @Override
  protected void convert(BaseViewHolder holder, MoreItem  itemViewModel) {
    holder.setImageResource(R.id.icon, itemViewModel.id);
    holder.setText(R.id.name, itemViewModel.name);
  }
}
