/*
 * Binds current-adjust rows that show a name, a value and six step buttons. The buttons are
 * registered as child click targets, so the host handles each tap by view id, and one enable flag
 * on the model turns all six on or off together.
 */
package com.caltania.hometrain.business.train.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.model.ElectricityAdjustModel;

import java.util.List;

public class ElectricityAdjustAdapter extends BaseQuickAdapter<ElectricityAdjustModel, BaseViewHolder> {
  public ElectricityAdjustAdapter(List<ElectricityAdjustModel> data) {
    super(R.layout.item_electricity_adjust, data);
    addChildClickViewIds(R.id.minus_three,
            R.id.minus_five,
            R.id.ele_adjust_cut1,
            R.id.ele_adjust_add1,
            R.id.add_three,
            R.id.add_five);
  }

  @Override
  protected void convert(BaseViewHolder holder, ElectricityAdjustModel item) {
    holder.setText(R.id.name, item.name);
    holder.setText(R.id.ele_adjust_value, item.mEleValue+"");
    holder.setEnabled(R.id.ele_adjust_cut1, item.enable);
    holder.setEnabled(R.id.minus_three, item.enable);
    holder.setEnabled(R.id.minus_five, item.enable);
    holder.setEnabled(R.id.ele_adjust_add1, item.enable);
    holder.setEnabled(R.id.add_three, item.enable);
    holder.setEnabled(R.id.add_five, item.enable);
    // The battery label in this shared layout is always hidden here; NeuromuscularAdapter shows
    // it.
    holder.setVisible(R.id.ltv_battery,false);
  }
}
