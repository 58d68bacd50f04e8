/*
 * Shows device data for a service as tabbed pages: the title comes from the "service" extra, and
 * XytDeviceDataAdapter supplies the pages, which are bound to the tab strip.
 */
package com.caltania.hometrain.business.train.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.business.train.adapter.XytDeviceDataAdapter;
import com.caltania.hometrain.databinding.ActivityXytDeviceDataBinding;
import com.caltania.hometrain.vendor.uikit.BaseActivity;

public class XytDeviceDataActivity extends BaseActivity {
    private ActivityXytDeviceDataBinding binding;
    private HomeServiceResponseData service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = getIntent().getParcelableExtra("service");
        setTitle(service.serviceName);

        XytDeviceDataAdapter sectionsPagerAdapter = new XytDeviceDataAdapter(this, getSupportFragmentManager());

        ViewPager viewPager = binding.viewPager;
        viewPager.setAdapter(sectionsPagerAdapter);

        // The tabs are created from the pager adapter's pages, so the tab count follows the
        // adapter.
        binding.tabs.setupWithViewPager(viewPager);

    }

    @Override
    public View getBindingView() {
        binding = ActivityXytDeviceDataBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
