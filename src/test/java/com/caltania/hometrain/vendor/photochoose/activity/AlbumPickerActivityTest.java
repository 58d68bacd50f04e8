/*
 * Robolectric tests of the album picker with native graphics, so that PNG files are really encoded
 * and decoded. setUp writes a small red and a large blue picture into a Camera folder, registers
 * both with the Gallery stub and subscribes a Receiver to EventBus. pickNewest opens the folder,
 * selects the first thumbnail and confirms. The tests then decode the file named in the received
 * ClipPictureEvent.
 */
package com.caltania.hometrain.vendor.photochoose.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.caltania.hometrain.business.personal.model.ClipPictureEvent;
import com.caltania.hometrain.stubs.Gallery;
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
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * J54: the picker lists the gallery's pictures by folder; a picked picture, clipped or not, comes
 * back as a ClipPictureEvent and the picker screens close.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumPickerActivityTest {

    private final Phone phone = new Phone();
    private final Receiver receiver = new Receiver();
    private Application app;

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
        app = RuntimeEnvironment.getApplication();
        // The storage permission is granted so the picker can list and read the pictures.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Red is 300x200 and blue 2048x1000. Both tests expect the blue one to be the first
        // thumbnail picked.
        Gallery.put(picture("red.png", 300, 200, Color.RED), picture("blue.png", 2048, 1000, Color.BLUE));
        EventBus.getDefault().register(receiver);
    }

    @After
    public void tearDown() {
        // The default EventBus is process-wide, so the receiver is removed after each test.
        EventBus.getDefault().unregister(receiver);
    }

    private File picture(String name, int width, int height, int color) throws IOException {
        File dir = new File(app.getFilesDir(), "Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void pickNewest(boolean shouldClip) {
        phone.start(new Intent(app, AlbumPickerActivity.class).putExtra("shouldClip", shouldClip));
        phone.settle();
        // The folder's label is its name with its picture count.
        phone.tap("Camera(2)");
        assertEquals(PhotoPickerActivity.class, phone.current().getClass());
        phone.tap("iv_image");
        phone.tap("完成(1)");
    }

    @Test
    public void j54PickedAndClippedPictureComesBackByEvent() {
        pickNewest(true);
        // The clip screen is matched by class name.
        assertEquals("com.caltania.hometrain.vendor.imageclip.ClipActivity", phone.current().getClass().getName());
        phone.tap("完成");
        assertNull(phone.current());
        assertNotNull(receiver.event);
        Bitmap clipped = BitmapFactory.decodeFile(receiver.event.photoPath);
        // The clip must be square, and its centre must be blue within a tolerance: blue above 240
        // and red below 16.
        assertEquals(clipped.getWidth(), clipped.getHeight());
        int middle = clipped.getPixel(clipped.getWidth() / 2, clipped.getHeight() / 2);
        assertTrue(Color.blue(middle) > 240 && Color.red(middle) < 16);
    }

    @Test
    public void j54PickedPictureIsScaledToWidth1024() {
        pickNewest(false);
        assertNull(phone.current());
        Bitmap picked = BitmapFactory.decodeFile(receiver.event.photoPath);
        // Without clipping, the 2048x1000 picture is scaled to width 1024 with its aspect kept:
        // 1000 * 1024 / 2048 = 500.
        assertEquals(1024, picked.getWidth());
        assertEquals(500, picked.getHeight());
    }
}
