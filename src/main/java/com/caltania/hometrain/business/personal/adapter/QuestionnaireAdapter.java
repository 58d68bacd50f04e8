/*
 * Binds a list of QuestionnaireData to item_questionnaire rows through BaseQuickAdapter, showing
 * each entry's label next to a checked or unchecked icon.
 */
package com.caltania.hometrain.business.personal.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.home.model.QuestionnaireData;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class QuestionnaireAdapter extends BaseQuickAdapter<QuestionnaireData, BaseViewHolder> {

    public QuestionnaireAdapter(@Nullable List<QuestionnaireData> data) {
        super(R.layout.item_questionnaire, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, QuestionnaireData data) {
        helper.setText(R.id.questionnaire_title, data.label);
        // The icon follows data.selected on every bind, so flipping the flag and refreshing the
        // row updates the icon.
        helper.setImageResource(R.id.questionnaire_icon, data.selected ? R.mipmap.selcheck : R.mipmap.unselcheck);
    }

}
