/*
 * Robolectric tests of what happens from the launcher: the privacy consent dialog, the version
 * check against the Backend stub's "versions" entry, and entry as a tourist. setUp sets that entry
 * to buildCode 12 and minBuildCode 10, which j3 shows raises no update dialog. Tests that need an
 * update change it through version. launchConsented stores consent first, so the launch goes
 * straight to the checks.
 */
package com.caltania.hometrain.initialization.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.caltania.hometrain.server.RequestHeader;
import com.caltania.hometrain.stubs.Backend;
import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.caltania.hometrain.workbench.activity.WorkbenchActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * J1 privacy consent, J2 upgrade check and J3 tourist entry, from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Phone phone = new Phone();
    private Backend backend;

    @Before
    public void setUp() {
        backend = Phone.backend();
        Phone.clearAppData();
        version(12, 10);
    }

    private void version(int buildCode, int minBuildCode) {
        // Only the entry under key "12" is edited. 14/13 gives a forced update with no cancel
        // button, 14/10 an optional one, and 12/10 none.
        JsonObject v = backend.state.getAsJsonObject("versions").getAsJsonObject("12");
        v.addProperty("buildCode", buildCode);
        v.addProperty("minBuildCode", minBuildCode);
    }

    private void launchConsented() {
        SysSharePres.getInstance().putBoolean("firstInstall", false);
        phone.launch().settle();
    }

    @Test
    public void j1AcceptingConsentIsStoredAndGoesOn() {
        phone.launch().settle();
        assertNotNull(phone.find("ok_btn"));
        phone.tap("同意");
        // Consent is stored as firstInstall false; the default true stands for "not yet given".
        assertFalse(SysSharePres.getInstance().getBoolean("firstInstall", true));
        assertTrue(phone.current() instanceof WorkbenchActivity);
    }

    @Test
    public void j1DecliningOffersReviewOrLeaving() {
        phone.launch().settle();
        phone.tap("不同意");
        assertTrue(SysSharePres.getInstance().getBoolean("firstInstall", true));
        // Declining offers a second dialog. Going back to review shows the consent dialog again,
        // and leaving closes every activity.
        phone.tap("返回查看");
        assertNotNull(phone.find("ok_btn"));
        phone.tap("不同意");
        phone.tap("暂不使用");
        assertNull(phone.current());
    }

    @Test
    public void j2ForcedUpdateDownloadsAndCloses() {
        version(14, 13);
        launchConsented();
        assertNotNull(phone.find("发现新版本"));
        assertNull(phone.find("取消"));
        phone.tap("立即更新");
        assertNull(phone.current());
        File apk = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "versionchecklib/update.apk");
        // The download finishes in the background, so the test settles up to 100 times until the
        // file appears.
        for (int i = 0; i < 100 && !apk.exists(); i++) {
            phone.settle();
        }
        assertTrue(apk.exists());
    }

    @Test
    public void j2OptionalUpdateCanBeSkipped() {
        version(14, 10);
        launchConsented();
        assertNotNull(phone.find("发现新版本"));
        phone.tap("取消");
        assertTrue(phone.current() instanceof WorkbenchActivity);
    }

    @Test
    public void j2FailedCheckShowsTheServerMessageAndGoesOn() {
        JsonObject versions = backend.state.getAsJsonObject("versions");
        // The removed entry is put back in finally, so it returns even if the launch throws.
        JsonElement held = versions.remove("12");
        try {
            launchConsented();
        } finally {
            versions.add("12", held);
        }
        // Without a version entry, the server's message is shown as a toast and the launch still
        // reaches the workbench.
        assertEquals("没有该应用的版本", Phone.toast());
        assertTrue(phone.current() instanceof WorkbenchActivity);
    }

    @Test
    public void j3NoStoredLoginEntersAsTourist() {
        launchConsented();
        assertNull(phone.find("发现新版本"));
        assertTrue(phone.current() instanceof WorkbenchActivity);
        // The tourist session must be live on the backend, with its token and orgId "0" set as
        // request headers.
        String token = UserUtil.getInstance().loginResp.token;
        assertTrue(backend.sessions.containsKey(token));
        assertEquals("19000000000", UserUtil.getInstance().loginResp.userInfo.uid);
        assertEquals("体验中心", UserUtil.getInstance().loginResp.orgInfo.orgName);
        assertEquals(token, RequestHeader.getInstance().get("token"));
        assertEquals("0", RequestHeader.getInstance().get("orgId"));
        assertNotNull(phone.find("bottom_navigation"));
    }
}
