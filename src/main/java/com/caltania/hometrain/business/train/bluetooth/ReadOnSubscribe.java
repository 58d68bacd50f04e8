/*
 * Turns device notifications into an RxJava stream of typed responses. On subscribe it registers a
 * listener on the connector's GATT callback. Each notification from the current gatt is parsed
 * into a fresh instance of clazz, and only instances that pass isDataRight and parse without
 * failing are emitted.
 */
package com.caltania.hometrain.business.train.bluetooth;

import android.bluetooth.BluetoothGatt;

import com.caltania.hometrain.vendor.utils.LogUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Waits for notifications that the response class accepts and emits each parsed; once only, or
 * in a loop until disposed.
 */
public class ReadOnSubscribe<T extends BaseBTResp> implements ObservableOnSubscribe<T> {

    private final boolean loop;
    private final Class<T> clazz;
    private final LEBlueToothConnector connector;

    public ReadOnSubscribe(boolean loop, Class<T> clazz, LEBlueToothConnector connector) {
        this.loop = loop;
        this.clazz = clazz;
        this.connector = connector;
    }

    @Override
    public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
        final PartBluetoothGattCallback callback = connector.getGattCallback();
        // No callback means there is no connection, so the stream fails at once.
        if (callback == null) {
            emitter.onError(new DisConnectException(connector.address));
            return;
        }
        PartBluetoothGattCallback.OnCharacteristicChanged listener = new PartBluetoothGattCallback.OnCharacteristicChanged() {
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, String response) {
                // Notifications from a gatt other than the connector's current one, such as one
                // left from an earlier connection, are ignored.
                if (emitter.isDisposed() || !gatt.equals(connector.getBluetoothGatt())) {
                    return;
                }
                try {
                    // Needs an accessible no-argument constructor. A failure here or in parsing is
                    // logged and the notification dropped, so the stream keeps waiting for the
                    // next one.
                    T resp = clazz.newInstance();
                    if (!resp.isDataRight(response) || !resp.parseRepString(response)) {
                        return;
                    }
                    if (!loop) {
                        callback.unregisterOnCharacteristicChanged(this);
                    }
                    emitter.onNext(resp);
                    if (!loop) {
                        emitter.onComplete();
                    }
                } catch (Exception e) {
                    LogUtil.m("ReadOnSubscribe " + e);
                }
            }
        };
        // Set before registering, so disposing the stream always unregisters the listener.
        emitter.setCancellable(() -> callback.unregisterOnCharacteristicChanged(listener));
        callback.registerOnCharacteristicChanged(listener);
    }
}
