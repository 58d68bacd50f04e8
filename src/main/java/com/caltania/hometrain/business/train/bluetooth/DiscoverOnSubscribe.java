/*
 * Runs GATT service discovery as an Observable and prepares the link for serial-style traffic.
 * Subscribe attaches a one-shot services-discovered listener to the connector's callback, then
 * starts discovery on the connector's gatt, so a gatt must already exist. The listener looks up
 * the notify and write services and characteristics, trying the "2" UUID set first and the "1" set
 * as fallback. It then enables notifications and stores the write characteristic on the connector.
 * Success emits "success"; a failed status or missing services emit an error.
 */
package com.caltania.hometrain.business.train.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.caltania.hometrain.vendor.utils.LogUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.UUID;

public class DiscoverOnSubscribe implements ObservableOnSubscribe<String> {

    private LEBlueToothConnector connector;
    /**
     * Compared against the chosen notify characteristic's UUID to decide whether its client
     * configuration descriptor gets written.
     */
    private static final UUID UUID_BLE_SPP_NOTIFY1 = UUID.fromString(BleSppGattAttributes.BLE_SPP_Notify_Characteristic1);
    private static final UUID UUID_BLE_SPP_NOTIFY2 = UUID.fromString(BleSppGattAttributes.BLE_SPP_Notify_Characteristic2);

    public DiscoverOnSubscribe(LEBlueToothConnector connector){
        this.connector = connector;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
        LogUtil.m("DiscoverOnSubscribe call");
        final PartBluetoothGattCallback.OnServicesDiscovered onServicesDiscovered = new PartBluetoothGattCallback.OnServicesDiscovered() {
            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                LogUtil.m("DiscoverOnSubscribe callback");
                connector.getGattCallback().unregisterOnServicesDiscovered(this);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    BluetoothGattService notifyService = gatt.getService(UUID.fromString(BleSppGattAttributes.BLE_SPP_Notify_Service2));
                    BluetoothGattService writeService = gatt.getService(UUID.fromString(BleSppGattAttributes.BLE_SPP_Write_Service2));
                    // The "1" service is tried only when both "2" services are missing; if exactly
                    // one was found, the check below fails with "service is null".
                    if(notifyService == null && writeService==null) {
                        notifyService = gatt.getService(UUID.fromString(BleSppGattAttributes.BLE_SPP_Service1));
                        // In the fallback a single service plays both the notify and the write
                        // role.
                        writeService = gatt.getService(UUID.fromString(BleSppGattAttributes.BLE_SPP_Service1));
                    }
                    if(notifyService != null && writeService != null) {
                        BluetoothGattCharacteristic  notifyCharacteristic= notifyService.getCharacteristic(UUID.fromString(BleSppGattAttributes.BLE_SPP_Notify_Characteristic2));
                        BluetoothGattCharacteristic  writeCharacteristic= writeService.getCharacteristic(UUID.fromString(BleSppGattAttributes.BLE_SPP_Write_Characteristic2));
                        // Characteristics follow the same rule, and the fallback looks up the
                        // write characteristic under the notify characteristic 1 UUID, so one
                        // characteristic serves both directions.
                        if (notifyCharacteristic ==null && writeCharacteristic == null) {
                            notifyCharacteristic = notifyService.getCharacteristic(UUID.fromString(BleSppGattAttributes.BLE_SPP_Notify_Characteristic1));
                            writeCharacteristic = writeService.getCharacteristic(UUID.fromString(BleSppGattAttributes.BLE_SPP_Notify_Characteristic1));
                        }
                        if (notifyCharacteristic != null) {
                            // On Android this only enables local delivery; the device starts
                            // sending only after the client characteristic configuration
                            // descriptor is written with ENABLE_NOTIFICATION_VALUE, which is done
                            // below for either known UUID.
                            gatt.setCharacteristicNotification(notifyCharacteristic, true);
                            if(UUID_BLE_SPP_NOTIFY1.equals(notifyCharacteristic.getUuid())) {
                                BluetoothGattDescriptor descriptor = notifyCharacteristic
                                        .getDescriptor(UUID.fromString(BleSppGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                gatt.writeDescriptor(descriptor);
                            }
                            if(UUID_BLE_SPP_NOTIFY2.equals(notifyCharacteristic.getUuid())) {
                                BluetoothGattDescriptor descriptor = notifyCharacteristic
                                        .getDescriptor(UUID.fromString(BleSppGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                gatt.writeDescriptor(descriptor);
                            }
                        }
                        // The write characteristic is stored even when its lookup returned null,
                        // and "success" is still emitted in that case.
                        connector.setWriteCharacteristic(writeCharacteristic);
                        if (!emitter.isDisposed()) emitter.onNext("success");
                    } else {
                        if (!emitter.isDisposed()) emitter.onError(new RuntimeException("service is null"));
                    }
                }else {
                    if (!emitter.isDisposed()) emitter.onError(new RuntimeException("onServicesDiscovered received: " + status));
                }
                if (!emitter.isDisposed()) emitter.onComplete();
            }
        };
        // The listener is attached before discovery starts so the discovery callback cannot arrive
        // before it.
        connector.getGattCallback().registerOnServicesDiscovered(onServicesDiscovered);
        connector.getBluetoothGatt().discoverServices();
    }
}
