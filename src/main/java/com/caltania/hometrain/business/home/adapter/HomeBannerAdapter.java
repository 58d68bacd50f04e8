/*
 * Supplies the pages of a ViewPager banner, one per AdvertisingResponseData, each inflated from
 * item_home_banner with its cover picture loaded through Glide with rounded corners. The page view
 * itself is the key object returned by instantiateItem, which is why isViewFromObject compares by
 * identity and destroyItem removes it directly from the container. Clicks are reported through an
 * optional OnItemClickListener.
 */
package com.caltania.hometrain.business.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.home.model.AdvertisingResponseData;
import com.caltania.hometrain.vendor.glide.GlideApp;
import com.caltania.hometrain.vendor.glide.GlideRoundTransform;
import com.caltania.hometrain.vendor.utils.DpAndPx;
import com.caltania.hometrain.vendor.utils.Utility;

import java.util.List;

public class HomeBannerAdapter extends PagerAdapter {

    private List<AdvertisingResponseData> mDataList;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The listener is read when a page is instantiated, so it must be set before pages are built;
     * pages created earlier get no click handler.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public HomeBannerAdapter(List<AdvertisingResponseData> list){
        mDataList = list;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_home_banner,null);

        final ImageView imageView = view.findViewById(R.id.banner_image);
        // The callback passed to Utility.codeForPad changes the image's left and right margins to
        // 18dp each.
        Utility.codeForPad(container.getContext(), new Utility.UtilityInterface() {
            @Override
            public void padCode() {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                params.rightMargin = DpAndPx.DpToPx(container.getContext(),18f);
                params.leftMargin = DpAndPx.DpToPx(container.getContext(),18f);
                imageView.setLayoutParams(params);
            }
        });

        final AdvertisingResponseData data = mDataList.get(position);
        GlideApp.with(container.getContext())
                .load(data.coverPicUrl)
                .transform(new GlideRoundTransform(10))
                .placeholder(R.mipmap.home_activity_placeholder)
                .into(imageView);
        // PagerAdapter expects instantiateItem to attach its own view, so the page is added to the
        // container before it is returned.
        container.addView(view);

        if(mOnItemClickListener!=null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClickListener(data);
                }
            });
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count is the list size, so an empty list shows no pages.
        return mDataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }

    public interface OnItemClickListener {
        void onItemClickListener(AdvertisingResponseData item);
    }
}
