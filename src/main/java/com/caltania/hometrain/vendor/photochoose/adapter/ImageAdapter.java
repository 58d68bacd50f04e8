/*
 * RecyclerView adapter for an image grid that keeps the selection in its own list. Each tap goes
 * through toggle, which applies the maxCount rules to the selection. It then rebinds every row so
 * the check marks match and tells the listener which image was tapped, its new state and how many
 * are selected.
 */
package com.caltania.hometrain.vendor.photochoose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.photochoose.entry.Image;

import java.util.ArrayList;

/**
 * Grid of one folder's items; tapping an item selects or unselects it. With maxCount 1 a new pick
 * replaces the old one; with more, picks beyond maxCount are ignored.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    private final Context context;
    private final int maxCount;
    /**
     * refresh stores the given list itself; a null list shows no items.
     */
    private ArrayList<Image> images = new ArrayList<>();
    /**
     * Kept across refresh calls; contains and remove match items with Image.equals.
     */
    private final ArrayList<Image> selectImages = new ArrayList<>();
    private OnImageSelectListener listener;

    public ImageAdapter(Context context, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
    }

    public void refresh(ArrayList<Image> data) {
        images = data;
        notifyDataSetChanged();
    }

    public ArrayList<Image> getSelectImages() {
        // Returns the live list, so the caller sees later picks and its changes affect the
        // adapter.
        return selectImages;
    }

    public void setOnImageSelectListener(OnImageSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Image image = images.get(position);
        Glide.with(context).load(image.getPath()).centerCrop().into(holder.image);
        holder.select.setImageResource(selectImages.contains(image) ? R.mipmap.selcheck : R.mipmap.unselcheck);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(image);
            }
        });
    }

    private void toggle(Image image) {
        boolean selected;
        // Removing first means a second tap on a selected image always unselects it, whatever the
        // limit.
        if (selectImages.remove(image)) {
            selected = false;
        } else if (selectImages.size() < maxCount) {
            selectImages.add(image);
            selected = true;
        } else if (maxCount == 1) {
            selectImages.clear();
            selectImages.add(image);
            selected = true;
        } else {
            // With a larger limit an extra pick is dropped with no redraw and no callback; with
            // maxCount 0 every pick ends here.
            return;
        }
        // A full rebind because a swap also clears the check mark on the row picked before.
        notifyDataSetChanged();
        if (listener != null) {
            listener.OnImageSelect(image, selected, selectImages.size());
        }
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView select;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            select = itemView.findViewById(R.id.iv_select);
        }
    }

    public interface OnImageSelectListener {
        void OnImageSelect(Image image, boolean selected, int selectImageCount);
    }
}
