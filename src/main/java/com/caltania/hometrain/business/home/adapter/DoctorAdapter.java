/*
 * Binds each doctor entry into the item_doctor row through BaseQuickAdapter, loading the avatar
 * with Glide and filling the name, role and outline text; taps on the consulting view are reported
 * through the library's child-click listener rather than as a row click.
 */
package com.caltania.hometrain.business.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.home.model.DoctorListResponseData;
import com.caltania.hometrain.vendor.glide.GlideApp;
import com.caltania.hometrain.vendor.glide.GlideRoundTransform;

import java.util.List;

public class DoctorAdapter extends BaseQuickAdapter<DoctorListResponseData, BaseViewHolder> {

    public DoctorAdapter(List<DoctorListResponseData> list) {
        super(R.layout.item_doctor,list);
        // Registering the id here is what makes BaseQuickAdapter send taps on that view to its
        // child-click listener.
        addChildClickViewIds(R.id.consulting);
    }

    @Override
    protected void convert(BaseViewHolder holder, DoctorListResponseData item) {
        ImageView imageView = (ImageView) holder.findView(R.id.icon);
        GlideApp.with(getContext())
                .load(item.avatarUrl)
                .transform(new GlideRoundTransform(35,"#ffd7d7d7"))
                .placeholder(R.mipmap.placeholder_avatar)
                .into(imageView);
        holder.setText(R.id.name,item.name);
        holder.setText(R.id.title,item.roleName);
        holder.setText(R.id.hosipital,item.outline);
    }
}
