/*
 * Asks the connected device for an MTU of 185 bytes and emits the MTU later reported by the shared
 * GATT callback, as a decimal string, then completes.
 */
package com.caltania.hometrain.business.train.bluetooth;

import android.bluetooth.BluetoothGatt;

import com.caltania.hometrain.vendor.utils.LogUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class TXJMTUOnSubscribe implements ObservableOnSubscribe<String> {

    private LEBlueToothConnector connector;

    public TXJMTUOnSubscribe(LEBlueToothConnector connector) {
        this.connector = connector;
    }

    @Override
    public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
        LogUtil.m("TXJMTUOnSubscribe call");
        PartBluetoothGattCallback.OnMtuChanged callback = new PartBluetoothGattCallback.OnMtuChanged() {
            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                LogUtil.m("TXJMTUOnSubscribe callback:" + mtu);
                // The listener removes itself on the first MTU report, so each subscription
                // handles exactly one callback.
                connector.getGattCallback().unregisterOnMtuChanged(this);
                if (!emitter.isDisposed()) {
                    emitter.onNext(mtu + "");
                    emitter.onComplete();
                }
            }
        };
        // With no connector or GATT, subscribe returns without emitting, so the Observable neither
        // emits nor terminates.
        if (connector == null || connector.getBluetoothGatt() == null) {

        } else {
            connector.getGattCallback().registerOnMtuChanged(callback);
            // 185 is only the requested size; the value emitted is whatever MTU the callback
            // reports.
            if (connector.getBluetoothGatt().requestMtu(185)) {
                LogUtil.m("set success");
            } else {
                LogUtil.m("set failure");
                // When requestMtu returns false no callback follows, so the listener is dropped
                // before the error.
                connector.getGattCallback().unregisterOnMtuChanged(callback);
                emitter.onError(new RuntimeException("set failure"));
                emitter.onComplete();
            }
        }
    }
}
