/*
 * Shows RecipeModel entries as SuperTextView rows in item_treatment_detail_program. Each row has a
 * numbered recipe name on top, the recipe time in minutes below, and a done or undone icon.
 */
package com.caltania.hometrain.business.personal.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.model.RecipeModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class TreatmentProgramAdapter extends BaseQuickAdapter<RecipeModel, BaseViewHolder> {

    public TreatmentProgramAdapter(@Nullable List<RecipeModel> data) {
        super(R.layout.item_treatment_detail_program, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, RecipeModel item) {
        SuperTextView stv_item = helper.getView(R.id.stv_item);
        // Position 0 is shown as recipe number 1.
        stv_item.setLeftTopString("第" + (helper.getAdapterPosition() + 1) + "处方：" + item.recipeName);
        stv_item.setLeftBottomString("时长：" + item.recipeTime + "分钟");
        ImageView imageView = helper.getView(R.id.status_iv);
        // A null status or SERVICE_IN counts as undone; every other non-null status shows the done
        // icon.
        if (null != item.status && !"SERVICE_IN".equals(item.status)) {
            imageView.setImageResource(R.mipmap.treat_done);
        } else {
            imageView.setImageResource(R.mipmap.treat_undone);
        }
    }

}
