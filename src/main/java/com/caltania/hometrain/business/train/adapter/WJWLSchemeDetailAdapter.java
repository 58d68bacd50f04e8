/*
 * Shows each training game in a list row with its name and its tags joined by spaces, registers
 * the action button for child clicks, and replaces the whole list on addData.
 */
package com.caltania.hometrain.business.train.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.model.TreatmentGamesResponseData;
import com.caltania.hometrain.vendor.utils.GsonUtil;

import java.util.List;

/**
 * 方案详情
 */
public class WJWLSchemeDetailAdapter extends BaseQuickAdapter<TreatmentGamesResponseData, BaseViewHolder> {

    public WJWLSchemeDetailAdapter(List<TreatmentGamesResponseData> data) {
        super(R.layout.item_wjwl_train_detail, data);
        addChildClickViewIds(R.id.action);
    }

    public void addData(List<TreatmentGamesResponseData> data) {
        setList(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TreatmentGamesResponseData item) {
        holder.setText(R.id.name_label, item.gameName);
        // tags holds a JSON array as text that Gson parses into a raw List, so ["a","b"] becomes
        // the label "a b"; its elements must be strings for String.join.
        List<String> tags = GsonUtil.create().fromJson(item.tags, List.class);
        if (tags != null && tags.size() > 0) {
            holder.setText(R.id.tags_label, String.join(" ", tags));
        } else {
            // Writes a single space rather than leaving the label alone, so a recycled row does
            // not keep the previous game's tags.
            holder.setText(R.id.tags_label, " ");
        }
    }
}
