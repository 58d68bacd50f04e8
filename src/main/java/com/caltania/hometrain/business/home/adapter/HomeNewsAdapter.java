/*
 * Supplies ViewPager pages that each show one HomeContentResponseData title in an item_home_new
 * view, with the view serving as its own page key for isViewFromObject and destroyItem. Clicks
 * reach an optional OnItemClickListener.
 */
package com.caltania.hometrain.business.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.home.model.HomeContentResponseData;

import java.util.List;

public class HomeNewsAdapter extends PagerAdapter {

    private List<HomeContentResponseData> mDataList;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public HomeNewsAdapter(List<HomeContentResponseData> dataList){
        mDataList = dataList;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_home_new,null);
        TextView content = view.findViewById(R.id.content);

        final HomeContentResponseData data = mDataList.get(position);
        content.setText(data.title);

        // The listener is captured when the page is built, so setting it after pages exist leaves
        // those pages without a click handler.
        if(mOnItemClickListener!=null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClickListener(data);
                }
            });
        }
        // Attaching the page here is required of instantiateItem; destroyItem removes the same
        // view when the pager drops the page.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }

    public interface OnItemClickListener {
        void onItemClickListener(HomeContentResponseData item);
    }
}
