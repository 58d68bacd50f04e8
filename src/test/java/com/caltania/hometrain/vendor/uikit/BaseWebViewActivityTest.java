/*
 * Robolectric tests that the agreement links open BaseWebViewActivity at paths under Config.URL().
 * One test uses the privacy dialog shown on a first launch, the other the login screen reached
 * after consent.
 */
package com.caltania.hometrain.vendor.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.vendor.utils.Config;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.vendor.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J57: the privacy dialog's links, and J1: the login screen's, open the agreements in the in-app
 * web view.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    private final Phone phone = new Phone();

    @Before
    public void setUp() {
        Phone.backend();
        Phone.clearAppData();
    }

    private String shownUrl() {
        // Reads the URL the activity's web view was loaded with.
        return ((BaseWebViewActivity) phone.current()).binding.webView.getUrl();
    }

    @Test
    public void j57PrivacyDialogLinksOpenTheAgreements() {
        // firstInstall is not set here, so the launch shows the privacy dialog with its links.
        phone.launch().settle();
        phone.tap("《用户协议》");
        assertTrue(phone.current() instanceof BaseWebViewActivity);
        assertEquals(Config.URL() + "/statichtml/user_agreement.html", shownUrl());
        assertNotNull(phone.find("用户协议"));
        // Back returns to the dialog so its second link can be tapped.
        phone.back();
        phone.tap("《隐私政策》");
        assertEquals(Config.URL() + "/statichtml/privacy_policy.html", shownUrl());
    }

    @Test
    public void j1LoginScreenLinksOpenTheAgreements() {
        SysSharePres.getInstance().putBoolean("firstInstall", false);
        phone.launch().settle();
        // As in LoginActivityTest, this call sends the tourist on the workbench to the login
        // screen.
        Utility.codeForRegister(null, phone.current());
        phone.settle();
        phone.tap("《用户协议》");
        assertEquals(Config.URL() + "/statichtml/user_agreement.html", shownUrl());
        phone.back();
        phone.tap("《隐私政策》");
        assertEquals(Config.URL() + "/statichtml/privacy_policy.html", shownUrl());
    }
}
