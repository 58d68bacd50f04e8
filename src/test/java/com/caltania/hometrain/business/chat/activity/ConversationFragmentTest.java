package com.caltania.hometrain.business.chat.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.vendor.utils.SysSharePres;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J13 the conversation tab lists the tourist's conversations from the stand-in's socket, and the
 * signed-in user's after a login; J18 the system-message row opens the notices and then shows the
 * newest.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest {

    private final Phone phone = new Phone();

    @Before
    public void setUp() {
        Phone.backend();
        Phone.clearAppData();
        SysSharePres.getInstance().putBoolean("firstInstall", false);
        phone.launch().settle();
        phone.tap("tab_conversation");
        // The first open of the socket may outlast one settle.
        for (int i = 0; i < 10 && phone.find("盆底康复咨询") == null; i++) {
            phone.settle();
        }
    }

    @Test
    public void j13ListsConversationsOverTheSocket() {
        assertNotNull(phone.find("盆底康复咨询"));
        RecyclerView list = (RecyclerView) phone.find("conversation_recyclerView");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        phone.settle();
        // The finished one: its remark in front of its last message.
        assertNotNull(phone.find("[已结束] 李医生: 复查结果正常，请继续按方案训练。"));
    }

    @Test
    public void j13AfterALoginTheListIsTheSignedInUsers() {
        phone.tap("tab_personal");
        phone.tap("modify");
        phone.logInWithCode("13800000000");
        // The Home tab's banner popup comes first.
        phone.tap("关闭");
        phone.tap("tab_conversation");
        assertTrue(phone.until(() -> phone.find("术后随访") != null));
        assertNull(phone.find("盆底康复咨询"));
    }

    @Test
    public void j18SystemMessagesAreListedAndTheNewestKept() {
        phone.tap("系统消息");
        assertTrue(phone.current() instanceof SystemMessageActivity);
        assertNotNull(phone.find("平台将于本周六凌晨进行系统升级，届时暂停服务两小时。"));
        phone.back();
        assertNotNull(phone.find("系统升级通知"));
    }
}
