/*
 * Robolectric tests that drive the two-device training screens against two Stimulator stubs and
 * the Phone stub's backend. setUp clears app data and logs in. It then installs a left and a right
 * stimulator and stores their addresses under the same labels the service extra later names. It
 * builds the connectors and launches the app. Each test opens a screen through start, taps through
 * it, and waits with until for the devices' output, current or countdown. The saved record is then
 * read back through lastRecord.
 */
package com.caltania.hometrain.business.train.multidevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.business.train.model.TreatmentResponseDataCourse;
import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.stubs.Stimulator;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.workbench.activity.WorkbenchActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.function.BooleanSupplier;

/**
 * J51: the guide connects both bound devices and the current of each is adjusted; J52: a session
 * drives both devices and saves its record, and a background session sets the completion
 * alarm, which posts its notification.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiTrainTest {

    /**
     * Address of the second stimulator, paired under the second label in setUp.
     */
    private static final String SECOND = "C0:3C:10:00:00:02";
    /**
     * A format string: its final %s sits inside the recipe object, so start can append recipe
     * fields. For example ",\"dianLiu\":\"4\"" adds dianLiu "4" to the recipe, while "" leaves the
     * recipe as written. With recipeTime "1", the background test expects each device's countdown
     * to reach 60.
     */
    private static final String COURSE = "{\"courseId\":\"C101\",\"treatmentId\":\"T10\",\"serviceId\":\"s10\",\"serviceName\":\"双部位训练\","
            + "\"recipes\":[{\"id\":\"1011\",\"treatmentId\":\"T10\",\"courseId\":\"C101\",\"recipeName\":\"神经肌肉电刺激\",\"recipeType\":\"A\","
            + "\"pinLv\":\"50\",\"maiKuan\":\"200\",\"limitDianLiu\":\"60\",\"tong\":\"5\",\"duan\":\"5\",\"recipeTime\":\"1\",\"originalTime\":\"1\"%s}]}";
    private final Phone phone = new Phone();
    private Stimulator left;
    private Stimulator right;

    @Before
    public void setUp() {
        // The preference writes below come after clearAppData and before launch, so the app starts
        // with them in place.
        Phone.backend();
        Phone.clearAppData();
        Phone.logIn("13800000001", "王丽");
        Phone.allowAll();
        left = Stimulator.install();
        // left is the device at Stimulator.ADDRESS and right the one at SECOND. Both tests read
        // them in that order, with row 0 and connector 0 driving left.
        right = Stimulator.add("EMG-STIM-2", SECOND);
        SysSharePres.getInstance().putBoolean("isFirstTips", true);
        // The pairing value has the form label/address-label/address. Its labels match the
        // "devices" array that start puts in the service extra.
        SysSharePres.getInstance().putString("bluetooth_address", "左侧/" + Stimulator.ADDRESS + "-右侧/" + SECOND);
        // Runs after the pairing is stored. In j52, getConnectors().get(0) and get(1) then drive
        // left and right respectively.
        LEBlueToothInstance.getInstance().initConnectors();
        // With firstInstall false the launch skips the privacy consent dialog that
        // SplashActivityTest checks.
        SysSharePres.getInstance().putBoolean("firstInstall", false);
        phone.launch().settle();
    }

    @After
    public void tearDown() {
        phone.quit();
        // The connector object comes from a getInstance singleton that outlives the test, so its
        // connections are closed here.
        LEBlueToothInstance.getInstance().disConnect();
    }

    /** Runs the app until the condition holds, or 10 s pass: the devices answer in real time. */
    private void until(BooleanSupplier condition) {
        // The failure message is the current activity, so a timeout shows which screen the app was
        // stuck on.
        assertTrue(String.valueOf(phone.current()), phone.until(condition));
    }

    /**
     * The course comes from COURSE with recipeExtra inserted. The service extra declares two
     * devices under the paired labels and passes the runBackground flag, and the recipe extra is
     * the course's first recipe.
     */
    private void start(Class<?> screen, String recipeExtra, boolean background) {
        Gson gson = new Gson();
        TreatmentResponseDataCourse course = gson.fromJson(String.format(COURSE, recipeExtra), TreatmentResponseDataCourse.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // The casts pick the Parcelable overload of putExtra; a model class that is not Parcelable
        // fails here with ClassCastException.
        intent.putExtra("service", (Parcelable) gson.fromJson("{\"serviceId\":\"s10\",\"serviceName\":\"双部位训练\",\"deviceNum\":2,"
                + "\"devices\":[\"左侧\",\"右侧\"],\"runBackground\":" + background + "}", HomeServiceResponseData.class));
        intent.putExtra("course", (Parcelable) course);
        intent.putExtra("recipe", (Parcelable) course.recipes.get(0));
        phone.start(intent);
        phone.settle();
    }

    /** Taps a button of a device's row, scrolled into view. */
    private void tapRow(int row, int id) {
        RecyclerView list = (RecyclerView) phone.find("recyclerView");
        // The row is scrolled into view and laid out first, because
        // findViewHolderForAdapterPosition gives null for a row that has no holder, and the click
        // would then throw.
        list.scrollToPosition(row);
        phone.settle();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
        phone.settle();
    }

    /** The newest training record the backend stand-in keeps. */
    private static JsonObject lastRecord() {
        // The last element of the "acography" array is taken as newest. An empty array makes
        // get(-1) throw.
        JsonArray records = Phone.backend().state.getAsJsonArray("acography");
        return records.get(records.size() - 1).getAsJsonObject();
    }

    @Test
    public void j51TheGuideConnectsBothDevicesAndEachCurrentIsAdjusted() {
        start(MultiOperationGuideActivity.class, "", false);
        phone.tap("开始训练");
        // Waits for the adjust screen with both outputs on. Then row 0's add-one raises left to 1
        // and row 1's add-three raises right to 3.
        until(() -> phone.current() instanceof MultiElectricityAdjustActivity && left.output == 1 && right.output == 1);
        tapRow(0, R.id.ele_adjust_add1);
        tapRow(1, R.id.add_three);
        until(() -> left.current == 1 && right.current == 3);

        phone.tap("完成");
        phone.tap("确定");
        // Finishing and confirming moves on to the chart screen, and both outputs must be off by
        // then.
        until(() -> phone.current() instanceof MultiNeuromuscularChartActivity && left.output == 0 && right.output == 0);
    }

    @Test
    public void j52ASessionDrivesBothDevicesAndSavesItsRecord() {
        // Preset currents for connectors 0 and 1 (left 2, right 3). The session must reach them on
        // each device, and the record stores them joined in device order as "2.3".
        LEBlueToothInstance.getInstance().getConnectors().get(0).dianLiu = 2;
        LEBlueToothInstance.getInstance().getConnectors().get(1).dianLiu = 3;
        start(MultiNeuromuscularChartActivity.class, "", false);
        // The start dialog's button counts down before it clicks itself.
        phone.tap("done");
        until(() -> left.output == 1 && right.output == 1 && left.current == 2 && right.current == 3);

        phone.tap("立即结束");
        phone.tap("确定");
        // Ending early and confirming must leave the chart screen, switch both outputs off and
        // save a record for treatment T10.
        until(() -> !(phone.current() instanceof MultiNeuromuscularChartActivity) && left.output == 0 && right.output == 0);
        assertEquals("T10", lastRecord().get("treatmentId").getAsString());
        assertEquals("2.3", lastRecord().get("dianLiu").getAsString());
    }

    @Test
    public void j52ABackgroundSessionStartsBothCountdownsAndSetsTheAlarm() {
        // The recipe gets dianLiu "4" and the service runs in the background.
        start(MultiNeuromuscularBackendActivity.class, ",\"dianLiu\":\"4\"", true);
        until(() -> left.output == 1 && right.output == 1);
        phone.tap("done_button");
        phone.tap("确定");
        // After done and confirm, the app goes back to the workbench while each device counts down
        // 60 by itself. The record is already saved with status SERVICE_END.
        until(() -> phone.current() instanceof WorkbenchActivity && left.countdown == 60 && right.countdown == 60);
        assertEquals("SERVICE_END", lastRecord().get("status").getAsString());

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm must be an RTC_WAKEUP one. Firing it and settling lets its
        // receiver post notification 1.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        shadowOf(alarms).fireAlarm(alarm);
        phone.settle();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The title begins with the recipe name from COURSE.
        assertEquals("神经肌肉电刺激完成训练，请及时关闭设备",
                shadowOf(notifications).getNotification(1).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
