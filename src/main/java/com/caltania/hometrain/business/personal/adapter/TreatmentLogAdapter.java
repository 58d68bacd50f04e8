/*
 * Binds TreatRecordResponseData entries to timeline rows in item_treatment_detail_log. Each row
 * shows a numbered recipe name, the start and end times, the training duration and the current.
 */
package com.caltania.hometrain.business.personal.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.home.model.TreatRecordResponseData;
import com.caltania.hometrain.vendor.photochoose.utils.DateUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class TreatmentLogAdapter extends BaseQuickAdapter<TreatRecordResponseData, BaseViewHolder> {

    public TreatmentLogAdapter(@Nullable List<TreatRecordResponseData> data) {
        super(R.layout.item_treatment_detail_log, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, TreatRecordResponseData item) {
        View top = helper.getView(R.id.timeline_top);
        View bottom = helper.getView(R.id.timeline_bottom);
        // The top connector is hidden for the first row so the timeline starts at that item, and
        // every other row shows both connectors. Both connectors are set in each branch because
        // views are recycled.
        if (helper.getAdapterPosition() == 0) {
            top.setVisibility(View.INVISIBLE);
            bottom.setVisibility(View.VISIBLE);
        } else {
            top.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_recipe_name, (helper.getAdapterPosition() + 1) + "、" + item.recipeName);
        helper.setText(R.id.tv_begin_date, "开始时间：" + item.timeBegin);
        helper.setText(R.id.tv_end_date, "结束时间：" + item.timeEnd);
        // The duration is computed only when both times are non-null and non-empty; otherwise --
        // is shown in its place.
        if (item.timeEnd != null && item.timeEnd.length() > 0 && item.timeBegin != null && item.timeBegin.length() > 0) {
            helper.setText(R.id.tv_shichang, "训练时长：" + DateUtils.getTimeBetween(item.timeBegin, item.timeEnd));
        } else {
            helper.setText(R.id.tv_shichang, "训练时长：" + "--");
        }
        // dianLiu is shown as it is, followed by mA.
        helper.setText(R.id.tv_dianliu, "电流：" + item.dianLiu + "mA");
    }
}
