/*
 * Renders device records as list rows, with the layout picked by which constructor is used: one
 * argument gives the training layout, two give the test layout. convert fills one group of views
 * when an item's dataType is the training type and a blood-pressure and heart-rate group
 * otherwise. It then fills the start time and user details that both layouts share.
 */
package com.caltania.hometrain.business.train.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.model.XytDeviceTrainResponseData;

import java.util.List;

/**
 * 协医通设备数据
 */
public class XytDeviceDataItemAdapter extends BaseQuickAdapter<XytDeviceTrainResponseData, BaseViewHolder> {

    public XytDeviceDataItemAdapter(List<XytDeviceTrainResponseData> data) {
        super(R.layout.item_xyt_device_train, data);
    }

    /**
     * type is never read; only the presence of a second argument selects the test layout.
     */
    public XytDeviceDataItemAdapter(List<XytDeviceTrainResponseData> data, String type) {
        super(R.layout.item_xyt_device_test, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, XytDeviceTrainResponseData item) {
        // Each branch writes ids from one layout only, so every item's dataType must match the
        // layout this adapter was built with. treatData is read in both branches and below, so it
        // must not be null.
        if (XytDeviceTrainResponseData.DATATYPE_QXYSY_TRAIN.equals(item.dataType)) {
            holder.setText(R.id.tv_end_time, "结束时间：" + item.timeEnd);
            holder.setText(R.id.tv_pressure, "压力(MPa)：" + item.treatData.pressure);
            holder.setText(R.id.tv_duration, "时长(分钟)：" + item.treatData.duration);
            holder.setText(R.id.tv_pattern, "模式：" + item.treatData.pattern);
            holder.setText(R.id.tv_program, "程序：" + item.treatData.program);
            holder.setText(R.id.tv_status, "状态：" + item.treatData.status);
        } else {
            holder.setText(R.id.tv_sbpLeft, "左收缩压：" + item.treatData.sbpLeft);
            holder.setText(R.id.tv_dbpLeft, "左舒张压：" + item.treatData.dbpLeft);

            holder.setText(R.id.tv_sbpRight, "右收缩压：" + item.treatData.sbpRight);
            holder.setText(R.id.tv_dbpRight, "右舒张压：" + item.treatData.dbpRight);

            holder.setText(R.id.tv_heartRate, "心率：" + item.treatData.heartRate);
        }
        holder.setText(R.id.tv_start_time, "开始时间：" + item.timeBegin);
        holder.setText(R.id.tv_user_name, "用户：" + item.treatData.userName);
        holder.setText(R.id.tv_phone_num, "手机号：" + item.treatData.phoneNum);
        holder.setText(R.id.tv_age, "年龄：" + item.treatData.age);
        holder.setText(R.id.tv_sex, "性别：" + item.treatData.sex);
    }
}
