/*
 * Feeds a ViewPager with one page per image URL. Each page inflates the banner layout, loads the
 * URL as a bitmap through Glide with a placeholder, and sizes the image view to the bitmap once it
 * arrives. The page view is added to the container on creation, returned as the page key, removed
 * again on destroy, and matched by identity in isViewFromObject.
 */
package com.caltania.hometrain.business.train.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.model.ProductDetailResponseDataUrl;
import com.caltania.hometrain.vendor.glide.GlideApp;

import java.util.List;

public class ProductDetailAdapter extends PagerAdapter {
    private List<ProductDetailResponseDataUrl> mDataList;
    public ProductDetailAdapter(List<ProductDetailResponseDataUrl> list) {
        mDataList = list;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
       // With a null parent, layout params from the XML root are not applied; the container
       // supplies them when the view is added.
       View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_home_banner, null);
        ImageView imageView = view.findViewById(R.id.banner_image);
        ProductDetailResponseDataUrl imageInfo = mDataList.get(position);
        GlideApp.with(container.getContext())
                .asBitmap()
                .load(imageInfo.url)
                .placeholder(R.mipmap.home_activity_placeholder)
                .into(
                        new CustomTarget<Bitmap>(){
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                imageView.setImageBitmap(resource);
                                // The view takes the bitmap's pixel width and a height kept to its
                                // aspect ratio; a 1080x540 bitmap gives 1080 by 1080*540/1080 =
                                // 540.
                                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                params.width = resource.getWidth();
                                params.height = params.width * resource.getHeight() / resource.getWidth();
                                imageView.setLayoutParams(params);
                            }

                            // The image view drops the last bitmap and shows the placeholder when
                            // the request is cleared.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                imageView.setImageDrawable(placeholder);
                            }
                        }
                );

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The list given to the constructor is held as is, so the page count follows later changes
        // to it.
        return mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
