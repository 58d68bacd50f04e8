/*
 * Checks the about-us page and editing personal info for the seeded user, who logs in by code in
 * setUp. seedUser reads that user from backend.state, so each edit is checked both on the backend
 * and on screen. datePicker digs the DatePicker out of the date dialog. The tall screen qualifier
 * gives room to lay out the lists being tapped.
 */
package com.caltania.hometrain.business.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;


import com.caltania.hometrain.stubs.Backend;
import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.vendor.uikit.BaseWebViewActivity;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.caltania.hometrain.vendor.utils.Utility;
import com.caltania.hometrain.workbench.activity.WorkbenchActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J21 about us and J22 personal info, for the seed's logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1280dp")
public class PersonalInfoActivityTest {

    private final Phone phone = new Phone();
    private Backend backend;

    @Before
    public void setUp() {
        backend = Phone.backend();
        Phone.clearAppData();
        SysSharePres.getInstance().putBoolean("firstInstall", false);
        phone.launch().settle();
        Utility.codeForRegister(null, phone.current());
        phone.settle();
        // Logs in as the seeded user; setUp asserts the workbench is on top before any test runs.
        phone.logInWithCode("13800000000");
        assertTrue(phone.current() instanceof WorkbenchActivity);
    }

    /**
     * Linear scan for the seeded uid; returns null if absent.
     */
    private JsonObject seedUser() {
        for (JsonElement e : backend.state.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals("20000000000")) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first DatePicker under view, or null. The loop runs only
     * while view is a ViewGroup that is not itself a DatePicker.
     */
    private static DatePicker datePicker(View view) {
        for (int i = 0; !(view instanceof DatePicker) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof DatePicker ? (DatePicker) view : null;
    }

    @Test
    public void j21AboutUsShowsTheOrgProfile() {
        phone.start(new Intent(phone.current(), AboutUsActivity.class));
        phone.settle();
        assertNotNull(phone.find("关于我们"));
        // The page's HTML is read through the Robolectric shadow of the platform WebView behind
        // the binding's webView.
        String shown = shadowOf((android.webkit.WebView) ((BaseWebViewActivity) phone.current()).binding.webView.getView()).getLastLoadDataWithBaseURL().data;
        assertTrue(shown.contains("盆底康复专科"));
    }

    @Test
    public void j22EditedNameBirthDateAndGenderReachTheBackendAndTheList() {
        phone.start(new Intent(phone.current(), PersonalInfoActivity.class));
        phone.settle();

        phone.tap("张三");
        assertTrue(phone.current() instanceof PersonalInfoModifyActivity);
        phone.type("edittext", "张小三");
        phone.tap("保存");
        // The saved name is on the backend and on the list once the modify screen returns.
        assertEquals("张小三", seedUser().get("name").getAsString());
        assertTrue(phone.current() instanceof PersonalInfoActivity);
        assertNotNull(phone.find("张小三"));

        phone.tap("1990-01-01");
        phone.tap("text_view");
        // DatePicker months are zero-based, so (1985, 4, 20) is 20 May 1985, stored and shown as
        // 1985-05-20.
        datePicker(ShadowDialog.getLatestDialog().getWindow().getDecorView()).updateDate(1985, 4, 20);
        phone.tap("确定");
        phone.tap("保存");
        assertEquals("1985-05-20", seedUser().get("birthDate").getAsString());
        assertNotNull(phone.find("1985-05-20"));

        phone.tap("男");
        phone.tap("text_view");
        phone.tap("女");
        phone.tap("保存");
        // Choosing the second gender is stored on the backend as sex "0".
        assertEquals("0", seedUser().get("sex").getAsString());
        assertNotNull(phone.find("女"));
    }

    @Test
    public void j22APhoneAnotherUserHasIsRefusedAndTheOldOneKept() {
        phone.start(new Intent(phone.current(), PersonalInfoActivity.class));
        phone.settle();
        // Changing to a number another user already has gives the in-use toast and keeps the
        // modify screen open. Both the client's login response and the backend keep the old
        // number.
        phone.tap("13800000000");
        phone.type("edittext", "13800000001");
        phone.tap("保存");
        assertEquals("该手机号已被使用", Phone.toast());
        assertTrue(phone.current() instanceof PersonalInfoModifyActivity);
        assertEquals("13800000000", UserUtil.getInstance().loginResp.userInfo.phonenum);
        assertEquals("13800000000", seedUser().get("mobile").getAsString());
    }
}
