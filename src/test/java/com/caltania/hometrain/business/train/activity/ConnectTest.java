/*
 * Drives the path from the operation guide to the current-adjust screen against a Bluetooth
 * stimulator simulated by Stimulator.install. startFromTheGuide opens OperationGuideActivity with
 * a service and a one-recipe course parsed from JSON and taps through the start prompts. until
 * then waits in real time for the expected screen. With a saved bluetooth_address and initialised
 * connectors the app reaches ElectricityAdjustActivity already connected. Without one it shows
 * FindDeviceActivity, and picking the listed address saves it and connects. tearDown disconnects
 * the shared LEBlueToothInstance singleton and clears the computation-scheduler hook, so neither
 * leaks into later tests.
 */
package com.caltania.hometrain.business.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.business.train.model.TreatmentResponseDataCourse;
import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.stubs.Stimulator;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J34: from the operation guide the app reconnects the saved device, or sends the user to the
 * device search; J35: the search lists the simulated probe, and picking it saves and connects it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ConnectTest {

    private final Phone phone = new Phone();

    @Before
    public void setUp() {
        // Only called for its set-up effect; these tests do not read backend state.
        Phone.backend();
        Phone.clearAppData();
        Phone.logIn("20000000000", "张三");
        Phone.allowAll();
        // The simulated device is installed before any screen starts, so every scan or connect the
        // app makes finds it.
        Stimulator.install();
    }

    @After
    public void tearDown() {
        phone.quit();
        // The Bluetooth instance is a singleton that outlives the test, so its connection is
        // closed here.
        LEBlueToothInstance.getInstance().disConnect();
        // A null handler puts RxJava back on its default computation scheduler; one test below
        // replaces it.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /**
     * The guide of the seed's second course (a type-B recipe), as the scheme opens it; then
     * "开始训练" and the one-time tip's "确定".
     */
    private void startFromTheGuide() {
        Gson gson = new Gson();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperationGuideActivity.class);
        intent.putExtra("service", (Parcelable) gson.fromJson("{\"serviceId\":\"s3\",\"serviceName\":\"盆底康复\",\"needReport\":1}",
                HomeServiceResponseData.class));
        // Course C2 carries a single type-B recipe, parsed straight into
        // TreatmentResponseDataCourse and passed as a Parcelable.
        intent.putExtra("course", (Parcelable) gson.fromJson("{\"courseId\":\"C2\",\"treatmentId\":\"T1001\",\"serviceId\":\"s3\","
                + "\"recipes\":[{\"id\":\"102\",\"recipeName\":\"低频电刺激\",\"recipeType\":\"B\",\"pinLv\":\"30/50\",\"maiKuan\":\"250/200\","
                + "\"limitDianLiu\":\"60\",\"tong\":\"0\",\"duan\":\"0\",\"recipeTime\":\"20\"}]}", TreatmentResponseDataCourse.class));
        phone.start(intent);
        phone.settle();
        phone.tap("开始训练");
        phone.tap("确定");
    }

    /** Runs the app until that screen is on top, or 10 s pass: the device answers in real time. */
    private void until(Class<?> screen) {
        // The current activity is the failure message, so a timeout shows which screen the app
        // stopped on.
        assertTrue(String.valueOf(phone.current()), phone.until(() -> screen.isInstance(phone.current())));
    }

    @Test
    public void j34WithTheSavedAddressTheAppReconnectsAndGoesOnToTheCurrent() {
        SysSharePres.getInstance().putString("bluetooth_address", Stimulator.ADDRESS);
        // The address is saved before initConnectors is called, the same order the other device
        // tests use.
        LEBlueToothInstance.getInstance().initConnectors();
        startFromTheGuide();
        until(ElectricityAdjustActivity.class);
        assertTrue(LEBlueToothInstance.getInstance().defaultConnector.isConnected());
    }

    @Test
    public void j35WithNoSavedAddressTheSearchListsTheProbeAndPickingItConnects() {
        startFromTheGuide();
        until(FindDeviceActivity.class);
        assertEquals("盆底康复", ((TextView) phone.find("title")).getText().toString());
        // defaultConnector can be null while nothing has connected, and the && short-circuit
        // avoids a NullPointerException then.
        assertFalse(LEBlueToothInstance.getInstance().defaultConnector != null
                && LEBlueToothInstance.getInstance().defaultConnector.isConnected());
        // The found device's row is tapped by its address text.
        phone.tap(Stimulator.ADDRESS);
        until(ElectricityAdjustActivity.class);
        // Picking the device stores its address for the next reconnect.
        assertEquals(Stimulator.ADDRESS, SysSharePres.getInstance().getString("bluetooth_address"));
        assertTrue(LEBlueToothInstance.getInstance().defaultConnector.isConnected());
    }

    @Test
    public void j35TheSearchGivesUpAfterTenSecondsAndCanBeStartedAgain() {
        // The search's timer runs on the phone's clock, which the test moves on.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
        startFromTheGuide();
        until(FindDeviceActivity.class);
        // No research view exists while the search is still running.
        assertNull(phone.find("research"));
        // At 10.5 s the 10 s search has given up, and the probe is no longer listed.
        phone.pass(10500);
        assertNull(phone.find(Stimulator.ADDRESS));
        phone.tap("重新搜索");
        phone.pass(500);
        assertNull(phone.find("research"));
        // Half a second after a new search starts, the probe is listed again.
        assertNotNull(phone.find(Stimulator.ADDRESS));
    }
}
