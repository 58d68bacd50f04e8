/*
 * Holds the close button and image view of one picture preview item, looked up once by id so
 * binding code can reach them directly.
 */
package com.caltania.hometrain.business.chat.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.R;

public class ChatImagePreviewViewHolder extends RecyclerView.ViewHolder {

    public ChatImagePreviewViewHolder(View itemView){
        super(itemView);
        this.mCloseButton = itemView.findViewById(R.id.close);
        this.mMessageImageView = itemView.findViewById(R.id.image_view);
    }

    public ImageView mCloseButton;
    public ImageView mMessageImageView;
}
