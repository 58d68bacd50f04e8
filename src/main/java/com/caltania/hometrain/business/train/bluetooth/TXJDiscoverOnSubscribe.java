/*
 * Wraps GATT service discovery in an Observable that runs once per subscription. Subscribing
 * registers a services-discovered listener on the connector's shared callback and then starts
 * discovery on the connector's BluetoothGatt, which must already be set. When discovery finishes,
 * the listener removes itself and looks up the service by its fixed UUID. It stores the notify
 * characteristic as the connector's write characteristic and emits "success", or emits an error.
 */
package com.caltania.hometrain.business.train.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.caltania.hometrain.vendor.utils.LogUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.UUID;

/**
 *  服务接口发现
 */

public class TXJDiscoverOnSubscribe implements ObservableOnSubscribe<String> {

    private static final UUID UUID_BLE_SPP_NotifyWJ = UUID.fromString(BleSppGattAttributes.BLE_SPP_Notify_CharacteristicWJ);

    private LEBlueToothConnector connector;

    public TXJDiscoverOnSubscribe(LEBlueToothConnector connector) {
        this.connector = connector;
    }

    @Override
    public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
        LogUtil.m("DiscoverOnSubscribe call");
        // 服务发现回调
        PartBluetoothGattCallback.OnServicesDiscovered callback = new PartBluetoothGattCallback.OnServicesDiscovered() {
            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                LogUtil.m("DiscoverOnSubscribe callback" + gatt.getServices().size());
                // Removing the listener first means a later discovery callback cannot drive this
                // already finished emitter again.
                connector.getGattCallback().unregisterOnServicesDiscovered(this);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    BluetoothGattService mBTGattService = gatt.getService(UUID.fromString(BleSppGattAttributes.BLE_SPP_ServiceWJ));
                    if (mBTGattService == null) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RuntimeException("service is null"));
                        }
                    } else {
                        // The notify characteristic is used as the write characteristic; if the
                        // service lacks it, "success" is still emitted and the connector's write
                        // characteristic is left as it was.
                        BluetoothGattCharacteristic writeCharacteristic = mBTGattService.getCharacteristic(UUID.fromString(BleSppGattAttributes.BLE_SPP_Notify_CharacteristicWJ));
                        if (writeCharacteristic != null) {
                            // 写特征
                            connector.setWriteCharacteristic(writeCharacteristic);
                        }
                        if (!emitter.isDisposed()) {
                            emitter.onNext("success");
                        }
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new RuntimeException("onServicesDiscovered received: " + status));
                    }
                }
                // After onError the emitter reports itself disposed, so this onComplete only
                // follows the onNext path.
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        };

        // The listener is registered before discovery starts so that a fast callback is not
        // missed.
        connector.getGattCallback().registerOnServicesDiscovered(callback);
        // 触发服务发现
        if (!connector.getBluetoothGatt().discoverServices()) {
            // A false return means no discovery callback will come, so the listener is removed
            // here and the error ends the stream.
            connector.getGattCallback().unregisterOnServicesDiscovered(callback);
            if (!emitter.isDisposed()) {
                emitter.onError(new RuntimeException("discoverServices failed"));
            }
        }
    }
}
