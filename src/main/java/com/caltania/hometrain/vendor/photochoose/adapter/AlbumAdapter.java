/*
 * Binds each album row: the folder name with its item count in brackets, e.g. "Camera(42)", and
 * the folder's first item loaded by Glide with centre crop as the cover.
 */
package com.caltania.hometrain.vendor.photochoose.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltania.hometrain.R;
import com.caltania.hometrain.vendor.photochoose.entry.Folder;

import java.util.List;

/**
 * Album folders: the newest item as cover, and the name with the item count.
 */
public class AlbumAdapter extends BaseQuickAdapter<Folder, BaseViewHolder> {

    public AlbumAdapter(List<Folder> data) {
        super(R.layout.item_album, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Folder folder) {
        holder.setText(R.id.name_view, folder.getName() + "(" + folder.getImages().size() + ")");
        ImageView cover = holder.getView(R.id.image_view);
        // An empty folder skips the load and leaves the cover view as it is.
        if (!folder.getImages().isEmpty()) {
            Glide.with(cover).load(folder.getImages().get(0).getPath()).centerCrop().into(cover);
        }
    }
}
