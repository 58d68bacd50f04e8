/*
 * Tests the Bluetooth presenters and frame classes against the simulated probe. One test covers
 * the first connection: init connects through the saved address, syncs mode and status, and stops
 * a running output. Another builds request frames and compares their exact text, then parses a
 * sync frame into its fields. The third reads battery and myoelectric values through the
 * presenter's read loop. Streams are awaited by running the main thread until a value or error
 * arrives, with a 5-second limit.
 */
package com.caltania.hometrain.business.train.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltania.hometrain.business.train.model.ConfirmBTReq;
import com.caltania.hometrain.business.train.model.CountDownBTReq;
import com.caltania.hometrain.business.train.model.ElectricBTReq;
import com.caltania.hometrain.business.train.model.SyncBTResp;
import com.caltania.hometrain.business.train.model.WaveBTReq;
import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.stubs.Stimulator;
import com.caltania.hometrain.vendor.utils.SysSharePres;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * The presenters against the simulated probe: connect, sync and confirm, the frames they build
 * (the probe acks only well-formed frames) and the notifications they parse.
 */
@RunWith(RobolectricTestRunner.class)
public class BTPresenterTest {

    private Stimulator probe;
    private LEBlueToothConnector connector;

    @Before
    public void setUp() {
        Phone.backend();
        Phone.clearAppData();
        probe = Stimulator.install();
        // Each test gets its own connector. The first test replaces it with the default connector,
        // so tearDown disconnects whichever one the field holds at the end.
        connector = new LEBlueToothConnector(Stimulator.ADDRESS);
    }

    @After
    public void tearDown() {
        connector.disConnect();
    }

    /** Runs the main thread until the stream emits or fails, or 5 s pass. */
    private static <T> TestObserver<T> await(Observable<T> stream) {
        // test() subscribes at once, so the frames go out before the wait starts.
        TestObserver<T> observer = stream.test();
        until(() -> observer.valueCount() > 0 || observer.errorCount() > 0);
        return observer;
    }

    /**
     * Runs the main thread until the condition holds or 5 s pass: the probe's acks carry no
     * sequence, so the app may go on before the probe has handled its last frame.
     */
    private static void until(BooleanSupplier condition) {
        Phone.idleUntil(condition, 5000);
    }

    @Test
    public void savedProbeTreatInitConnectsSyncsAndStopsARunningOutput() {
        probe.output = 1;
        // The probe starts out running in mode 1. init must report that mode and also switch the
        // output off.
        probe.mode = 1;
        SysSharePres.getInstance().putString("bluetooth_address", Stimulator.ADDRESS);
        LEBlueToothInstance.getInstance().initConnectors();
        connector = LEBlueToothInstance.getInstance().defaultConnector;

        TestObserver<String> init = await(new TreatBTPresenter(connector).init());
        init.assertNoErrors();
        assertEquals(1, init.valueCount());
        assertTrue(connector.isConnected());
        assertEquals(1, connector.mode);
        // After init, the connector holds the synced mode 1 and status 0.
        assertEquals(0, connector.status);
        // The stop frame may still be in flight when init emits, so the test waits for the probe
        // to show output 0.
        until(() -> probe.output == 0);
        assertEquals(0, probe.output);
    }

    @Test
    public void framesCarryTheirChecksumsAndASyncFrameParses() {
        // Each expected value is the exact frame text, spacing and letter case included, so any
        // change to the formatting fails here.
        assertEquals("55 04 20 00 DB", new ConfirmBTReq().getDataForWriting());
        assertEquals("55 04 06 17 DE", new ElectricBTReq().setEleValue(23).getDataForWriting());
        assertEquals("55 05 07 01 2C C6", new CountDownBTReq().setSecond(300).getDataForWriting());
        assertEquals("55 0a 05 01 2C 00 FA 05 08 00 BC", new WaveBTReq().setData(300, 250, 5, 8).getDataForWriting());
        SyncBTResp sync = new SyncBTResp();
        // The sync frame carries the same values the wave frame was built from: 300, 250, 5 and 8,
        // plus current 23 and mode and status 1.
        assertTrue(sync.isDataRight("55 0C 03 01 01 01 2C 00 FA 05 08 17 A3"));
        assertTrue(sync.parseRepString("55 0C 03 01 01 01 2C 00 FA 05 08 17 A3"));
        assertEquals(1, sync.mode);
        assertEquals(1, sync.statue);
        assertEquals(300, sync.frequency);
        assertEquals(250, sync.pulseWidth);
        assertEquals(5, sync.workTime);
        assertEquals(8, sync.restTime);
        assertEquals(23, sync.electric);
        // A frame that fails the check is refused.
        assertFalse(new SyncBTResp().isDataRight("55 04 01 50 AA"));
    }

    @Test
    public void readLoopParsesBatteryAndMyoelectricValues() {
        Stimulator.setEmg(421);
        // Both readings are set before init, so the probe reports them on the first reads.
        Stimulator.setBattery(15);
        TreatBTPresenter presenter = new TreatBTPresenter(connector);
        await(presenter.init()).assertNoErrors();
        // The filter passes only myoelectric replies. await returns at the first one, and dispose
        // stops this loop before the battery loop subscribes.
        TestObserver<BatteryOrMyoelectricBTResp> emg = await(presenter.readLoop(BatteryOrMyoelectricBTResp.class)
                .filter(r -> r.type == EveryBTResp.TYPE_MYOELECTTRIC));
        emg.dispose();
        assertEquals(421, emg.values().get(0).myoelectric);
        TestObserver<BatteryOrMyoelectricBTResp> battery = await(presenter.readLoop(BatteryOrMyoelectricBTResp.class)
                .filter(r -> r.type == EveryBTResp.TYPE_BATTERY));
        battery.dispose();
        assertEquals(15, battery.values().get(0).battery);
    }
}
