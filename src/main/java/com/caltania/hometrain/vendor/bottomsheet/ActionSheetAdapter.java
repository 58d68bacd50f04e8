package com.caltania.hometrain.vendor.bottomsheet;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;

import java.util.List;

/**
 * The action titles of an ActionSheet; tapping one reports its title and position.
 */
public class ActionSheetAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private OnClickListener listener;

    public ActionSheetAdapter(List<String> data) {
        super(R.layout.item_action_sheet, data);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, String title) {
        holder.setText(R.id.title, title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(title, holder.getBindingAdapterPosition());
                }
            }
        });
    }

    public interface OnClickListener {
        void onItemClick(String title, int position);
    }
}
