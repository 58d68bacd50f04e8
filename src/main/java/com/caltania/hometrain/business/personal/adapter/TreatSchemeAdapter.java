/*
 * Lists treatment scheme entries in item_treat_scheme rows, where each entry is either a
 * TreatmentResponseDataCourse or a TreatmentUnitsResponseData. reloadData replaces the list and an
 * audit flag together, then rebinds all rows. For courses, onBindViewHolder fills the name, finish
 * time, status text and icon; for units it fills the name with the unit index and a placeholder
 * plan time, and hides the status parts. Clicks pass the raw item to the listener, which must
 * check its type.
 */
package com.caltania.hometrain.business.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.model.TreatmentResponseDataCourse;
import com.caltania.hometrain.business.train.model.TreatmentUnitsResponseData;
import com.caltania.hometrain.vendor.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TreatSchemeAdapter extends RecyclerView.Adapter<TreatSchemeAdapter.ViewHolder> {

    private OnItemClickListener mListener;
    /**
     * Starts as an empty list, so getItemCount returns 0 before the first reloadData call.
     */
    private List mCourses = new ArrayList();
    private boolean mIsAudit;

    public void reloadData(List courses, boolean audit) {
        // The new list is held by reference and must not be null, since getItemCount reads its
        // size.
        mCourses = courses;
        mIsAudit = audit;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_treat_scheme, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Object item = mCourses.get(position);
        if (item instanceof TreatmentResponseDataCourse) {
            TreatmentResponseDataCourse course = (TreatmentResponseDataCourse) item;
            TextView name = holder.itemView.findViewById(R.id.name);
            name.setText(StringUtil.getString(course.courseName));
            TextView time = holder.itemView.findViewById(R.id.time);
            time.setText("完成时间: " + StringUtil.format(course.finishTime));
            TextView status = holder.itemView.findViewById(R.id.status);
            ImageView imageView = holder.itemView.findViewById(R.id.image_view);
            // Both views are made visible first, because a recycled view may come from a unit row
            // that hid them.
            status.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            // A null status reads as not started and SERVICE_IN as not completed, both with the
            // unfinished icon; SERVICE_END reads as completed, with the finished icon.
            if (course.status == null) {
                status.setText("状态: 未开始");
                imageView.setImageResource(R.mipmap.treat_unfinished);
            } else if (course.status.equals("SERVICE_IN")) {
                status.setText("状态: 未完成");
                imageView.setImageResource(R.mipmap.treat_unfinished);
            } else if (course.status.equals("SERVICE_END")) {
                status.setText("状态: 已完成");
                imageView.setImageResource(R.mipmap.treat_finished);
            }
            // The audit flag is checked after the status branch, so its pending-review text
            // replaces whatever that branch set, and the icon is hidden.
            if (mIsAudit) {
                status.setText("状态: 待审核");
                imageView.setVisibility(View.INVISIBLE);
            }
        } else {
            // Any item that is not a course is cast to TreatmentUnitsResponseData, so the list may
            // hold only these two types.
            TreatmentUnitsResponseData units = (TreatmentUnitsResponseData) item;
            TextView name = holder.itemView.findViewById(R.id.name);
            // The unit index is placed inside full-width brackets after the name; for example,
            // unitIndex 3 ends the text with （第3单元）.
            name.setText(units.unitName + "（第" + units.unitIndex + "单元）");
            TextView time = holder.itemView.findViewById(R.id.time);
            time.setText("计划完成: --");
            TextView status = holder.itemView.findViewById(R.id.status);
            status.setVisibility(View.INVISIBLE);
            ImageView imageView = holder.itemView.findViewById(R.id.image_view);
            imageView.setVisibility(View.INVISIBLE);
        }

        // item is final so the anonymous listener can capture it. Rebinding a recycled view
        // replaces the listener with one for the new item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClickListener(item);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mCourses.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(Object model);
    }

}
