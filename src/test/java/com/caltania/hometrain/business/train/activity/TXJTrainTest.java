/*
 * Checks that a TXJ course reaches the training screen through the device search, and that
 * stopping the session ends the device run and cancels the backend record. setUp clears app data,
 * installs a simulated device, grants permissions and logs in the test user, in that order.
 * findDevice builds a one-recipe course for treatment T6, opens the search screen and taps the
 * device entry. It then polls until the training screen shows. records counts backend records of
 * T6 in a given status, so the tests can see what each step uploaded.
 */
package com.caltania.hometrain.business.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import com.caltania.hometrain.business.train.model.RecipeModel;
import com.caltania.hometrain.business.train.model.TreatmentResponseDataCourse;
import com.caltania.hometrain.stubs.Backend;
import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.stubs.TxjDevice;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * J47 a TXJ session starts on the TXJ device stand-in and its record reaches the backend; J48
 * stop writes 0 to the device and cancels the session at the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class TXJTrainTest {

    /**
     * A new Phone per test instance; backend and device are set again in each setUp.
     */
    private final Phone phone = new Phone();
    private Backend backend;
    private TxjDevice device;

    @Before
    public void setUp() throws Exception {
        backend = Phone.backend();
        // Clearing comes before installing the device and logging in, so nothing stored by an
        // earlier test reaches this one.
        Phone.clearAppData();
        device = TxjDevice.install();
        Phone.allowAll();
        Phone.logIn("13800000001", "王丽");
    }

    /** Opens the device search as YAKAutoConnectActivity does, with a course of one recipe. */
    private void findDevice() {
        RecipeModel recipe = new RecipeModel();
        recipe.id = "601";
        recipe.recipeId = "R601";
        recipe.treatmentId = "T6";
        recipe.courseId = "C61";
        // pinLv "3" and recipeTime "20" are the values the test later expects on the device as
        // level 3 and time 20.
        recipe.pinLv = "3";
        recipe.recipeTime = "20";
        recipe.originalTime = "20";
        recipe.dianLiu = "0";
        TreatmentResponseDataCourse course = new TreatmentResponseDataCourse();
        course.courseId = "C61";
        course.treatmentId = "T6";
        course.recipes = new ArrayList<>();
        course.recipes.add(recipe);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YAKFindDeviceActivity.class);
        // The cast picks the Parcelable overload of putExtra.
        intent.putExtra("course", (Parcelable) course);
        phone.start(intent);
        phone.settle();
        phone.tap("天行健1");
        // Waits at most 10 s of wall time; if the training screen never appears, the loop just
        // ends and the caller's instanceof assertion fails.
        long deadline = System.currentTimeMillis() + 10000;
        while (!(phone.current() instanceof TXJTrainActivity) && System.currentTimeMillis() < deadline) {
            phone.settle();
        }
    }

    private int records(String status) {
        int n = 0;
        // Each record must carry both treatmentId and status, since getAsString is called on each
        // field without a check.
        for (JsonElement e : backend.state.getAsJsonArray("acography")) {
            JsonObject r = e.getAsJsonObject();
            if ("T6".equals(r.get("treatmentId").getAsString()) && status.equals(r.get("status").getAsString())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void sessionStartsOnDeviceAndStopCancelsIt() {
        findDevice();
        assertTrue(phone.current() instanceof TXJTrainActivity);
        // The device is running with the recipe's level and minutes.
        assertEquals(1, device.isRun);
        assertEquals(3, device.level);
        assertEquals(20, device.time);
        // One finished record for T6 is already at the backend when the session starts.
        assertEquals(1, records("SERVICE_END"));

        phone.tap("读取状态");
        phone.settle();
        assertEquals("治疗中", ((TextView) phone.find("status_text")).getText().toString());
        // 20 minutes of recipeTime, shown as minutes and seconds.
        assertEquals("20:00", ((TextView) phone.find("remainingTimeLabel")).getText().toString());

        phone.tap("停止");
        // Stopping asks for confirmation first, so both taps are needed before settle.
        phone.tap("确定");
        phone.settle();
        assertEquals(0, device.isRun);
        // After the cancel, the backend holds one record for T6 with status SERVICE_IN.
        assertEquals(1, records("SERVICE_IN"));
        assertTrue(phone.current() == null || !(phone.current() instanceof TXJTrainActivity));
    }

    @Test
    public void runningDeviceGoesStraightToStatus() {
        // A 20-minute programme started now.
        device.isRun = 1;
        device.time = 20;
        // The device already reports a 20-minute run started this instant. The app should go
        // straight to the training screen without starting a new run, so no finished record is
        // uploaded.
        device.startedAt = System.currentTimeMillis();
        findDevice();
        assertTrue(phone.current() instanceof TXJTrainActivity);
        assertEquals(0, records("SERVICE_END"));
    }
}
