/*
 * Binds treatment units to list rows, one per unit, and registers the action button so a click on
 * it reaches whoever listens for child clicks. Each row shows the unit name with its index, a
 * fixed placeholder for the planned date, and one of three states chosen from the status and
 * complete strings.
 */
package com.caltania.hometrain.business.train.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.model.TreatmentUnitsResponseData;

import java.util.List;

/**
 * 方案
 */
public class WJWLSchemeAdapter extends BaseQuickAdapter<TreatmentUnitsResponseData, BaseViewHolder> {

    public WJWLSchemeAdapter(List<TreatmentUnitsResponseData> data) {
        super(R.layout.item_scheme, data);
        addChildClickViewIds(R.id.action);
    }

    /**
     * setList takes data as the whole list, so each call discards the rows shown before.
     */
    public void addData(List<TreatmentUnitsResponseData> data){
        //不让分页加载
        setList(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TreatmentUnitsResponseData item) {
        holder.setText(R.id.title, item.unitName + "（第" + item.unitIndex + "单元）");
        holder.setText(R.id.date, "计划完成: --");
        // Status 1 with complete -1 or 2 counts as unfinished and shows the start button. Status 1
        // or 2 with complete 1 counts as finished. Anything else, such as status 2 with complete
        // -1 or a null status, counts as locked. Each branch sets both visibilities so a recycled
        // row never keeps the previous item's button or icon.
        if (("1".equals(item.status) && "-1".equals(item.complete)) || ("1".equals(item.status) && "2".equals(item.complete))) {
            holder.setText(R.id.status, "状态: " + "未完成");
            holder.setText(R.id.action, "开始训练");
            holder.setVisible(R.id.action, true);
            holder.setVisible(R.id.image_view, false);
        } else if (("1".equals(item.status) && "1".equals(item.complete)) || ("2".equals(item.status) && "1".equals(item.complete))) {
            holder.setText(R.id.status, "状态: " + "已完成");
            holder.setImageResource(R.id.image_view, R.mipmap.treat_finished);
            holder.setVisible(R.id.action, false);
            holder.setVisible(R.id.image_view, true);
        } else {
            holder.setText(R.id.status, "状态: " + "未解锁");
            holder.setImageResource(R.id.image_view, R.mipmap.will_treat);
            holder.setVisible(R.id.action, false);
            holder.setVisible(R.id.image_view, true);
        }
    }
}
