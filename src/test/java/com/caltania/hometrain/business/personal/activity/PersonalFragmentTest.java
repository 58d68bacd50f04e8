package com.caltania.hometrain.business.personal.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;



import com.caltania.hometrain.R;
import com.caltania.hometrain.initialization.activity.LoginActivity;
import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.workbench.activity.WorkbenchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J19 the personal tab's header for a tourist and after login, with J22's header update and the
 * way to the settings. Left out of the build until PersonalFragment is in it (WorkbenchActivity's tab 3):
 * it waits for the scheme, report and record screens.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1280dp")
public class PersonalFragmentTest {

    private final Phone phone = new Phone();

    @Before
    public void setUp() {
        Phone.backend();
        Phone.clearAppData();
        SysSharePres.getInstance().putBoolean("firstInstall", false);
        phone.launch().settle();
    }

    private void openPersonalTab() {
        ((WorkbenchActivity) phone.current()).binding.bottomNavigation.setSelectedItemId(R.id.tab_personal);
        phone.settle();
    }

    @Test
    public void j19TouristHeaderLeadsToLoginThenShowsTheUser() {
        openPersonalTab();
        assertNotNull(phone.find("游客"));
        phone.tap("关于我们");
        assertTrue(phone.current() instanceof LoginActivity);
        phone.back();

        phone.tap("前往登录 >");
        assertTrue(phone.current() instanceof LoginActivity);
        assertTrue(phone.current().getIntent().getBooleanExtra("showBack", false));
        phone.logInWithCode("13800000000");
        assertTrue(phone.current() instanceof WorkbenchActivity);
        // The Home tab's banner popup comes first.
        phone.tap("关闭");
        openPersonalTab();
        assertNotNull(phone.find("张三"));
        assertNotNull(phone.find("康复医院"));
        assertNull(phone.find("游客"));

        // J22: an edited name reaches the header through UpdateInfoEvent.
        phone.tap("编辑资料");
        phone.tap("张三");
        phone.type("edittext", "张三丰");
        phone.tap("保存");
        phone.back();
        assertTrue(phone.current() instanceof WorkbenchActivity);
        assertNotNull(phone.find("张三丰"));
        phone.tap("personal_settting");
        assertTrue(phone.current() instanceof SettingActivity);
        // One workbench, the user's: back leaves the app instead of showing the tourist's.
        phone.back();
        phone.back();
        assertNull(phone.current());
    }
}
