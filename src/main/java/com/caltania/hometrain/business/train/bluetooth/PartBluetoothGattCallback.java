/*
 * Fans one BluetoothGattCallback out to any number of listeners, with one list per event kind. The
 * Bluetooth stack calls the overridden methods, and each one forwards its event to every listener
 * registered for that event, in registration order. Characteristic values are first turned into
 * strings. Listeners may register or unregister at any time, even from inside a callback.
 * unregisterAll empties every list at once.
 */
package com.caltania.hometrain.business.train.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;

import com.caltania.hometrain.vendor.utils.HexTransformUtils;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each GATT event to the listeners registered for it. Notifications arrive as hex text
 * ("55 04 20 00 DB"), reads as the UTF-8 text of the value.
 */
public class PartBluetoothGattCallback extends BluetoothGattCallback {

    public interface OnConnectionStateChange {
        void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);
    }

    public interface OnServicesDiscovered {
        void onServicesDiscovered(BluetoothGatt gatt, int status);
    }

    public interface OnCharacteristicChanged {
        void onCharacteristicChanged(BluetoothGatt gatt, String response);
    }

    public interface OnCharacteristicRead {
        void onCharacteristicRead(BluetoothGatt gatt, String data, int status);
    }

    public interface OnMtuChanged {
        void onMtuChanged(BluetoothGatt gatt, int mtu, int status);
    }

    /**
     * Copy-on-write lists iterate over a snapshot. A listener that removes itself during dispatch,
     * as a one-shot reader does, causes no ConcurrentModificationException and does not make the
     * others be skipped; the removal applies from the next event.
     */
    private final List<OnConnectionStateChange> connectionStateChanges = new CopyOnWriteArrayList<>();
    private final List<OnServicesDiscovered> servicesDiscovereds = new CopyOnWriteArrayList<>();
    private final List<OnCharacteristicChanged> characteristicChangeds = new CopyOnWriteArrayList<>();
    private final List<OnCharacteristicRead> characteristicReads = new CopyOnWriteArrayList<>();
    private final List<OnMtuChanged> mtuChangeds = new CopyOnWriteArrayList<>();

    public void registerOnConnectionStateChange(OnConnectionStateChange listener) {
        // add does not check for duplicates, so a listener registered twice receives each event
        // twice.
        connectionStateChanges.add(listener);
    }

    public void unregisterOnConnectionStateChange(OnConnectionStateChange listener) {
        // remove takes out only the first equal entry; a listener that is not in the list is
        // ignored.
        connectionStateChanges.remove(listener);
    }

    public void registerOnServicesDiscovered(OnServicesDiscovered listener) {
        servicesDiscovereds.add(listener);
    }

    public void unregisterOnServicesDiscovered(OnServicesDiscovered listener) {
        servicesDiscovereds.remove(listener);
    }

    public void registerOnCharacteristicChanged(OnCharacteristicChanged listener) {
        characteristicChangeds.add(listener);
    }

    public void unregisterOnCharacteristicChanged(OnCharacteristicChanged listener) {
        characteristicChangeds.remove(listener);
    }

    public void registerOnMtuChanged(OnMtuChanged listener) {
        mtuChangeds.add(listener);
    }

    public void unregisterOnMtuChanged(OnMtuChanged listener) {
        mtuChangeds.remove(listener);
    }

    public void registerOnCharacteristicRead(OnCharacteristicRead listener) {
        characteristicReads.add(listener);
    }

    public void unregisterOnCharacteristicRead(OnCharacteristicRead listener) {
        characteristicReads.remove(listener);
    }

    public void unregisterAll() {
        // Any one-shot reader still waiting is dropped too and is never called again.
        connectionStateChanges.clear();
        servicesDiscovereds.clear();
        characteristicChangeds.clear();
        characteristicReads.clear();
        mtuChangeds.clear();
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // status and newState are passed through unchanged; this class keeps no connection state
        // of its own.
        for (OnConnectionStateChange listener : connectionStateChanges) {
            listener.onConnectionStateChange(gatt, status, newState);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        for (OnServicesDiscovered listener : servicesDiscovereds) {
            listener.onServicesDiscovered(gatt, status);
        }
    }

    /**
     * Uses the callback form that takes the value from the characteristic object, hence the
     * suppressed deprecation warning.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // The hex text is built once and shared by all listeners; each listener decides whether
        // the notification is meant for it.
        String response = HexTransformUtils.bytesToString(characteristic.getValue());
        for (OnCharacteristicChanged listener : characteristicChangeds) {
            listener.onCharacteristicChanged(gatt, response);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        byte[] value = characteristic.getValue();
        // A null value becomes the empty string, so listeners never receive null. Bytes are
        // decoded as UTF-8 text, unlike the hex form used for notifications.
        String data = value == null ? "" : new String(value, StandardCharsets.UTF_8);
        for (OnCharacteristicRead listener : characteristicReads) {
            listener.onCharacteristicRead(gatt, data, status);
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        // Forwards the MTU size and status as the stack reported them.
        for (OnMtuChanged listener : mtuChangeds) {
            listener.onMtuChanged(gatt, mtu, status);
        }
    }
}
