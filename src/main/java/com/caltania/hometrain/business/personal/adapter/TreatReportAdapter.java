/*
 * Styles report cards in item_treat_report for a list that mixes ReportListResponseDataRecord and
 * TreatmentReportResponseDataRecord items. convert writes the name and date, then sets an
 * indicator colour and a card background chosen by the record's business type. Items of the second
 * type always get the PENDI styling.
 */
package com.caltania.hometrain.business.personal.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.home.model.ReportListResponseDataRecord;
import com.caltania.hometrain.business.train.model.TreatmentReportResponseDataRecord;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class TreatReportAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public TreatReportAdapter(@Nullable List<Object> data) {
        super(R.layout.item_treat_report, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Object item) {
        // Items that are not ReportListResponseDataRecord are cast to
        // TreatmentReportResponseDataRecord, so only these two types may appear in the list.
        if (item instanceof ReportListResponseDataRecord) {
            ReportListResponseDataRecord record = (ReportListResponseDataRecord) item;
            TextView name = (TextView) helper.findView(R.id.name);
            name.setText(record.reportName);
            TextView date = (TextView) helper.findView(R.id.date);
            date.setText(record.createTime);
            View indicator = helper.findView(R.id.indicator);
            // ZHICHANG, NSJ and PENDI each map to their own indicator colour and matching
            // background drawable. For any other businessType, neither the colour nor the
            // background is set during this bind.
            if (record.businessType.equals("ZHICHANG")) {
                indicator.setBackgroundColor(Color.parseColor("#ff768a"));
                helper.itemView.setBackgroundResource(R.drawable.treat_report_shape_zhichang);
            } else if (record.businessType.equals("NSJ")) {
                indicator.setBackgroundColor(Color.parseColor("#009fd9"));
                helper.itemView.setBackgroundResource(R.drawable.treat_report_shape_nsj);
            } else if (record.businessType.equals("PENDI")) {
                indicator.setBackgroundColor(Color.parseColor("#fd9e00"));
                helper.itemView.setBackgroundResource(R.drawable.treat_report_shape_pendi);
            }
        } else {
            TreatmentReportResponseDataRecord record = (TreatmentReportResponseDataRecord) item;
            TextView name = (TextView) helper.findView(R.id.name);
            name.setText(record.name);
            TextView date = (TextView) helper.findView(R.id.date);
            date.setText(record.finishTime);
            View indicator = helper.findView(R.id.indicator);
            // These records get the same colour and background as the PENDI case, so they look
            // like PENDI reports.
            indicator.setBackgroundColor(Color.parseColor("#fd9e00"));
            helper.itemView.setBackgroundResource(R.drawable.treat_report_shape_pendi);
        }
    }
}
