/*
 * Checks the multi-device screen for a service that needs two devices. It registers a second
 * simulated device next to the default one and binds a device to each row. Binding the same
 * address twice is refused when the user taps next, and nothing is saved. Binding two different
 * addresses saves both under the rows' device names.
 */
package com.caltania.hometrain.business.train.multidevice;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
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

/** J50: two simulated devices bind to the service's two device names; a duplicate is refused. */
@RunWith(RobolectricTestRunner.class)
public class MultiDeviceActivityTest {

    /**
     * Address of the second simulated device, added next to the default one.
     */
    private static final String SECOND = "C0:3C:10:00:00:02";
    private final Phone phone = new Phone();

    @Before
    public void setUp() {
        Phone.backend();
        Phone.clearAppData();
        Stimulator.install();
        Stimulator.add("EMG-STIM-2", SECOND);
    }

    @After
    public void tearDown() {
        // Quits the screen and drops any Bluetooth connection, so later tests start disconnected.
        phone.quit();
        LEBlueToothInstance.getInstance().disConnect();
    }

    /** Opens the device choice of a row and picks the device with that address. */
    private void bind(int row, String address) {
        // getChildAt counts only the rows currently laid out, so the row index must refer to a
        // visible row.
        RecyclerView list = (RecyclerView) phone.find("recyclerView");
        list.getChildAt(row).findViewById(R.id.binding).performClick();
        phone.settle();
        phone.tap(address);
    }

    @Test
    public void j50TwoDevicesBindAndADuplicateIsRefused() {
        // deviceNum 2 with two device names gives the screen two rows to bind.
        HomeServiceResponseData service = new Gson().fromJson("{\"serviceName\":\"盆底康复\",\"clientType\":\"ELECTRICAL_DEVICE\","
                + "\"deviceNum\":2,\"devices\":[\"左侧\",\"右侧\"]}", HomeServiceResponseData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiDeviceActivity.class);
        intent.putExtra("service", (Parcelable) service);
        phone.start(intent);
        phone.settle();

        bind(0, Stimulator.ADDRESS);
        bind(1, Stimulator.ADDRESS);
        phone.tap("next");
        assertEquals("请勿选择重复设备！", Phone.toast());
        // The refusal shows a toast and stores nothing, so the saved address keeps its empty
        // default.
        assertEquals("", SysSharePres.getInstance().getString("bluetooth_address", ""));

        bind(1, SECOND);
        phone.tap("next");
        // Each row is saved as name/address, and the rows are joined with "-" in list order.
        assertEquals("左侧/" + Stimulator.ADDRESS + "-右侧/" + SECOND,
                SysSharePres.getInstance().getString("bluetooth_address", ""));
    }
}
