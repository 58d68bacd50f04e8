/*
 * Opens the device data screen for service s4 and checks that rows from the backend appear on the
 * first tab. It then taps the second tab and checks that the pager moved there and shows the
 * measurement rows. The rows are matched by their full label-plus-value text, so formatting
 * changes in the list items make these lookups fail.
 */
package com.caltania.hometrain.business.train.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcelable;

import androidx.viewpager.widget.ViewPager;

import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.vendor.utils.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J49 the TRAIN and TEST tabs list the user's device data from the backend. */
@RunWith(RobolectricTestRunner.class)
public class XytDeviceDataTest {

    private final Phone phone = new Phone();

    @Before
    public void setUp() {
        Phone.clearAppData();
        Phone.logIn("13800000001", "王丽");
    }

    @Test
    public void bothTabsListTheDeviceData() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XytDeviceDataActivity.class);
        intent.putExtra("service", (Parcelable) GsonUtil.create().fromJson("{\"serviceId\":\"s4\",\"serviceName\":\"缺血预适应\"}", HomeServiceResponseData.class));
        phone.start(intent);
        phone.settle();
        assertNotNull(phone.find("开始时间：2026-12-14 09:10:00"));
        assertNotNull(phone.find("时长(分钟)：40"));

        phone.tap("测量数据");
        phone.settle();
        // Tapping the tab label moves the ViewPager to its second page, index 1.
        assertEquals(1, ((ViewPager) phone.find("view_pager")).getCurrentItem());
        assertNotNull(phone.find("左收缩压：128"));
        assertNotNull(phone.find("心率：72"));
    }
}
