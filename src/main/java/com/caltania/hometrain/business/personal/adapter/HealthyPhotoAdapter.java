/*
 * Shows a health archive's photos in a grid where rows of type 0 are text headers and every other
 * type is a square photo cell. The row list is held by reference and replaced as a whole through
 * updateViewModels, which also switches selection mode. getItemViewType passes each row's type
 * straight to onCreateViewHolder, which picks the layout. Photo cells load their image with Glide
 * and, in selection mode, show a check icon chosen from isSelected. Taps on the cell and on that
 * icon go to the registered listener; the adapter never changes the rows itself.
 */
package com.caltania.hometrain.business.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.personal.model.HealthyViewModel;
import com.caltania.hometrain.vendor.glide.GlideApp;
import com.caltania.hometrain.vendor.utils.DpAndPx;
import com.caltania.hometrain.vendor.utils.StringUtil;

import java.util.List;

public class HealthyPhotoAdapter extends RecyclerView.Adapter<HealthyPhotoAdapter.ViewHolder>{

    private List<HealthyViewModel>mViewModels;
    /**
     * Selection mode flag; it stays null until updateViewModels is first called, and null is
     * treated like false when binding.
     */
    private Boolean delete;

    public interface OnItemClickListener {
        void onItemClickListener(HealthyViewModel viewModel);
        void onStatusButtonClickListener(HealthyViewModel viewModel);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public HealthyPhotoAdapter(List<HealthyViewModel>viewModels){
         this.mViewModels = viewModels;
    }

    /**
     * Swaps in a new row list and selection mode together and redraws every row, so positions
     * afterwards index the new list.
     */
    public void updateViewModels(List<HealthyViewModel>viewModels,boolean isDelete){
        this.mViewModels = viewModels;
        this.delete = isDelete;
        notifyDataSetChanged();
    }

    @Override
    public HealthyPhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        if (viewType == 0) {
            View view1 = layoutInflater.inflate(R.layout.item_healthy_photo_header, parent, false);
            HealthyPhotoAdapter.ViewHolder holder1 = new HealthyPhotoAdapter.ViewHolder(view1);
            return holder1;
        }
        else {
            View view2 = layoutInflater.inflate(R.layout.item_healthy_photo, parent, false);

            //正方形单元格：屏幕宽度减去边距后三等分
            int width = parent.getContext().getResources().getDisplayMetrics().widthPixels;
            // Subtracts two 30 dp and two 10 dp margins before splitting in three; if 30 dp is 90
            // px and 10 dp is 30 px, a 1080-px-wide screen gives (1080 − 180 − 60) / 3 = 280 px
            // per side.
            width = (width - DpAndPx.DpToPx(parent.getContext(), 30) * 2 - DpAndPx.DpToPx(parent.getContext(), 10) * 2) / 3;

            GridLayoutManager.LayoutParams params = new GridLayoutManager.LayoutParams(width, width);

            HealthyPhotoAdapter.ViewHolder holder2 = new HealthyPhotoAdapter.ViewHolder(view2);
            // Giving both dimensions the same width makes each photo cell square whatever size the
            // item layout declares.
            holder2.itemView.setLayoutParams(params);

            return holder2;
        }
    }

    @Override
    public void onBindViewHolder(HealthyPhotoAdapter.ViewHolder holder, int position) {

        final HealthyViewModel viewModel = this.mViewModels.get(position);

        int viewType = viewModel.type;

        if(viewType == 0){

            TextView name = (TextView)holder.itemView.findViewById(R.id.title);
            name.setText("档案名称：" + StringUtil.format(viewModel.name));

            TextView date = (TextView)holder.itemView.findViewById(R.id.date);
            String createTime = StringUtil.format(viewModel.createTime);
            // Keeps only the first ten characters of a longer value; shorter strings pass through
            // unchanged.
            if(createTime.length() > 10){
                createTime = createTime.substring(0,10);
            }
            date.setText("创建日期：" + createTime);
        }
        else {

            ImageView photo = (ImageView)holder.itemView.findViewById(R.id.photo);
            GlideApp.with(holder.itemView.getContext()).load(viewModel.url).into(photo);

            ImageView status = (ImageView)holder.itemView.findViewById(R.id.status);
            // Checking for null first avoids unboxing a null Boolean before updateViewModels has
            // set the mode.
            if(this.delete != null && this.delete){
                status.setVisibility(View.VISIBLE);
                status.setImageResource(viewModel.isSelected ? R.mipmap.selcheck : R.mipmap.unselcheck);
            }
            else {
                // INVISIBLE keeps the icon's space in the layout, so the cell does not shift when
                // selection mode is toggled.
                status.setVisibility(View.INVISIBLE);
            }

            // Listeners are reattached on each bind because holders are recycled; the captured
            // viewModel ties each click to the row now shown in this holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onItemClickListener(viewModel);
                    }
                }
            });

            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onStatusButtonClickListener(viewModel);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.mViewModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type doubles as the view type, so headers must use 0; any other value gets the
        // photo layout.
        return this.mViewModels.get(position).type;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
