/*
 * Shows a list of PersonalInfoViewModel rows in a RecyclerView, choosing one of two item layouts
 * for each row from its cellIdentifier. getItemViewType passes that identifier to
 * onCreateViewHolder, which inflates the avatar layout for 0 and the info layout for anything
 * else. onBindViewHolder branches on the same value, filling either an image loaded through
 * GlideApp or a text value. The list reference and an optional click listener are the only state,
 * and setMdataList swaps the list and refreshes every row.
 */
package com.caltania.hometrain.business.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.personal.model.PersonalInfoViewModel;
import com.caltania.hometrain.vendor.glide.GlideApp;
import com.caltania.hometrain.vendor.glide.GlideRoundTransform;

import java.util.List;

public class PersonalInfoAdapter extends RecyclerView.Adapter<PersonalInfoAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    /**
     * The list is held by reference and is not copied. getItemCount and getItemViewType read it
     * directly, so it must not be null once the adapter is attached.
     */
    private List<PersonalInfoViewModel> mdataList;

    public PersonalInfoAdapter(List<PersonalInfoViewModel> dataList) {
        mdataList = dataList;
    }

    public void setMdataList(List<PersonalInfoViewModel> dataList) {
        mdataList = dataList;
        // notifyDataSetChanged rebinds every row, because the new list may differ in size and in
        // view types.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any cellIdentifier other than 0 gets the info layout, so both kinds of row share one
        // ViewHolder class and only the inflated layout differs.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_personal_avatar, parent, false);
            return new ViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_personal_info, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        PersonalInfoViewModel viewModel = mdataList.get(position);
        // In the avatar row, cellValue is the Glide load source, with a placeholder shown until
        // the image arrives. In the info row the same field is shown as plain text.
        if (viewType == 0) {
            TextView title = holder.itemView.findViewById(R.id.title);
            title.setText(viewModel.cellTitle);

            ImageView avatar = holder.itemView.findViewById(R.id.avatar);
            GlideApp.with(holder.itemView.getContext())
                    .load(viewModel.cellValue)
                    .transform(new GlideRoundTransform(20, "#ffd7d7d7"))
                    .placeholder(R.mipmap.placeholder_avatar)
                    .into(avatar);
        } else {
            TextView title = holder.itemView.findViewById(R.id.title);
            title.setText(viewModel.cellTitle);
            TextView value = holder.itemView.findViewById(R.id.info);
            value.setText(viewModel.cellValue);
        }

        // The listener is set again on every bind, so a recycled view reports the model of its
        // current position. mOnItemClickListener is read at click time, so a listener set after
        // binding still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(viewModel);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mdataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a row with cellIdentifier 0 yields view type 0 and the avatar layout, while 1
        // or any other value yields the info layout.
        return mdataList.get(position).cellIdentifier;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(PersonalInfoViewModel model);
    }

}
