/*
 * Robolectric tests of the QR scan screen. setUp encodes TEXT as a QR bitmap and saves it as
 * Screenshots/qr.png. Setting the hometrain.camera.picture property to that file makes the camera
 * see it, while Gallery.put makes it pickable from the album. Each test checks that the scan
 * activity finished with RESULT_OK or carries TEXT in its "result" extra.
 */
package com.caltania.hometrain.vendor.qrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.caltania.hometrain.stubs.Gallery;
import com.caltania.hometrain.stubs.Phone;
import com.google.zxing.WriterException;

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
 * J56: a QR code is read from what the camera sees, or from a picture picked from the album, and
 * its text is handed back as the "result" extra.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeScanActivityTest {

    private static final String TEXT = "https://work.hosp-app.example/hospital/42?uid=7";

    private final Phone phone = new Phone();
    private Application app;
    private File qr;

    @Before
    public void setUp() throws IOException, WriterException {
        Phone.backend();
        Phone.clearAppData();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap bitmap = Phone.qrCode(TEXT);
        File dir = new File(app.getFilesDir(), "Screenshots");
        dir.mkdirs();
        qr = new File(dir, "qr.png");
        try (FileOutputStream out = new FileOutputStream(qr)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void tearDown() {
        // The property is cleared so the next test's camera starts seeing nothing.
        System.clearProperty("hometrain.camera.picture");
    }

    private Activity scan() {
        phone.start(new Intent(app, QRCodeScanActivity.class));
        // The activity is taken before settle: once it finishes with its result it is no longer
        // current, but shadowOf can still read that result from this reference.
        Activity scan = phone.current();
        phone.settle();
        return scan;
    }

    @Test
    public void j56CameraReadsQrCode() {
        System.setProperty("hometrain.camera.picture", qr.getAbsolutePath());
        Activity scan = scan();
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals(TEXT, shadowOf(scan).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void j56CameraGoesOnReadingWhenTheAlbumIsLeftWithoutAPick() {
        // The camera starts with no picture; the property is set only while the album is open.
        // Going back without a pick must resume the camera, which then reads the code.
        Activity scan = scan();
        phone.tap("album");
        System.setProperty("hometrain.camera.picture", qr.getAbsolutePath());
        phone.back();
        assertEquals(TEXT, shadowOf(scan).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void j56AlbumPictureReadsQrCode() {
        // The album then lists a Screenshots folder with this one picture.
        Gallery.put(qr);
        Activity scan = scan();
        phone.tap("album");
        phone.tap("Screenshots(1)");
        phone.tap("iv_image");
        phone.tap("完成(1)");
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals(TEXT, shadowOf(scan).getResultIntent().getStringExtra("result"));
    }
}
