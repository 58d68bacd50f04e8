package com.caltania.hometrain.business.college.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.vendor.utils.Config;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J12: the College tab loads the org's portal for the user, and its articles open inside it.
 */
@RunWith(RobolectricTestRunner.class)
public class CollegeFragmentTest {

    private final Phone phone = new Phone();

    @Before
    public void setUp() {
        Phone.backend();
        Phone.clearAppData();
    }

    @Test
    public void j12PortalOfTheUsersOrgOpensAnArticleInside() {
        SysSharePres.getInstance().putBoolean("firstInstall", false);
        phone.launch().settle();
        phone.tap("tab_college");
        WebView web = (WebView) phone.find("college_web_view");
        assertEquals(Config.URL() + "/mcollege/index?orgId=0&userId=19000000000", web.getUrl());
        // An article opened inside the portal: the bottom bar gives way to the portal's back.
        phone.tap("盆底肌训练的五个误区");
        assertNotNull(phone.find("训练前请先完成评估，并按方案循序渐进。"));
        assertNull(phone.find("bottom_navigation"));
        phone.tap("college_back");
        assertNotNull(phone.find("bottom_navigation"));
        assertNull(phone.find("college_back"));
    }
}
