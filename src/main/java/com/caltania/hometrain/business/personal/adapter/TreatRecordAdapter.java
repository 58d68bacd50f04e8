/*
 * Renders a mixed list of treatment records in one item_treat_record layout, handling two record
 * types in convert. SchemeListResponseDataRecord items show a completion status, update time,
 * treatment name and course name. Every other item is treated as a
 * TreatmentReportResponseDataRecord and shows its finish time and name, with a placeholder in the
 * course field.
 */
package com.caltania.hometrain.business.personal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.home.model.SchemeListResponseDataRecord;
import com.caltania.hometrain.business.train.model.TreatmentReportResponseDataRecord;
import com.caltania.hometrain.vendor.utils.StringUtil;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class TreatRecordAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public TreatRecordAdapter(@Nullable List<Object> data) {
        super(R.layout.item_treat_record, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Object item) {
        // Any item that is not a SchemeListResponseDataRecord is cast to
        // TreatmentReportResponseDataRecord, so the list may hold only these two types or the cast
        // throws ClassCastException.
        if (item instanceof SchemeListResponseDataRecord) {
            SchemeListResponseDataRecord record = (SchemeListResponseDataRecord) item;
            TextView status = (TextView) helper.findView(R.id.status);
            // Only a courseStatus equal to SERVICE_END gives the completed label; null or any
            // other value gives the not-completed label.
            if (record.courseStatus != null && record.courseStatus.equals("SERVICE_END")) {
                status.setText("完成");
            } else {
                status.setText("未完成");
            }
            TextView date = (TextView) helper.findView(R.id.date);
            date.setText("更新时间：" + StringUtil.format(record.updateTime));
            TextView time = (TextView) helper.findView(R.id.time);
            TextView title = (TextView) helper.findView(R.id.title);
            title.setText(StringUtil.format(record.treatmentName));
            // The time view is hidden but keeps its space, since an INVISIBLE view still takes
            // part in layout.
            time.setVisibility(View.INVISIBLE);
            helper.setText(R.id.course, record.courseName);
        } else {
            TreatmentReportResponseDataRecord record = (TreatmentReportResponseDataRecord) item;
            TextView date = (TextView) helper.findView(R.id.date);
            date.setText("完成时间：" + StringUtil.format(record.finishTime));
            TextView time = (TextView) helper.findView(R.id.time);
            TextView title = (TextView) helper.findView(R.id.title);
            title.setText(StringUtil.format(record.name));
            time.setVisibility(View.INVISIBLE);
            // Report records carry no course here, so the course field shows -- .
            helper.setText(R.id.course, "--");
        }
    }

}
