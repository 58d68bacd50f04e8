/*
 * Shows operation guide entries as item_operation_guide rows with a name and a time text, and
 * registers no child click targets.
 */
package com.caltania.hometrain.business.train.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.model.OperationGuideModel;

import java.util.List;

public class OperationGuideAdapter extends BaseQuickAdapter<OperationGuideModel, BaseViewHolder> {
  public OperationGuideAdapter(List<OperationGuideModel> data) {
    super(R.layout.item_operation_guide, data);
  }

  @Override
  protected void convert(BaseViewHolder holder, OperationGuideModel item) {
    holder.setText(R.id.name,item.name);
    holder.setText(R.id.time,item.time);
  }
}
