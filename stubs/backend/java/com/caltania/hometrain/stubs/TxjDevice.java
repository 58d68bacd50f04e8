/*
 * Plays the device for Robolectric tests: install() enables the shadow Bluetooth LE adapter and
 * shuts down the radio thread of any earlier instance. Every 300 ms, listen() posts one scan
 * result to each newly seen matching scan, and stops itself once Robolectric has swapped the
 * default adapter. Opening a GATT client triggers linked(), which wraps the app's callback in
 * Link. Through Link, writes update the programme fields and reads return state(), computed afresh
 * with cure_time rounded up to whole minutes.
 */
package com.caltania.hometrain.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the TXJ device, behind Robolectric's Bluetooth shadows: named TXJ_SUTC_DEV, it
 * answers the scans that match it a moment after they start; one
 * characteristic (0000ae82 in service 0000b11b) that takes JSON writes ({"level","time"} sets the
 * programme, {"is_run":1|0} starts or stops it, and it stops by itself when its time is up) and
 * answers a read with its state (is_run, cure_time in minutes left, level, time).
 */
public class TxjDevice {

    public static final String ADDRESS = "C0:3C:20:00:00:01";
    public static final String NAME = "TXJ_SUTC_DEV";
    private static final UUID SERVICE = UUID.fromString("0000b11b-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC = UUID.fromString("0000ae82-0000-1000-8000-00805f9b34fb");

    private static TxjDevice instance;

    private final ScheduledExecutorService radio = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "txj");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<ScanCallback> answered = new ArrayList<>();
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;

    /** What the writes set; startedAt is when is_run went to 1. */
    public volatile int isRun;
    public volatile int level;
    public volatile int time;
    public volatile long startedAt;

    public static TxjDevice get() {
        return instance;
    }

    /** Puts the device in range of a phone with Bluetooth LE, switched on (once per test). */
    public static synchronized TxjDevice install() {
        if (instance != null) {
            instance.radio.shutdownNow();
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        instance = new TxjDevice(adapter);
        return instance;
    }

    private TxjDevice(BluetoothAdapter adapter) {
        this.adapter = adapter;
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::linked);
        radio.scheduleAtFixedRate(this::listen, 300, 300, TimeUnit.MILLISECONDS);
    }

    /** Answers, on the main thread as scan results come, each matching scan started since, once. */
    private synchronized void listen() {
        if (BluetoothAdapter.getDefaultAdapter() != adapter) {
            // Robolectric reset the Bluetooth shadows: the test or session is over.
            radio.shutdown();
            return;
        }
        ScanResult result = new ScanResult(device, Stimulator.advertisement(NAME, new byte[]{2, 0x01, 0x06}), -50, System.nanoTime());
        List<ScanCallback> scanning = new ArrayList<>();
        for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getActiveScans())) {
            ScanCallback callback = scan.scanCallback();
            if (callback == null || !matches(scan.scanFilters(), result)) {
                continue;
            }
            scanning.add(callback);
            if (!answered.contains(callback)) {
                main.post(() -> callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result));
            }
        }
        answered.clear();
        answered.addAll(scanning);
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult result) {
        if (filters == null || filters.isEmpty()) {
            return true;
        }
        for (ScanFilter filter : filters) {
            if (filter.matches(result)) {
                return true;
            }
        }
        return false;
    }

    /** The app opened a GATT client: the link comes up a moment later. */
    private synchronized void linked(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        gatt = newGatt;
        BluetoothGattCallback app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.setValue(state().getBytes(StandardCharsets.UTF_8));
        service.addCharacteristic(characteristic);
        shadow.addDiscoverableService(service);
        shadow.setGattCallback(new Link(app));
        radio.schedule(() -> {
            shadowOf(device).setConnected(true);
            shadow.notifyConnection(ADDRESS);
        }, 100, TimeUnit.MILLISECONDS);
    }

    private synchronized String state() {
        int cureTime = 0;
        // Its time up, the programme stops by itself.
        if (isRun == 1 && System.currentTimeMillis() - startedAt >= time * 60_000L) {
            isRun = 0;
        }
        if (isRun == 1) {
            long left = time * 60_000L - (System.currentTimeMillis() - startedAt);
            cureTime = (int) Math.max(0, (left + 59_999) / 60_000);
        }
        return "{\"is_run\":" + isRun + ",\"cure_time\":" + cureTime + ",\"level\":" + level + ",\"time\":" + time + "}";
    }

    private synchronized void received(byte[] value) {
        JsonObject json = JsonParser.parseString(new String(value, StandardCharsets.UTF_8)).getAsJsonObject();
        if (json.has("level")) {
            level = json.get("level").getAsInt();
        }
        if (json.has("time")) {
            time = json.get("time").getAsInt();
        }
        if (json.has("is_run")) {
            int run = json.get("is_run").getAsInt();
            if (run == 1 && isRun != 1) {
                startedAt = System.currentTimeMillis();
            }
            isRun = run;
        }
    }

    /** Between the shadow GATT and the app's callback: takes the writes, answers the reads. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                shadowOf(device).setConnected(false);
                if (shadowOf(g).isClosed()) {
                    return;
                }
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            received(c.getValue());
            app.onCharacteristicWrite(g, c, status);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            c.setValue(state().getBytes(StandardCharsets.UTF_8));
            app.onCharacteristicRead(g, c, status);
        }
    }
}
