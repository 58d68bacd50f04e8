/*
 * Checks the health-archive screens with a camera that returns a picture, going through the UI and
 * then reading the Backend's state. setUp gets the Backend from Phone.cameraUser. takePhoto adds
 * one picture through the upload grid, and each test reads backend.state's healthRecords to
 * confirm what was saved. Native graphics mode lets the pictures be real bitmaps.
 */
package com.caltania.hometrain.business.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.stubs.Backend;
import com.caltania.hometrain.stubs.Phone;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

/**
 * J24: an archive of two camera pictures is added from the archive screen, listed, and one of its
 * pictures deleted; an archive without a name is refused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HealthyPhotoActivityTest {

    private final Phone phone = new Phone();
    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws IOException {
        // Blue and "report" are passed as the camera picture's colour and label.
        backend = Phone.cameraUser(Color.BLUE, "report");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so this one is cleared to keep it from reaching later
        // tests run in the same JVM.
        System.clearProperty("hometrain.camera.picture");
    }

    /** Adds a camera picture through the upload grid's last cell, the add tile. */
    private void takePhoto() {
        RecyclerView grid = (RecyclerView) phone.find("recyclerView");
        // Precondition: the add tile is laid out as the grid's last child.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        phone.settle();
        phone.tap("拍照");
        // Shutter, then confirm: one picture is added to the grid.
        phone.tap("iv_takePhoto");
        phone.tap("tb_confirm");
    }

    @Test
    public void j24ArchiveIsAddedListedAndOnePictureDeleted() {
        phone.start(new Intent(app, HealthyPhotoActivity.class));
        phone.settle();
        phone.tap("添加档案");
        assertTrue(phone.current() instanceof HealthyUploadActivity);
        takePhoto();
        takePhoto();
        phone.type("name_et", "产后复查");
        phone.tap("上传");
        assertTrue(phone.current() instanceof HealthyPhotoActivity);
        assertNotNull(phone.find("档案名称：产后复查"));
        RecyclerView grid = (RecyclerView) phone.find("recyclerView");
        // Two pictures plus the add tile make 3 items.
        assertEquals(3, grid.getAdapter().getItemCount());
        // The record keeps its picture URLs in one comma-joined string; they are split to compare
        // against after the delete.
        String[] urls = backend.state.getAsJsonArray("healthRecords").get(0).getAsJsonObject().get("url").getAsString().split(",");

        // Delete mode is entered, the status icon of grid child 1 is clicked, and the delete text
        // is tapped again. After this the record holds only urls[1], and the grid drops from 3 to
        // 2 items.
        phone.tap("删除");
        grid.getChildAt(1).findViewById(R.id.status).performClick();
        phone.settle();
        phone.tap("删除");
        assertEquals(urls[1], backend.state.getAsJsonArray("healthRecords").get(0).getAsJsonObject().get("url").getAsString());
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void j24ArchiveWithoutNameIsRefused() {
        phone.start(new Intent(app, HealthyUploadActivity.class));
        phone.settle();
        takePhoto();
        phone.tap("上传");
        assertEquals("请输入档案名称", Phone.toast());
        // Refused on the client: no record reaches the backend.
        assertEquals(0, backend.state.getAsJsonArray("healthRecords").size());
    }
}
