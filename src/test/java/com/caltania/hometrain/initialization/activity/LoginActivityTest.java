/*
 * Robolectric tests of the login flows against the Backend stub. They cover SMS login with a wrong
 * and then the right code, persistence across a restart, the real-name form for a new number,
 * WeChat login that then binds a phone, push token registration and the login route. launch skips
 * consent, and openLogin then sends the tourist to LoginActivity. typeRow and tapRow fill the rows
 * of whichever form list is on screen, smsCode reads the code the backend issued, and user looks
 * up the backend's stored user.
 */
package com.caltania.hometrain.initialization.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caltania.hometrain.R;
import com.caltania.hometrain.initialization.model.LoginResponseData;
import com.caltania.hometrain.stubs.Backend;
import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.vendor.utils.Config;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.caltania.hometrain.vendor.utils.Utility;
import com.caltania.hometrain.workbench.activity.WorkbenchActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Constructor;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * J4 SMS-code login, J5 WeChat login, J6 real-name verification and J7 push registration.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1280dp")
public class LoginActivityTest {

    /**
     * Not final: tests replace it with a new Phone to relaunch the app as after a restart.
     */
    private Phone phone = new Phone();
    private Backend backend;

    @Before
    public void setUp() {
        // Kept so the tests can read issued SMS codes, sessions, users and push tokens.
        backend = Phone.backend();
        Phone.clearAppData();
    }

    /** A consented start: a tourist on the workbench. */
    private void launch() {
        SysSharePres.getInstance().putBoolean("firstInstall", false);
        phone.launch().settle();
    }

    /** The tourist tries a feature that needs a login. */
    private void openLogin() {
        launch();
        // Called with a null first argument and the workbench activity; the assertion below
        // requires it to open LoginActivity.
        Utility.codeForRegister(null, phone.current());
        phone.settle();
        assertTrue(phone.current() instanceof LoginActivity);
    }

    /** The text field of a row of the form (region, phone, code, ... on the login screen). */
    private void typeRow(int row, String text) {
        // The login screen's form list is R.id.input_view, while other screens use
        // R.id.recyclerView. getChildAt counts laid-out children, not adapter positions, so the
        // row numbers hold only while the list shows its first rows.
        RecyclerView list = phone.current().findViewById(phone.current() instanceof LoginActivity ? R.id.input_view : R.id.recyclerView);
        ((EditText) list.getChildAt(row).findViewById(R.id.login_input)).setText(text);
    }

    private void tapRow(int row) {
        RecyclerView list = phone.current().findViewById(R.id.recyclerView);
        // Clicks the whole row view, as used for the picker rows of the real-name form.
        list.getChildAt(row).performClick();
        phone.settle();
    }

    private String smsCode(String type, String mobile) {
        // Codes are keyed "type:mobile", for example "APP_LOGIN:" followed by the number. A code
        // never requested gives null and a NullPointerException.
        return backend.smsCodes.get(type + ":" + mobile).get("code").getAsString();
    }

    private void smsLogin(String mobile) {
        openLogin();
        // The licence box is ticked before any login button is used.
        phone.tap("license_cb");
        typeRow(1, mobile);
        phone.tap("获取验证码");
        typeRow(2, smsCode("APP_LOGIN", mobile));
        phone.tap("登录");
    }

    /** Name, birth date (the picker's default) and gender, then submit. */
    private void giveRealName(int firstRow, String name) {
        // Rows are name at firstRow, birth date at firstRow + 1 (confirmed with the picker's
        // default) and gender at firstRow + 2. After WeChat login rows 1 and 2 hold phone and
        // code, hence firstRow 3 there.
        typeRow(firstRow, name);
        tapRow(firstRow + 1);
        phone.tap("确定");
        tapRow(firstRow + 2);
        phone.tap("女");
        phone.tap("登录");
    }

    private JsonObject user(String key, String value) {
        for (com.google.gson.JsonElement e : backend.state.getAsJsonArray("users")) {
            // A user without the key yields null, and value.equals(null) is false, so it is
            // skipped. The first match wins; no match returns null.
            if (value.equals(e.getAsJsonObject().has(key) ? e.getAsJsonObject().get(key).getAsString() : null)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void j4WrongCodeRefusedRightCodeLogsInAndSurvivesRestart() throws Exception {
        openLogin();
        phone.tap("license_cb");
        typeRow(1, "13800000000");
        phone.tap("获取验证码");
        String code = smsCode("APP_LOGIN", "13800000000");
        // A code sure to differ from the real one: "222222" when the real code is "111111",
        // otherwise "111111".
        typeRow(2, code.equals("111111") ? "222222" : "111111");
        phone.tap("登录");
        assertEquals("验证码错误", Phone.toast());
        assertTrue(phone.current() instanceof LoginActivity);

        typeRow(2, code);
        phone.tap("登录");
        assertTrue(phone.current() instanceof WorkbenchActivity);
        LoginResponseData login = UserUtil.getInstance().loginResp;
        assertEquals("20000000000", login.userInfo.uid);
        assertEquals("康复医院", login.orgInfo.orgName);
        assertTrue(backend.sessions.containsKey(login.token));

        // A new UserUtil built through its private constructor must load the same token, showing
        // the login was stored rather than only held by the singleton.
        Constructor<UserUtil> restart = UserUtil.class.getDeclaredConstructor();
        restart.setAccessible(true);
        assertEquals(login.token, restart.newInstance().loginResp.token);
        phone = new Phone();
        launch();
        assertTrue(phone.current() instanceof WorkbenchActivity);
        assertEquals(login.token, UserUtil.getInstance().loginResp.token);
        // After the relaunch, the newest entry in "locations" carries the logged-in uid.
        assertEquals("20000000000", backend.state.getAsJsonArray("locations")
                .get(backend.state.getAsJsonArray("locations").size() - 1).getAsJsonObject().get("uid").getAsString());
    }

    @Test
    public void j6NewPhoneGivesRealNameFirst() {
        // Number derived from the user count; with 3 users it is "139" + 10000003 = "13910000003".
        String mobile = "139" + (10000000 + backend.state.getAsJsonArray("users").size());
        smsLogin(mobile);
        assertTrue(phone.current() instanceof AuthenticationActivity);
        // A new number needs real-name details: "YES" before the form and "NO" after it.
        assertEquals("YES", UserUtil.getInstance().loginResp.needRealName);
        giveRealName(0, "李四");
        assertTrue(phone.current() instanceof WorkbenchActivity);
        assertEquals("NO", UserUtil.getInstance().loginResp.needRealName);
        assertEquals("李四", user("mobile", mobile).get("name").getAsString());
        assertEquals("0", user("mobile", mobile).get("sex").getAsString());
    }

    @Test
    public void j5WeChatLoginThenPhoneAndRealName() {
        // nanoTime gives each run a fresh openid, so the WeChat login finds no existing user and
        // lands on the verification screen.
        String openid = "wx-" + System.nanoTime();
        Wechat.setAccount(openid, "union-" + openid, "微信用户");
        openLogin();
        phone.tap("license_cb");
        phone.tap("weixin_login");
        assertTrue(phone.current() instanceof AuthenticationActivity);
        String mobile = "137" + (10000000 + backend.state.getAsJsonArray("users").size());
        typeRow(1, mobile);
        phone.tap("获取验证码");
        typeRow(2, smsCode("WEIXIN_LOGIN", mobile));
        giveRealName(3, "王五");
        assertTrue(phone.current() instanceof WorkbenchActivity);
        assertEquals(mobile, user("openid", openid).get("mobile").getAsString());
        // The logged-in uid must be the uid of the backend user that now holds this openid and
        // phone.
        assertEquals(user("openid", openid).get("uid").getAsString(), UserUtil.getInstance().loginResp.userInfo.uid);
    }

    @Test
    public void j7PushTokenReachesBackend() {
        smsLogin("13800000000");
        // The manufacturer is set before the relaunch so that the push setup on that launch sees
        // it. The token it registers must start with "mi-".
        ShadowBuild.setManufacturer("Xiaomi");
        phone = new Phone();
        launch();
        // Push tokens are stored per uid.
        JsonObject registered = backend.state.getAsJsonObject("pushTokens").getAsJsonObject("20000000000");
        assertNotNull(registered);
        assertTrue(registered.get("token").getAsString().startsWith("mi-"));
    }

    @Test
    public void j4LoginRouteOpensLogin() {
        launch();
        // Opens Config.LOGIN_ROUTE through ARouter from the workbench, which must resolve to
        // LoginActivity.
        ARouter.getInstance().build(Config.LOGIN_ROUTE).navigation(phone.current());
        phone.settle();
        assertTrue(phone.current() instanceof LoginActivity);
    }
}
