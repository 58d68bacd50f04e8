/*
 * Reads the connector's stored write characteristic once and emits the value string passed to the
 * shared read callback, then completes. A read-callback listener is registered before the read
 * starts and removes itself on the first report. Errors are emitted when there is no stored
 * characteristic or when the read cannot be started. With no connector or GATT nothing is emitted.
 */
package com.caltania.hometrain.business.train.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.caltania.hometrain.vendor.utils.LogUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

public class TXJReadOnSubscribe implements ObservableOnSubscribe {

    private int mTime;
    private TimeUnit mTimeUnit;
    private LEBlueToothConnector connector;
    private Scheduler mScheduler;

    public TXJReadOnSubscribe(LEBlueToothConnector connector) {
        this.connector = connector;
    }

    @Override
    public void subscribe(final ObservableEmitter emitter) throws Exception {
        LogUtil.m("TXJReadOnSubscribe call");

      // Every read report reaches this listener as a string; the status argument is not consulted
      // before emitting.
      PartBluetoothGattCallback.OnCharacteristicRead callback = new PartBluetoothGattCallback.OnCharacteristicRead() {
            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, String data, int status) {
                LogUtil.m("ReadOnSubscribe callback:" + data);
                // Unregistering on the first report keeps one read tied to one subscription.
                connector.getGattCallback().unregisterOnCharacteristicRead(this);

                if (!emitter.isDisposed()) {
                    emitter.onNext(data);
                    emitter.onComplete();
                }
            }
        };
        if (connector == null || connector.getBluetoothGatt() == null) {

        } else {
            connector.getGattCallback().registerOnCharacteristicRead(callback);
            // This is the characteristic stored by service discovery, so discovery must have run
            // before a read.
            BluetoothGattCharacteristic characteristic = connector.getWriteCharacteristic();
            // If no characteristic is stored, nothing is read, so the callback is removed and the
            // stream ends with an error.
            if (characteristic != null) {
                if (connector.getBluetoothGatt().readCharacteristic(characteristic)){
                    LogUtil.m("read success");
                } else {
                    LogUtil.m("read failure");
                    // readCharacteristic returning false means the read was not started and no
                    // callback will follow.
                    emitter.onError(new RuntimeException("read failure"));
                }
            } else {
                connector.getGattCallback().unregisterOnCharacteristicRead(callback);
                emitter.onError(new RuntimeException("read failure"));
            }
        }
    }
}
