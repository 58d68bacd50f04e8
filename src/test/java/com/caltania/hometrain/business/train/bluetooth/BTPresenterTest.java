package com.caltania.hometrain.business.train.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.caltania.hometrain.business.train.model.WaveBTReq;
import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.stubs.Stimulator;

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
        connector = new LEBlueToothConnector(Stimulator.ADDRESS);
    }

    @After
    public void tearDown() {
        connector.disConnect();
    }

    /** Runs the main thread until the stream emits or fails, or 5 s pass. */
    private static <T> TestObserver<T> await(Observable<T> stream) {
        TestObserver<T> observer = stream.test();
        until(() -> observer.valueCount() > 0 || observer.errorCount() > 0);
        return observer;
    }

    /**
     * Runs the main thread until the condition holds or 5 s pass: the probe's acks carry no
     * sequence, so the app may go on before the probe has handled its last frame.
     */
    private static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void treatInitConnectsSyncsAndStopsARunningOutput() {
        probe.output = 1;
        probe.mode = 1;
        TestObserver<String> init = await(new TreatBTPresenter(connector).init());
        init.assertNoErrors();
        assertEquals(1, init.valueCount());
        assertTrue(connector.isConnected());
        assertEquals(1, connector.mode);
        assertEquals(0, connector.status);
        until(() -> probe.output == 0);
        assertEquals(0, probe.output);
    }

    @Test
    public void adjustSendsWaveCountdownOutputAndCurrent() {
        AdjustBTPresenter presenter = new AdjustBTPresenter(connector);
        await(presenter.init()).assertNoErrors();
        until(() -> probe.mode == 1);
        assertEquals(1, probe.mode);
        await(presenter.switch2StimulationMode(new WaveBTReq().setData(300, 250, 5, 8))).assertNoErrors();
        assertEquals(300, probe.frequency);
        assertEquals(250, probe.pulseWidth);
        assertEquals(5, probe.work);
        assertEquals(8, probe.rest);
        assertEquals(300, probe.countdown);
        until(() -> probe.output == 1);
        assertEquals(1, probe.output);
        await(presenter.setEleValue(23)).assertNoErrors();
        until(() -> probe.current == 23);
        assertEquals(23, probe.current);
    }

    @Test
    public void readLoopParsesBatteryAndMyoelectricValues() {
        Stimulator.setEmg(421);
        Stimulator.setBattery(15);
        TreatBTPresenter presenter = new TreatBTPresenter(connector);
        await(presenter.init()).assertNoErrors();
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
