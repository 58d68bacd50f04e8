/*
 * Binds each system message to the item_system_message layout; BaseQuickAdapter calls convert once
 * per row with the item for that position.
 */
package com.caltania.hometrain.business.chat.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.personal.model.SystemMessageResponseData;
import com.caltania.hometrain.vendor.utils.StringUtil;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageResponseData,BaseViewHolder> {
    public SystemMessageAdapter(@Nullable List<SystemMessageResponseData> data) {
        super(R.layout.item_system_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageResponseData item) {
        // sendTime is formatted through StringUtil.chatTimeFromString, while title and content are
        // set as they are.
        helper.setText(R.id.time, StringUtil.chatTimeFromString(item.sendTime));
        helper.setText(R.id.message,item.title);
        helper.setText(R.id.detail,item.content);
    }
}
