/*
 * Checks that logging out and removing the account from the settings screen both end on
 * LoginActivity, with an empty stored-login table and no logged-in screen left behind. Each test
 * starts from a freshly launched app and signs in by SMS code through openSettingsLoggedIn. It
 * then reads the backend's JSON state: logging out keeps the user's record, while removing the
 * account deletes the record and the session token. The next new user also gets a different uid.
 */
package com.caltania.hometrain.business.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import com.caltania.hometrain.initialization.activity.LoginActivity;
import com.caltania.hometrain.stubs.Backend;
import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.vendor.utils.GreenDaoManager;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.caltania.hometrain.vendor.utils.Utility;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J30 log-out and account removal from the settings.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1280dp")
public class SettingActivityTest {

    /**
     * JUnit builds a new instance for every test method, so each test gets its own Phone and
     * screen stack.
     */
    private final Phone phone = new Phone();
    private Backend backend;

    @Before
    public void setUp() {
        // The Backend handle is kept so the assertions can read its users and sessions after the
        // app has acted.
        backend = Phone.backend();
        Phone.clearAppData();
        // Written after the data wipe and before the launch, so the wipe cannot undo it and the
        // launched app already sees firstInstall as false.
        SysSharePres.getInstance().putBoolean("firstInstall", false);
        phone.launch().settle();
    }

    /** Logs in with the code the stand-in sent, then opens the settings. */
    private void openSettingsLoggedIn(String mobile) {
        // A code is requested from the current screen first; settle lets that request finish
        // before logInWithCode enters the mobile.
        Utility.codeForRegister(null, phone.current());
        phone.settle();
        phone.logInWithCode(mobile);
        // Settings is started straight from an Intent on top of whatever screen the login left,
        // not reached through the tabs.
        phone.start(new Intent(phone.current(), SettingActivity.class));
        phone.settle();
    }

    private boolean userExists(String mobile) {
        for (JsonElement e : backend.state.getAsJsonArray("users")) {
            // Entries without a "mobile" key compare against null, and mobile.equals(null) is
            // false, so they are skipped instead of throwing; an empty users array gives false.
            if (mobile.equals(e.getAsJsonObject().has("mobile") ? e.getAsJsonObject().get("mobile").getAsString() : null)) {
                return true;
            }
        }
        return false;
    }

    private void assertLoggedOut() {
        assertTrue(phone.current() instanceof LoginActivity);
        assertEquals(0, GreenDaoManager.getInstance().getDaoSession().getLoginResponseDataDao().count());
        // The logged-in screens are gone: back leaves the app.
        phone.back();
        // A null current activity after back means nothing was left under the login screen.
        assertNull(phone.current());
    }

    @Test
    public void j30LogOutClearsTheStoredLogin() {
        openSettingsLoggedIn("13800000000");
        phone.tap("退出登录");
        phone.tap("确定");
        assertLoggedOut();
        // Logging out only ends the session on the phone; the account itself must still be in the
        // backend.
        assertTrue(userExists("13800000000"));
    }

    @Test
    public void j30TheLogOutQuestionClosesWhenThePhoneIsTurnedAndIsAskedAgain() {
        openSettingsLoggedIn("13800000000");
        phone.tap("退出登录");
        phone.rotate();
        // The log-out question is not restored after rotation, so it must be asked again by a
        // fresh tap.
        assertNull(phone.find("是否退出登录？"));
        phone.tap("退出登录");
        phone.tap("确定");
        assertLoggedOut();
    }

    @Test
    public void j30CancellationRemovesTheAccountAndItsSuccessorStartsEmpty() {
        // A new user of its own, so that the seed's users stay.
        openSettingsLoggedIn("13610000001");
        // Read while still logged in, so they can be checked against the backend once the account
        // is gone.
        String token = UserUtil.getInstance().loginResp.token;
        String uid = UserUtil.getInstance().loginResp.userInfo.uid;
        phone.tap("注销账号");
        phone.tap("确定");
        assertLoggedOut();
        assertFalse(userExists("13610000001"));
        // Removal also ends the server-side session held under the old token.
        assertFalse(backend.sessions.containsKey(token));

        // The next new user does not get the removed one's uid, and so nothing that was theirs.
        phone.launch().settle();
        openSettingsLoggedIn("13610000002");
        // Comparing uids shows the removed account's uid was not handed on.
        assertNotEquals(uid, UserUtil.getInstance().loginResp.userInfo.uid);
    }
}
