package com.caltania.hometrain.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the stimulator/EMG probe, behind Robolectric's Bluetooth shadows: it advertises
 * service 000003c1 to a scan, accepts a GATT link (notify ffe0/ffe4, write ffe5/ffe9), acks every
 * well-formed frame written to it and keeps what the frames set (mode, output, current,
 * countdown, waveform). While notifications are on it reports battery and sync state each second
 * and, in detection mode, its EMG level every 200 ms. Events come from its own thread, as from a
 * radio.
 */
public class Stimulator {

    public static final String ADDRESS = "C0:3C:10:00:00:01";
    public static final String NAME = "EMG-STIM";
    private static final UUID NOTIFY_SERVICE = uuid(0xffe0);
    private static final UUID NOTIFY = uuid(0xffe4);
    private static final UUID WRITE_SERVICE = uuid(0xffe5);
    private static final UUID WRITE = uuid(0xffe9);
    private static final UUID CLIENT_CONFIG = uuid(0x2902);

    private static Stimulator instance;
    private static final List<Stimulator> more = new ArrayList<>();
    private static volatile int emg = 0;
    private static volatile int battery = 80;

    private final ScheduledExecutorService radio = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "stimulator");
        thread.setDaemon(true);
        return thread;
    });
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final String address;
    private final ScanResult advertised;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The scans that have heard of the probe: each hears of it once, a moment after it starts. */
    private final Set<ShadowBluetoothLeScanner.ScanParams> heard = Collections.newSetFromMap(new IdentityHashMap<>());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private boolean notifying;
    private boolean inRange = true;
    private long ticks;

    /** What the frames set, reported back in the sync frame. Acks carry no sequence, so an ack
     * the app takes for one frame may be the one of the frame before. */
    public volatile int mode;
    public volatile int output;
    public volatile int current;
    public volatile int countdown;
    public volatile int frequency;
    public volatile int pulseWidth;
    public volatile int work;
    public volatile int rest;

    /** The EMG level (µV) the probe measures. */
    public static void setEmg(int level) {
        emg = Math.max(0, Math.min(0xffff, level));
    }

    public static void setBattery(int percent) {
        battery = Math.max(0, Math.min(100, percent));
    }

    public static Stimulator get() {
        return instance;
    }

    /**
     * Puts the probe in range of a phone with Bluetooth LE, switched on. Robolectric resets its
     * Bluetooth shadows for each test, so this is called for each.
     */
    public static synchronized Stimulator install() {
        if (instance != null) {
            instance.radio.shutdownNow();
        }
        for (Stimulator probe : more) {
            probe.radio.shutdownNow();
        }
        more.clear();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        instance = new Stimulator(adapter, NAME, ADDRESS);
        return instance;
    }

    /** Another probe in range beside the installed one, with its own name and address. */
    public static synchronized Stimulator add(String name, String address) {
        Stimulator probe = new Stimulator(instance.adapter, name, address);
        more.add(probe);
        return probe;
    }

    private Stimulator(BluetoothAdapter adapter, String name, String address) {
        this.adapter = adapter;
        this.address = address;
        this.device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // flags; complete list of 16-bit services: 03c1
        advertised = new ScanResult(device, advertisement(name, new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) 0xc1, 0x03}), -50, System.nanoTime());
        shadowOf(device).setGattConnectionInterceptor(this::linked);
        radio.scheduleAtFixedRate(this::tick, 200, 200, TimeUnit.MILLISECONDS);
    }

    /** An advertisement of the given fields, then the complete local name. */
    static ScanRecord advertisement(String localName, byte[] fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(fields, 0, fields.length);
        byte[] name = localName.getBytes(StandardCharsets.US_ASCII);
        out.write(name.length + 1);
        out.write(0x09);
        out.write(name, 0, name.length);
        return ScanRecord.parseFromBytes(out.toByteArray());
    }

    /**
     * Out of range, the link drops (the app hears of it a moment later, with status 8, a
     * supervision timeout) and no new link comes up; back in range, links come up again.
     */
    public synchronized void setInRange(boolean inRange) {
        this.inRange = inRange;
        if (!inRange && gatt != null && !shadowOf(gatt).isClosed()) {
            BluetoothGatt dropped = gatt;
            BluetoothGattCallback droppedApp = app;
            gatt = null;
            notifying = false;
            shadowOf(device).setConnected(false);
            radio.schedule(() -> droppedApp.onConnectionStateChange(dropped, 8, BluetoothGatt.STATE_DISCONNECTED), 20, TimeUnit.MILLISECONDS);
        }
    }

    /** The app opened a GATT client: the link comes up a moment later, as over the air. */
    private synchronized void linked(BluetoothGatt newGatt) {
        if (!inRange) {
            return;
        }
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        gatt = newGatt;
        app = shadow.getGattCallback();
        notifying = false;
        BluetoothGattService notifyService = new BluetoothGattService(NOTIFY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        notifyService.addCharacteristic(notify);
        BluetoothGattService writeService = new BluetoothGattService(WRITE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        writeService.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(notifyService);
        shadow.addDiscoverableService(writeService);
        shadow.allowCharacteristicNotification(notify);
        shadow.setGattCallback(new Link(newGatt, app));
        radio.schedule(() -> {
            shadowOf(device).setConnected(true);
            shadow.notifyConnection(address);
        }, 100, TimeUnit.MILLISECONDS);
    }

    /** Between the shadow GATT and the app's callback: sees what the app writes and enables. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGatt linkGatt;
        private final BluetoothGattCallback linkApp;

        Link(BluetoothGatt linkGatt, BluetoothGattCallback linkApp) {
            this.linkGatt = linkGatt;
            this.linkApp = linkApp;
        }

        /**
         * The shadow reports a disconnect at once; Android reports it later, and not at all to a
         * client closed in the meantime.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState != BluetoothGatt.STATE_DISCONNECTED) {
                linkApp.onConnectionStateChange(g, status, newState);
                return;
            }
            synchronized (Stimulator.this) {
                if (gatt == linkGatt) {
                    notifying = false;
                    shadowOf(device).setConnected(false);
                }
            }
            radio.schedule(() -> {
                if (!shadowOf(linkGatt).isClosed()) {
                    linkApp.onConnectionStateChange(g, status, newState);
                }
            }, 20, TimeUnit.MILLISECONDS);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            linkApp.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            linkApp.onDescriptorWrite(g, descriptor, status);
            synchronized (Stimulator.this) {
                if (gatt == linkGatt && CLIENT_CONFIG.equals(descriptor.getUuid())) {
                    boolean first = !notifying;
                    notifying = descriptor.getValue() != null && descriptor.getValue()[0] != 0;
                    if (first && notifying) {
                        radio.schedule(Stimulator.this::report, 50, TimeUnit.MILLISECONDS);
                    }
                }
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            linkApp.onCharacteristicWrite(g, characteristic, status);
            byte[] frame = characteristic.getValue().clone();
            radio.schedule(() -> received(linkGatt, frame), 20, TimeUnit.MILLISECONDS);
        }
    }

    /** A frame from the app: 55, length, command, payload, check. Acked when well formed. */
    private synchronized void received(BluetoothGatt from, byte[] f) {
        if (from != gatt || f.length < 4 || (f[0] & 0xff) != 0x55 || (f[1] & 0xff) != f.length - 1
                || (f[f.length - 1] & 0xff) != check(f)) {
            return;
        }
        int[] p = new int[f.length - 4];
        for (int i = 0; i < p.length; i++) {
            p[i] = f[3 + i] & 0xff;
        }
        switch (f[2] & 0xff) {
            case 0x20:
                break;
            case 0x03:
                mode = p[0];
                break;
            case 0x04:
                output = p[0];
                break;
            case 0x06:
                current = p[0];
                break;
            case 0x07:
                countdown = p[0] << 8 | p[1];
                break;
            case 0x05:
                frequency = p[0] << 8 | p[1];
                pulseWidth = p[2] << 8 | p[3];
                work = p[4];
                rest = p[5];
                break;
            default:
                return;
        }
        send(0x20, 0x00);
    }

    private synchronized void tick() {
        if (BluetoothAdapter.getDefaultAdapter() != adapter) {
            // Robolectric reset the Bluetooth shadows: the test or session is over.
            radio.shutdown();
            return;
        }
        advertise();
        if (gatt != null && shadowOf(gatt).isClosed()) {
            notifying = false;
            shadowOf(device).setConnected(false);
        }
        if (!notifying) {
            return;
        }
        if (++ticks % 5 == 0) {
            report();
        }
        if (mode == 0) {
            send(0x02, emg >> 8, emg & 0xff);
        }
    }

    /**
     * Each scan started since the last tick whose filters let the probe through hears of it on
     * the main thread, as from the system; not during startScan, as Robolectric's own results do.
     */
    private void advertise() {
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        for (Object started : scanner.getActiveScans().toArray()) {
            ShadowBluetoothLeScanner.ScanParams scan = (ShadowBluetoothLeScanner.ScanParams) started;
            if (scan == null || scan.scanCallback() == null || !heard.add(scan)) {
                continue;
            }
            boolean passes = scan.scanFilters().isEmpty();
            for (ScanFilter filter : scan.scanFilters()) {
                passes |= filter.matches(advertised);
            }
            if (passes) {
                main.post(() -> {
                    if (scanner.getActiveScans().contains(scan)) {
                        scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertised);
                    }
                });
            }
        }
    }

    private synchronized void report() {
        send(0x01, battery);
        send(0x03, mode, output, frequency >> 8, frequency & 0xff, pulseWidth >> 8, pulseWidth & 0xff, work, rest, current);
    }

    @SuppressWarnings("deprecation")
    private void send(int type, int... payload) {
        if (!notifying || gatt == null || shadowOf(gatt).isClosed()) {
            return;
        }
        byte[] f = new byte[payload.length + 4];
        f[0] = 0x55;
        f[1] = (byte) (payload.length + 3);
        f[2] = (byte) type;
        for (int i = 0; i < payload.length; i++) {
            f[3 + i] = (byte) payload[i];
        }
        f[f.length - 1] = (byte) check(f);
        notify.setValue(f);
        app.onCharacteristicChanged(gatt, notify);
    }

    /** The low byte of the inverted sum of length, command and payload. */
    private static int check(byte[] f) {
        int sum = 0;
        for (int i = 1; i < f.length - 1; i++) {
            sum += f[i] & 0xff;
        }
        return ~sum & 0xff;
    }

    private static UUID uuid(int short16) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", short16));
    }
}
