/*
 * Shows up to nine local photo files for upload in a three-column grid, with a trailing add cell
 * while fewer than nine are chosen. getItemCount and onBindViewHolder share one rule: positions
 * below the list size show a decoded file with a delete icon, and the position equal to the size
 * is the add cell. Clicks reach the listener with the file path, or with null from the add cell.
 * The adapter never edits the list, so the caller changes it and then notifies the adapter so the
 * grid redraws.
 */
package com.caltania.hometrain.business.personal.adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.utils.DpAndPx;

import java.util.List;

public class HealthyUploadAdapter extends RecyclerView.Adapter<HealthyUploadAdapter.ViewHolder>{

    public interface OnItemClickListener {
        /**
         * Receives null from the add cell and the file path from a photo cell.
         */
        void onItemClickListener(String path);
        void onItemDeleteClickListener(String path);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Held by reference, so the caller's list is exactly what is shown.
     */
    private List<String> mList;

    public HealthyUploadAdapter(List<String>list){
        this.mList = list;
    }

    @Override
    public HealthyUploadAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        View view = layoutInflater.inflate(R.layout.item_healthy_upload, parent, false);

        //正方形单元格：屏幕宽度减去边距后三等分
        int width = parent.getContext().getResources().getDisplayMetrics().widthPixels;
        // Subtracts two 25 dp margins before splitting in three; if 25 dp is 75 px, a 1080-px-wide
        // screen gives (1080 − 150) / 3 = 310 px per side.
        width = (width - DpAndPx.DpToPx(parent.getContext(), 25) * 2) / 3;

        GridLayoutManager.LayoutParams params = new GridLayoutManager.LayoutParams(width, width);

        HealthyUploadAdapter.ViewHolder holder = new HealthyUploadAdapter.ViewHolder(view);
        holder.itemView.setLayoutParams(params);

        return holder;
    }

    @Override
    public void onBindViewHolder(final HealthyUploadAdapter.ViewHolder holder, final int position) {

        final ImageView delete = (ImageView)holder.itemView.findViewById(R.id.delete);

        final ImageView photo = (ImageView)holder.itemView.findViewById(R.id.photo);

        // Below nine files the grid has one extra cell for adding; for example, 5 files give 6
        // cells with the add cell at position 5.
        if(mList.size() < 9){

            // With an empty list getItemCount is 1, so the only position, 0, is the add cell.
            if(mList.size() == 0){ //没有图片
                delete.setVisibility(View.INVISIBLE);
                photo.setImageResource(R.mipmap.photo_add);

                holder.itemView.setOnClickListener(new View.OnClickListener() { //选择照片
                    @Override
                    public void onClick(View view) {
                        if(mOnItemClickListener != null){
                            mOnItemClickListener.onItemClickListener(null);
                        }
                    }
                });
            }
            else { //有图片

                // List indices stop at size − 1, so the position equal to the size is the trailing
                // extra cell.
                if(position == mList.size()){ //最后显示+
                    delete.setVisibility(View.INVISIBLE);
                    photo.setImageResource(R.mipmap.photo_add);

                    holder.itemView.setOnClickListener(new View.OnClickListener() { //选择照片
                        @Override
                        public void onClick(View view) {
                            if(mOnItemClickListener != null){
                                mOnItemClickListener.onItemClickListener(null);
                            }
                        }
                    });
                }
                else { //显示图

                    delete.setVisibility(View.VISIBLE);

                    final String path = mList.get(position);
                    // decodeFile returns null for a path it cannot decode, which leaves the image
                    // view blank.
                    photo.setImageBitmap(BitmapFactory.decodeFile(path));

                    // Both listeners capture this cell's path, so clicks report the file itself
                    // rather than a position that may shift after a removal.
                    delete.setOnClickListener(new View.OnClickListener() { //删除照片
                        @Override
                        public void onClick(View view) {
                            if(mOnItemClickListener != null){
                                mOnItemClickListener.onItemDeleteClickListener(path);
                            }
                        }
                    });

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(mOnItemClickListener != null){
                                mOnItemClickListener.onItemClickListener(path);
                            }
                        }
                    });
                }
            }
        }
        else { //等于或超过9张

            // At nine or more files there is no add cell, and because getItemCount caps at nine,
            // only the first nine files are shown, each with a delete icon.
            delete.setVisibility(View.VISIBLE);

            final String path = mList.get(position);
            photo.setImageBitmap(BitmapFactory.decodeFile(path));

            delete.setOnClickListener(new View.OnClickListener() { //删除照片
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onItemDeleteClickListener(path);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onItemClickListener(path);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds one cell for adding and caps the total at nine: 0 files give 1 cell, 8 files give 9
        // (eight photos plus add), and 9 or more give 9 photos.
        return Math.min(mList.size()+1,9);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
