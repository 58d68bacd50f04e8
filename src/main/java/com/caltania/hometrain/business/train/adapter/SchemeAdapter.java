/*
 * Renders training courses in order. Each row's status text and controls depend on its own status
 * and, after the first row, on the previous course. A course is open, showing its status and
 * either a start button or the finished image, only when it is first or the course before it has
 * status SERVICE_END. Otherwise it is shown as not started with the will_treat image and no
 * button.
 */
package com.caltania.hometrain.business.train.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.model.TreatmentResponseDataCourse;
import com.caltania.hometrain.vendor.utils.StringUtil;

import java.util.List;

public class SchemeAdapter extends BaseQuickAdapter<TreatmentResponseDataCourse, BaseViewHolder> {


  public SchemeAdapter(List<TreatmentResponseDataCourse> data) {
    super(R.layout.item_scheme, data);
    addChildClickViewIds(R.id.action);
  }

  /**
   * Replaces the whole list through setList; nothing is appended.
   */
  public void addData(List<TreatmentResponseDataCourse> newData){
    setList(newData);
  }

  @Override
  protected void convert(BaseViewHolder holder, TreatmentResponseDataCourse item) {
    holder.setText(R.id.title, item.courseName);
    holder.setText(R.id.date, "完成时间: " + StringUtil.format(item.finishTime));
    // Compared by reference with the first element. Status null reads not started, SERVICE_IN
    // reads unfinished and SERVICE_END reads finished; any other value leaves the recycled row's
    // previous text and visibility.
    if (item == getData().get(0)) {
      if (item.status == null) {
        holder.setText(R.id.status,"状态: 未开始");
        holder.setText(R.id.action,"开始训练");
        holder.setVisible(R.id.action,true);
        holder.setVisible(R.id.image_view,false);
      }else if (item.status.equals("SERVICE_IN")) {
        holder.setText(R.id.status,"状态: 未完成");
        holder.setText(R.id.action,"开始训练");
        holder.setVisible(R.id.action,true);
        holder.setVisible(R.id.image_view,false);
      }else if(item.status.equals("SERVICE_END")){
        holder.setText(R.id.status,"状态: 已完成");
        holder.setImageResource(R.id.image_view,R.mipmap.treat_finished);
        holder.setVisible(R.id.action,false);
        holder.setVisible(R.id.image_view,true);
      }
    }else{
      // The previous element decides whether this course is open; for example, a previous
      // SERVICE_IN with this one null gives not started with the will_treat image.
      int index = getData().indexOf(item);
      TreatmentResponseDataCourse lastItem = getData().get(index - 1);
      if(lastItem.status != null && lastItem.status.equals("SERVICE_END")){
        if (item.status == null) {
          holder.setText(R.id.status,"状态: 未开始");
          holder.setText(R.id.action,"开始训练");
          holder.setVisible(R.id.action,true);
          holder.setVisible(R.id.image_view,false);
        }else if (item.status.equals("SERVICE_IN")) {
          holder.setText(R.id.status,"状态: 未完成");
          holder.setText(R.id.action,"开始训练");
          holder.setVisible(R.id.action,true);
          holder.setVisible(R.id.image_view,false);
        }else if(item.status.equals("SERVICE_END")){
          holder.setText(R.id.status,"状态: 已完成");
          holder.setImageResource(R.id.image_view,R.mipmap.treat_finished);
          holder.setVisible(R.id.action,false);
          holder.setVisible(R.id.image_view,true);
        }
      }else{
        holder.setText(R.id.status,"状态: 未开始");
        holder.setImageResource(R.id.image_view,R.mipmap.will_treat);
        holder.setVisible(R.id.action,false);
        holder.setVisible(R.id.image_view,true);
      }
    }

  }
}
