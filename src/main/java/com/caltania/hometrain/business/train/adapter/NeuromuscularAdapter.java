/*
 * Binds neuromuscular rows onto the current-adjust layout with only the minus-one and plus-one
 * buttons clickable, and adds a battery line coloured by level.
 */
package com.caltania.hometrain.business.train.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.application.YAKApplication;
import com.caltania.hometrain.business.train.model.NeuromuscularModel;

import java.util.List;

public class NeuromuscularAdapter extends BaseQuickAdapter<NeuromuscularModel, BaseViewHolder> {
  public NeuromuscularAdapter(List<NeuromuscularModel> data) {
    super(R.layout.item_electricity_adjust, data);
    addChildClickViewIds(R.id.ele_adjust_cut1,
            R.id.ele_adjust_add1);
  }

  @Override
  protected void convert(BaseViewHolder holder, NeuromuscularModel item) {
    holder.setText(R.id.name, item.name);
    holder.setText(R.id.ele_adjust_value, item.mEleValue+"");
    holder.setEnabled(R.id.ele_adjust_cut1, item.enable);
    holder.setEnabled(R.id.ele_adjust_add1, item.enable);
    // setGone removes step_change from the layout, so its space collapses.
    holder.setGone(R.id.step_change,true);
    holder.setVisible(R.id.ltv_battery,item.battery > 0);
    // At 20% or less the text turns red and asks for a battery change, so 20 gives red and 21
    // gives main_black. A level of 0 also takes the red branch while the label stays hidden.
    if(item.battery<=20){
      holder.setTextColor(R.id.ltv_battery, ContextCompat.getColor(YAKApplication.getContext(),R.color.red));
      holder.setText(R.id.ltv_battery,"设备电量：" + item.battery + "%\n请及时更换电池");
    }else{
      holder.setTextColor(R.id.ltv_battery, ContextCompat.getColor(YAKApplication.getContext(),R.color.main_black));
      holder.setText(R.id.ltv_battery,"设备电量：" + item.battery + "%");
    }
  }
}
