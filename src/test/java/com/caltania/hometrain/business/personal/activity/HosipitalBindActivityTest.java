/*
 * Checks binding a hospital by QR scan for a logged-in user. setUp grants the camera permission,
 * points the camera at a generated QR code and stores the login. The first test checks that the
 * scanned org (id 102, ptUid pt7) lands in UserUtil's login response, in the session and in the
 * backend user's orgIds, and that the workbench is restarted. The second checks that the user's
 * current hospital is refused.
 */
package com.caltania.hometrain.business.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.caltania.hometrain.initialization.model.LoginResponseDataOrginfo;
import com.caltania.hometrain.stubs.Backend;
import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.caltania.hometrain.workbench.activity.WorkbenchActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.WriterException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

/**
 * J25: a scanned hospital QR code binds its org and restarts the workbench; the current hospital
 * is not bound again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HosipitalBindActivityTest {

    private final Phone phone = new Phone();
    private Backend backend;
    private Application app;
    private JsonObject session;

    @Before
    public void setUp() throws IOException, WriterException {
        backend = Phone.backend();
        Phone.clearAppData();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the scanner can use the camera with no permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The encoded hospital URL carries id 102 and uid pt7, the values the first test expects
        // as orgId and ptUid.
        Phone.cameraSees(Phone.qrCode("https://work.hosp-app.example/hospital/102?uid=pt7"), "hospital");
        // The returned session is kept so the test can check that the bind rewrote its orgId.
        session = Phone.logIn("20000000000", "张三");
        // Set true so the first test can see the bind reset it to false.
        SysSharePres.getInstance().putBoolean("hasFetchFromServer", true);
    }

    @After
    public void tearDown() {
        System.clearProperty("hometrain.camera.picture");
    }

    /**
     * Linear scan of the backend's users for the seeded uid; returns null if none matches.
     */
    private JsonObject user() {
        for (JsonElement e : backend.state.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals("20000000000")) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void j25ScannedHospitalIsBoundAndWorkbenchRestarts() {
        phone.start(new Intent(app, HosipitalBindActivity.class));
        phone.settle();
        phone.tap("扫码绑定医院");
        // After the bind, the workbench is on top, and the client, session and backend all agree
        // on org 102.
        assertTrue(phone.current() instanceof WorkbenchActivity);
        LoginResponseDataOrginfo org = UserUtil.getInstance().loginResp.orgInfo;
        assertEquals("102", org.orgId);
        assertEquals("妇幼保健院", org.orgName);
        assertEquals("pt7", org.ptUid);
        assertEquals("102", session.get("orgId").getAsString());
        assertEquals("102", user().getAsJsonArray("orgIds").get(0).getAsString());
        assertFalse(SysSharePres.getInstance().getBoolean("hasFetchFromServer", true));
    }

    @Test
    public void j25CurrentHospitalIsNotBoundAgain() {
        phone.start(new Intent(app, HosipitalBindActivity.class));
        phone.settle();
        // Tapping the hospital already bound shows the refusal toast, the screen stays open, and
        // orgIds keeps its single entry.
        phone.tap("康复医院");
        assertEquals("请选择其他医院！", Phone.toast());
        assertTrue(phone.current() instanceof HosipitalBindActivity);
        assertEquals(1, user().getAsJsonArray("orgIds").size());
    }
}
