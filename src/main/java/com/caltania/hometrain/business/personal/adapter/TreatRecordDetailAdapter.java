/*
 * Binds TreatRecordResponseData entries to item_treat_record_detail rows. Each row shows a
 * numbered recipe name, the start and end times, the duration from DateUtils.getTimeBetween, the
 * current in mA, and a finished or unfinished icon.
 */
package com.caltania.hometrain.business.personal.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.home.model.TreatRecordResponseData;
import com.caltania.hometrain.vendor.photochoose.utils.DateUtils;
import com.caltania.hometrain.vendor.utils.StringUtil;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class TreatRecordDetailAdapter extends BaseQuickAdapter<TreatRecordResponseData, BaseViewHolder> {


    public TreatRecordDetailAdapter(@Nullable List<TreatRecordResponseData> data) {
        super(R.layout.item_treat_record_detail, data);
        // Registering tv_linechart lets the BaseQuickAdapter child-click listener receive taps on
        // that view.
        addChildClickViewIds(R.id.tv_linechart);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, TreatRecordResponseData data) {
        // Numbering starts at 1: the item at adapter position 0 is shown as 1、 followed by its
        // recipe name.
        helper.setText(R.id.tv_recipe_name, (helper.getAdapterPosition() + 1) + "、" + data.recipeName);
        helper.setText(R.id.begin_tv, "开始时间：" + data.timeBegin);
        helper.setText(R.id.end_tv, "结束时间：" + data.timeEnd);
        helper.setText(R.id.shichang_tv, "训练时长：" + DateUtils.getTimeBetween(data.timeBegin, data.timeEnd));
        helper.setText(R.id.dianliu_tv, "电流：" + data.dianLiu + "mA");
        // A null status or SERVICE_IN gives the unfinished icon; any other non-null status counts
        // as finished.
        if (null != data.status && !"SERVICE_IN".equals(data.status)) {
            helper.setImageResource(R.id.status_iv, R.mipmap.treat_finished);
        } else {
            helper.setImageResource(R.id.status_iv, R.mipmap.treat_unfinished);
        }
        // The line-chart view is shown only when StringUtil.isNotEmpty accepts recipeUrl.
        helper.setVisible(R.id.tv_linechart, StringUtil.isNotEmpty(data.recipeUrl));
    }

}
