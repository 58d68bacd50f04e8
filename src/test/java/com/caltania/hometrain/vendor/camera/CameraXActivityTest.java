package com.caltania.hometrain.vendor.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.caltania.hometrain.business.personal.model.ClipPictureEvent;
import com.caltania.hometrain.stubs.Phone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * J55: the camera (the stand-in's picture file) takes a picture, shows it, and confirm hands a
 * copy back as a ClipPictureEvent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraXActivityTest {

    private final Phone phone = new Phone();
    private final Receiver receiver = new Receiver();
    private File picture;

    public static class Receiver {
        ClipPictureEvent event;

        @Subscribe
        public void onEvent(ClipPictureEvent event) {
            this.event = event;
        }
    }

    @Before
    public void setUp() throws IOException {
        Phone.backend();
        Phone.clearAppData();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        picture = Phone.cameraSees(bitmap, "seen");
        EventBus.getDefault().register(receiver);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(receiver);
        System.clearProperty("hometrain.camera.picture");
    }

    @Test
    public void j55TakenPictureComesBackByEvent() throws IOException {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), CameraXActivity.class).putExtra("onlyPhoto", true));
        phone.settle();
        phone.tap("iv_takePhoto");
        assertEquals(View.VISIBLE, phone.find("previewView").getVisibility());
        phone.tap("tb_confirm");
        assertNull(phone.current());
        assertNotEquals(picture.getAbsolutePath(), receiver.event.photoPath);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(new File(receiver.event.photoPath).toPath()));
    }
}
