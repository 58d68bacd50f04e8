/*
 * Checks that an avatar taken with the camera and clipped ends up as the user's avatarUrl, both in
 * UserUtil's login response and in the backend's user record. The test then fetches that URL from
 * the backend to prove an image was actually stored and served. The camera picture property is
 * cleared after each test because it is JVM-wide.
 */
package com.caltania.hometrain.business.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.caltania.hometrain.stubs.Backend;
import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * J23: a new avatar is taken with the camera and clipped, uploaded to the server and saved as the
 * user's avatarUrl.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalAvatarModifyActivityTest {

    private final Phone phone = new Phone();
    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws IOException {
        // Red and "face" are passed as the camera picture's colour and label.
        backend = Phone.cameraUser(Color.RED, "face");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty("hometrain.camera.picture");
    }

    @Test
    public void j23ClippedPhotoIsUploadedAndSavedAsAvatar() throws IOException {
        phone.start(new Intent(app, PersonalAvatarModifyActivity.class));
        phone.settle();
        // Opens the more menu, chooses the camera, shoots and confirms; the done tap then finishes
        // the clip.
        phone.tap("更多");
        phone.tap("拍照");
        phone.tap("iv_takePhoto");
        phone.tap("tb_confirm");
        phone.tap("完成");
        // The activity was started directly with nothing beneath it, so finishing leaves no
        // screen.
        assertNull(phone.current());
        String url = UserUtil.getInstance().loginResp.userInfo.avatarUrl;
        JsonObject user = null;
        // The loop does not break, so the last user with this uid wins; if none matches, user
        // stays null and the next assertion fails with a NullPointerException.
        for (JsonElement e : backend.state.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals("20000000000")) {
                user = e.getAsJsonObject();
            }
        }
        assertEquals(url, user.get("avatarUrl").getAsString());
        assertTrue(url.startsWith("http://" + backend.address() + "/"));
        // Decoding the served bytes to a non-null Bitmap shows the upload stored a real image, not
        // just a URL.
        try (InputStream in = new URL(url).openStream()) {
            byte[] served = in.readAllBytes();
            assertNotNull(BitmapFactory.decodeByteArray(served, 0, served.length));
        }
    }
}
