/*
 * Drives the workbench's Home tab under Robolectric through the Phone helper: the feed a tourist
 * and a logged-in user see, where banners, news cards and the popup banner lead, and how services
 * open by client type. Each test starts from setUp, and tests that need a user call Phone.logIn
 * before launch so the stored login is in place when the app starts. tapCard and tapBanner click
 * and then settle, and webUrl reads the address of the web screen on top. Banner and popup URLs
 * are built from the backend's address, while the news card's URL is built from Config.URL().
 */
package com.caltania.hometrain.business.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.business.train.activity.XytDeviceDataActivity;
import com.caltania.hometrain.stubs.Backend;
import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.vendor.uikit.BaseWebViewActivity;
import com.caltania.hometrain.vendor.utils.Config;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.workbench.activity.WorkbenchActivity;
import com.tmall.ultraviewpager.UltraViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J8 home feed, J9 banners, popup and news, J10 opening a service, from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own Phone.
     */
    private final Phone phone = new Phone();
    private Backend backend;

    @Before
    public void setUp() {
        // Kept so the expected URLs below can be built from backend.address().
        backend = Phone.backend();
        Phone.clearAppData();
        // Set after clearAppData so the cleared store still carries it; with it, launch lands on
        // WorkbenchActivity, as j8 asserts.
        SysSharePres.getInstance().putBoolean("firstInstall", false);
    }

    /** A stored login of a user of org 101 (康复医院), with its session in the stand-in. */
    /** Taps the card or page that shows the text. */
    private void tapCard(String text) {
        // Precondition: the text is shown and sits inside a view that has a click listener.
        // Otherwise find returns null, or the walk climbs past the root, where the parent is no
        // longer a View and the cast fails.
        View view = phone.find(text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        phone.settle();
    }

    /** Taps the banner page at a position of the feed. */
    private void tapBanner(int position) {
        UltraViewPager pager = (UltraViewPager) phone.find("banner_pager");
        // Instantiating the page into a throwaway FrameLayout yields the view for any position
        // without swiping the pager. This relies on the adapter returning the page view itself.
        View page = (View) pager.getAdapter().instantiateItem(new FrameLayout(pager.getContext()), position);
        page.performClick();
        phone.settle();
    }

    private String webUrl() {
        // Precondition: the screen on top is a BaseWebViewActivity; on any other screen the cast
        // fails.
        return ((BaseWebViewActivity) phone.current()).binding.webView.getUrl();
    }

    @Test
    public void j8TouristSeesTheFeedOfTheTouristOrg() {
        phone.launch().settle();
        assertTrue(phone.current() instanceof WorkbenchActivity);
        assertNotNull(phone.find("体验中心"));
        // The tourist feed has two banners; j9 taps them at positions 0 and 1.
        assertEquals(2, ((UltraViewPager) phone.find("banner_pager")).getAdapter().getCount());
        assertNotNull(phone.find("盆底肌训练的五个误区"));
        assertNotNull(phone.find("精选服务"));
        assertNotNull(phone.find("盆底康复"));
        assertNotNull(phone.find("健康商城"));
        // A tourist gets no My Services section and no toast.
        assertNull(phone.find("我的服务"));
        assertNull(Phone.toast());
    }

    @Test
    public void j8UserSeesMyServicesOrIsToldToAskForThem() {
        Phone.logIn("13800000001", "王丽");
        phone.launch().settle();
        assertNotNull(phone.find("康复医院"));
        assertNotNull(phone.find("我的服务"));
        assertNotNull(phone.find("缺血预适应"));
        assertNull(Phone.toast());

        // The second half repeats the setup by hand for another user, who has no services. A fresh
        // Phone relaunches the app, and that user gets the toast telling them to ask for services.
        Phone.clearAppData();
        SysSharePres.getInstance().putBoolean("firstInstall", false);
        Phone.logIn("13800000002", "王丽");
        new Phone().launch().settle();
        assertEquals("请联系客服添加我的服务", Phone.toast());
    }

    @Test
    public void j9BannersAndNewsOpenTheirPages() {
        phone.launch().settle();
        tapBanner(0);
        // Banner 0 opens its article (n2) in a web screen.
        assertEquals("http://" + backend.address() + "/mcollege/article/detail/n2", webUrl());
        assertNotNull(phone.find("活动"));
        // Goes back to the workbench so the next banner is tapped from the feed.
        phone.current().onBackPressed();
        phone.settle();

        // A shop banner (prodId) goes to the mini program; WeChat is not on this phone.
        tapBanner(1);
        // The shop banner leaves the workbench on top and only shows the not-installed toast.
        assertTrue(phone.current() instanceof WorkbenchActivity);
        assertEquals("您还没有安装微信", Phone.toast());

        tapCard("盆底肌训练的五个误区");
        assertEquals(Config.URL() + "/mcollege/article/detail/n1", webUrl());
        assertNotNull(phone.find("资讯"));
    }

    @Test
    public void j9PopupBannerShowsOnce() {
        Phone.logIn("13800000001", "王丽");
        phone.launch().settle();
        // The popup's image opens article n3.
        phone.tap("icon");
        assertEquals("http://" + backend.address() + "/mcollege/article/detail/n3", webUrl());
        // Opening the popup stores a true flag keyed by its image URL. The relaunch below reuses
        // the same app data, so no close button appears and the popup is not shown again.
        assertTrue(SysSharePres.getInstance().getBoolean("http://" + backend.address() + "/images/popup_screening.png", false));

        Phone again = new Phone();
        again.launch().settle();
        assertTrue(again.current() instanceof WorkbenchActivity);
        assertNull(again.find("close"));
    }

    @Test
    public void j9PopupBannerIsOpenedAfreshWhenThePhoneIsTurned() {
        Phone.logIn("13800000001", "王丽");
        phone.launch().settle();
        phone.rotate();
        // After rotation, exactly one BannerDialogFragment is present. The popup is recreated
        // once, not doubled, and still opens n3.
        long popups = ((WorkbenchActivity) phone.current()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BannerDialogFragment).count();
        assertEquals(1, popups);
        phone.tap("icon");
        assertEquals("http://" + backend.address() + "/mcollege/article/detail/n3", webUrl());
    }

    @Test
    public void j10ServicesOpenByClientType() {
        Phone.logIn("13800000001", "王丽");
        phone.launch().settle();
        // Closes the popup so the cards beneath it can be tapped.
        phone.tap("close");

        // Three client types: one needs another app, the shop needs the messaging app, and the
        // last opens XytDeviceDataActivity carrying the service as a parcelable with id s4.
        tapCard("健康档案");
        assertEquals("请先安装对应的App", Phone.toast());
        tapCard("健康商城");
        assertEquals("您还没有安装微信", Phone.toast());

        tapCard("缺血预适应");
        assertTrue(phone.current() instanceof XytDeviceDataActivity);
        HomeServiceResponseData service = phone.current().getIntent().getParcelableExtra("service");
        assertEquals("s4", service.serviceId);
    }
}
