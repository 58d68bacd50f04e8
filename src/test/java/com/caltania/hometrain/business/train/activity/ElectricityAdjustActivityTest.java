/*
 * Checks that ElectricityAdjustActivity sends a recipe's settings and each current step to the
 * simulated stimulator, and that the on-screen value and the device agree. setUp launches the app,
 * saves the simulator's address and initialises the connectors, so the screen started by Intent
 * can connect. Tests wait on the Stimulator's public fields (output, mode, frequency, pulseWidth,
 * current) with until, because the device answers in real time rather than on the main looper. The
 * first test steps up to the 3 mA limit, tries one step more, steps down and finishes. The second
 * checks that finishing hands the chosen current to the next screen's recipe.
 */
package com.caltania.hometrain.business.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.business.train.model.RecipeModel;
import com.caltania.hometrain.business.train.model.TreatmentResponseDataCourse;
import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.stubs.Stimulator;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * J37: the current set on screen before a session reaches the simulated probe, within the
 * recipe's limit.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectricityAdjustActivityTest {

    private final Phone phone = new Phone();
    /**
     * The simulated device; the tests read its fields to see what the app last sent.
     */
    private Stimulator probe;

    @Before
    public void setUp() {
        Phone.backend();
        Phone.clearAppData();
        // Installed before the launch, so the app's Bluetooth layer finds the simulated probe from
        // the start.
        probe = Stimulator.install();
        SysSharePres.getInstance().putBoolean("firstInstall", false);
        phone.launch().settle();
        SysSharePres.getInstance().putString("bluetooth_address", Stimulator.ADDRESS);
        LEBlueToothInstance.getInstance().initConnectors();
    }

    @After
    public void tearDown() {
        phone.quit();
        // The Bluetooth singleton survives the test, so its connection is closed here.
        LEBlueToothInstance.getInstance().disConnect();
    }

    /** Runs the main thread until the probe has handled what the app sent, or 5 s pass. */
    private static void until(BooleanSupplier condition) {
        // Nothing fails here on timeout; the assertions that follow catch a condition that never
        // came true.
        Phone.idleUntil(condition, 5000);
    }

    private String shown() {
        // The value is shown as the number followed by mA, for example 2mA.
        return ((TextView) phone.find("ele_adjust_value")).getText().toString();
    }

    @Test
    public void j37CurrentStepsWithinTheLimitAndReachesTheProbe() throws InterruptedException {
        // A type-A recipe with pinLv 50, maiKuan 200 and limitDianLiu 3; the probe is expected to
        // receive mode 1, frequency 50 and pulse width 200.
        TreatmentResponseDataCourse course = new Gson().fromJson("{\"serviceName\":\"盆底康复\",\"recipes\":[{\"recipeName\":\"神经肌肉电刺激\","
                + "\"recipeType\":\"A\",\"pinLv\":\"50\",\"maiKuan\":\"200\",\"limitDianLiu\":\"3\",\"tong\":\"0\",\"duan\":\"0\"}]}",
                TreatmentResponseDataCourse.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElectricityAdjustActivity.class);
        intent.putExtra("course", (Parcelable) course);
        // The recipe is passed as its own extra alongside the course that holds it.
        intent.putExtra("recipe", (Parcelable) course.recipes.get(0));
        phone.start(intent);
        // Set up: the spinner goes and 完成 comes on with the probe's answer.
        until(() -> probe.output == 1 && phone.find("done").isEnabled());
        phone.settle();
        assertEquals(1, probe.mode);
        assertEquals(50, probe.frequency);
        assertEquals(200, probe.pulseWidth);

        for (int value = 1; value <= 3; value++) {
            phone.tap("ele_adjust_add1");
            // A final copy is needed because the lambda cannot capture the changing loop variable.
            final int set = value;
            until(() -> probe.current == set);
            assertEquals(value, probe.current);
            assertEquals(value + "mA", shown());
        }
        // A fourth step at the 3 mA limit leaves both the screen and the probe at 3, checked
        // straight away.
        phone.tap("ele_adjust_add1");
        assertEquals("3mA", shown());
        assertEquals(3, probe.current);
        // One step down must reach the probe as 2 mA.
        phone.tap("ele_adjust_cut1");
        until(() -> probe.current == 2);
        assertEquals(2, probe.current);
        assertEquals("2mA", shown());

        phone.tap("完成");
        phone.tap("确定");
        // Confirming the finish turns output off, and the probe's current drops to 0.
        until(() -> probe.output == 0);
        assertEquals(0, probe.current);
        phone.settle();
        assertTrue(phone.current() instanceof NeuromuscularChartActivity);
    }

    @Test
    public void j37DoneOpensTheFirstRecipeNotEndedWithTheCurrentSet() {
        // The first recipe is already ended and the second is the one being adjusted, so the
        // Intent passes index 1.
        TreatmentResponseDataCourse course = new Gson().fromJson("{\"serviceName\":\"盆底康复\",\"recipes\":["
                + "{\"recipeName\":\"已练完\",\"status\":\"SERVICE_END\",\"recipeType\":\"A\"},"
                + "{\"recipeName\":\"神经肌肉电刺激\",\"recipeType\":\"A\",\"pinLv\":\"50\",\"maiKuan\":\"200\","
                + "\"limitDianLiu\":\"3\",\"tong\":\"0\",\"duan\":\"0\"}]}", TreatmentResponseDataCourse.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElectricityAdjustActivity.class);
        intent.putExtra("course", (Parcelable) course);
        intent.putExtra("recipe", (Parcelable) course.recipes.get(1));
        phone.start(intent);
        until(() -> probe.output == 1 && phone.find("done").isEnabled());
        phone.settle();
        phone.tap("ele_adjust_add1");
        until(() -> probe.current == 1);

        phone.tap("完成");
        phone.tap("确定");
        until(() -> probe.output == 0);
        phone.settle();
        // The next screen's recipe is the first one not ended, with dianLiu set to "1", the
        // current chosen above, as a string.
        RecipeModel next = phone.current().getIntent().getParcelableExtra("recipe");
        assertEquals("神经肌肉电刺激", next.recipeName);
        assertEquals("1", next.dianLiu);
    }
}
