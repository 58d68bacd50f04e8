/*
 * Lists organisations from WorkListResponseData entries using the quick-adapter base class, which
 * inflates item_hosipital for each row and calls convert to fill it. Each row loads avatarUrl into
 * its icon through Glide and shows orgName as the name.
 */
package com.caltania.hometrain.business.personal.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.personal.model.WorkListResponseData;
import com.caltania.hometrain.vendor.glide.GlideApp;

import java.util.List;

public class HosipitalAdapter extends BaseQuickAdapter<WorkListResponseData, BaseViewHolder> {

    public HosipitalAdapter(@Nullable List<WorkListResponseData> data){
        super(R.layout.item_hosipital,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WorkListResponseData item) {

        ImageView icon = (ImageView)holder.itemView.findViewById(R.id.icon);
        GlideApp.with(getContext()).load(item.avatarUrl).into(icon);

        holder.setText(R.id.name,item.orgName);
    }
}
