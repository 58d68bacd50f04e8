/*
 * Builds the pages of a ViewPager from a list of Image entries. instantiateItem makes a fresh
 * ImageView for each page, loads the entry's path into it with Glide and adds it to the container,
 * and destroyItem removes that same view. The view itself serves as the page key, which is why
 * isViewFromObject compares by identity. A tap on a page hands its position and entry to the
 * listener read at tap time, so a listener set after the pages exist still receives taps.
 */
package com.caltania.hometrain.vendor.photochoose.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.caltania.hometrain.vendor.photochoose.entry.Image;

import java.util.ArrayList;

/**
 * One full-screen page per picture; tapping a page reports it.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<Image> images;
    private OnItemClickListener listener;

    public ImagePagerAdapter(Context context, ArrayList<Image> images) {
        this.context = context;
        this.images = images;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Image image = images.get(position);
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(image.getPath()).into(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, image);
                }
            }
        });
        // The page fills the pager in both directions, and FIT_CENTER then keeps the whole picture
        // visible inside it.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Image image);
    }
}
