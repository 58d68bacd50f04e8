/*
 * Sends a request whose data is a hex string and waits for the device's reply through
 * characteristic-change notifications. The data is converted to bytes, and anything over 20 bytes
 * is rejected before a listener is registered. The listener joins the notification fragments until
 * the request reports the reply finished and successful. It then emits the whole reply and
 * completes. The write call itself reports nothing, so the stream ends through the listener, a
 * missing GATT or characteristic, or disposal; the cancellable unregisters the listener in each
 * case.
 */
package com.caltania.hometrain.business.train.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.caltania.hometrain.vendor.utils.HexTransformUtils;
import com.caltania.hometrain.vendor.utils.LogUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * 通用写特征值
 */

public class WriteOnSubscribe<T extends BaseBTReq> implements ObservableOnSubscribe<String> {

    private T data;
    private LEBlueToothConnector connector;
    /**
     * Holds the joined notification text for the current subscription.
     */
    private StringBuffer respStringBuffer;

    public WriteOnSubscribe(T data, LEBlueToothConnector connector) {
        this.data = data;
        this.connector = connector;
    }

    @Override
    public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
        byte[] sendData = HexTransformUtils.stringToBytes(data.getDataForWriting());
        LogUtil.m("WriteOnSubscribe call:" + data.getDataForWriting() + " ; " + data.toString());
        // 20 bytes is the payload of a default 23-byte ATT packet; a 44-character hex string
        // becomes 22 bytes and fails here.
        if (sendData.length > 20) {
            emitter.onError(new RuntimeException("write sendDataLen > 20 !"));
            return;
        }
        // A fresh buffer per subscription keeps fragments from an earlier reply out of this one.
        respStringBuffer = new StringBuffer();
        // 特征改变回调
        PartBluetoothGattCallback.OnCharacteristicChanged callback = new PartBluetoothGattCallback.OnCharacteristicChanged() {
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, String response) {
                LogUtil.m("WriteOnSubscribe callback:" + response + "---" + data.getClass().getSimpleName() + Thread.currentThread().getName());
                // Notifications from a different BluetoothGatt instance are ignored.
                if (gatt.equals(connector.getBluetoothGatt())) { // 是否同一个实例
                    respStringBuffer.append(response);
                    String respBuilder = respStringBuffer.toString();
                    // The test runs on the joined text, so a reply that arrives as "AA01" then
                    // "02BB" is judged as "AA0102BB"; an unfinished or unsuccessful reply keeps
                    // the listener waiting.
                    if (data.isWriteFinish(respBuilder) && data.isWriteSuccess()) {
                        connector.unregisterOnCharacteristicChanged(this);
                        if (!emitter.isDisposed()) {
                            emitter.onNext(respBuilder);
                            emitter.onComplete();
                        }
                    }
                }
            }
        };
        // With no gatt callback no listener is registered, so only the null-GATT error or disposal
        // can end the stream.
        if (connector.getGattCallback() != null)
            // 注册特征回调
            connector.getGattCallback().registerOnCharacteristicChanged(callback);
        // RxJava runs this cancellable when the emitter is disposed, which also happens after
        // onComplete or onError, so the listener is always released.
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() throws Exception {
                connector.unregisterOnCharacteristicChanged(callback);
            }
        });

        BluetoothGattCharacteristic writeCharacteristic = connector.getWriteCharacteristic();
        if (writeCharacteristic != null) {
            // 写特征
            writeCharacteristic.setValue(sendData);
        }

        if (connector.getBluetoothGatt() == null || writeCharacteristic == null) {
            if (!emitter.isDisposed()) {
                emitter.onError(new RuntimeException("write gatt or characteristic is null !"));
            }
        } else {
            // The boolean result is not used; the outcome arrives only through the change
            // listener.
            connector.getBluetoothGatt().writeCharacteristic(writeCharacteristic);
        }
    }
}
