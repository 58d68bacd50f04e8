/*
 * Supplies a two-page pager in which page position p gets a fragment built with p + 1, so the
 * first page gets 1 and the second gets 2. Each tab title comes from the string resource at the
 * same index of TAB_TITLES.
 */
package com.caltania.hometrain.business.train.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.activity.XytDeviceDataItemFragment;

/**
 * 协医通设备数据分段
 */
public class XytDeviceDataAdapter extends FragmentPagerAdapter {

    /**
     * Order matters: index 0 titles the page whose fragment gets 1, and index 1 the one that gets
     * 2. getCount must not exceed this length, or getPageTitle indexes past the array.
     */
    private static final int[] TAB_TITLES = new int[]{R.string.tab_xyt_device_train, R.string.tab_xyt_device_test};
    private final Context mContext;

    public XytDeviceDataAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return XytDeviceDataItemFragment.newInstance(position + 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // Show 2 total pages.
        return 2;
    }
}
