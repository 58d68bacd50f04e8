/*
 * Runs the pelvic assessment against the simulated stimulator while RxJava's computation scheduler
 * is replaced by a TestScheduler, so the assessment's timing advances only when run moves it. run
 * steps one second at a time. Each step drains the main looper, sleeps briefly so the device's
 * real-time readings can arrive, then drains again. waitFor instead idles the main thread with the
 * clock standing. Results are read from backend.state arrays (reports, relations, bluetoothLogs),
 * taking the last entry as the one just written. tearDown resets RxJavaPlugins and disconnects the
 * shared Bluetooth singleton.
 */
package com.caltania.hometrain.business.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.TextView;

import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.stubs.Backend;
import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.stubs.Stimulator;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.workbench.activity.FindDoctorActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * J36: the assessment against the simulated probe, its report at the backend stand-in and the
 * report sent to a doctor. The assessment's clock (RxJava's computation scheduler) runs ahead
 * under the test's control; the probe's readings come in real time.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationActivityTest {

    private final Phone phone = new Phone();
    /**
     * A TestScheduler moves only when advanceTimeBy is called; setUp makes it the answer to every
     * computation scheduler request.
     */
    private final TestScheduler clock = new TestScheduler();
    private Backend backend;
    private Stimulator probe;

    @Before
    public void setUp() {
        backend = Phone.backend();
        Phone.clearAppData();
        probe = Stimulator.install();
        SysSharePres.getInstance().putBoolean("firstInstall", false);
        phone.launch().settle();
        SysSharePres.getInstance().putString("bluetooth_address", Stimulator.ADDRESS);
        LEBlueToothInstance.getInstance().initConnectors();
        // The hook is set after the launch, so anything the launch scheduled used the default
        // scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        phone.quit();
        // reset clears every RxJava hook, not only the computation handler set in setUp.
        RxJavaPlugins.reset();
        LEBlueToothInstance.getInstance().disConnect();
    }

    private void startAssessment() {
        HomeServiceResponseData service = new Gson().fromJson(
                "{\"serviceId\":\"s1\",\"serviceName\":\"盆底康复\",\"businessType\":\"PELVIC\"}", HomeServiceResponseData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationActivity.class);
        intent.putExtra("service", (Parcelable) service);
        phone.start(intent);
        phone.settle();
    }

    /** Runs the assessment's clock a second at a time, letting the probe's readings in. */
    private void run(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            // The first idle runs what the one-second tick posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            // The pause lets the probe's readings, sent in real time, arrive before the second
            // idle handles them; 420 seconds therefore cost at least 420 × 60 ms, about 25 s of
            // real time.
            Thread.sleep(60);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs the main thread, the assessment's clock standing, until the screen shows the text at
     * the id, or 10 s pass: the device's answers come in real time, and its timeouts, on the
     * assessment's clock, do not run out meanwhile.
     */
    private void waitFor(String id, String text) {
        // Times out after 10000 ms, and the assertEquals below then reports the text actually
        // shown.
        Phone.idleUntil(() -> text.equals(shown(id)), 10000);
        assertEquals(text, shown(id));
    }

    private String shown(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private JsonObject lastReport() {
        JsonArray reports = backend.state.getAsJsonArray("reports");
        // Takes the last report written; an empty reports array makes get throw
        // IndexOutOfBoundsException.
        return reports.get(reports.size() - 1).getAsJsonObject();
    }

    @Test
    public void j36AssessmentReportFollowsTheEmgLevelAndGoesToADoctor() throws InterruptedException {
        // The EMG level is set before the start, so every reading during the run is 64.
        Stimulator.setEmg(64);
        startAssessment();
        assertEquals("暂停", shown("pause"));
        // 420 clock seconds carry the whole assessment through to its report screen.
        run(420);
        phone.settle();
        assertTrue(phone.current() instanceof EvaluateReportActivity);
        JsonObject report = lastReport();
        // The uid is the account the launched app is signed in as; this test logs in no one
        // itself.
        assertEquals("19000000000", report.get("uid").getAsString());
        assertEquals("s1", report.get("serviceId").getAsString());
        for (JsonElement mean : report.getAsJsonArray("means")) {
            assertEquals(report.toString(), 64, mean.getAsInt());
        }
        // Every mean equals the set level, and the score is stored as the string "64".
        assertEquals("64", report.get("reportScore").getAsString());

        phone.tap("发送给医生");
        assertTrue(phone.current() instanceof FindDoctorActivity);
        phone.tap("咨询");
        JsonArray relations = backend.state.getAsJsonArray("relations");
        JsonObject relation = relations.get(relations.size() - 1).getAsJsonObject();
        assertEquals("D1", relation.get("relationUid").getAsString());
        // The doctor relation points at the very report just saved; the two JsonElements are
        // compared with equals.
        assertEquals(report.get("reportId"), relation.get("reportId"));
    }

    @Test
    public void j36ADropMidRunIsLoggedAndTheRunGoesOnAfterReconnecting() throws InterruptedException {
        startAssessment();
        run(30);
        probe.setInRange(false);
        // A further 30 seconds give the app time to notice the probe is out of range.
        run(30);
        assertNotNull(phone.find("设备已断开链接"));
        JsonArray logs = backend.state.getAsJsonArray("bluetoothLogs");
        JsonObject log = logs.get(logs.size() - 1).getAsJsonObject();
        assertEquals(Stimulator.ADDRESS, log.get("macCode").getAsString());
        // The drop is logged under the probe's address and the signed-in uid.
        assertEquals("19000000000", log.get("uid").getAsString());

        probe.setInRange(true);
        phone.tap("重新连接");
        // The pause button showing 暂停 again means the run has resumed after reconnecting.
        waitFor("pause", "暂停");
        assertTrue(phone.current() instanceof EvaluationActivity);
    }

    @Test
    public void j36GoingToTheBackgroundPausesTheAssessment() throws InterruptedException {
        startAssessment();
        run(40);
        phone.home();
        // Going home and reopening brings the same assessment back with its pause question.
        phone.reopen();
        assertNotNull(phone.find("APP评估界面被切出，评估已暂停，是否继续评估？"));
        // While paused, the button shows 开始 instead of 暂停.
        assertEquals("开始", shown("pause"));
        phone.tap("确定");
        waitFor("pause", "暂停");
    }
}
