/*
 * Serialises a map to JSON with Gson, encodes it as UTF-8 and writes it to the connector's write
 * characteristic in a single call. Success is judged only by whether the GATT write request was
 * accepted; no reply from the device is awaited. No length limit is applied to the encoded bytes
 * here.
 */
package com.caltania.hometrain.business.train.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

import com.caltania.hometrain.vendor.utils.GsonUtil;
import com.caltania.hometrain.vendor.utils.LogUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
  写特征值数据
 */

public class TXJWriteOnSubscribe implements ObservableOnSubscribe<String> {

    private Map data;
    private LEBlueToothConnector connector;

    public TXJWriteOnSubscribe(Map data, LEBlueToothConnector connector) {
        this.data = data;
        this.connector = connector;
    }

    @Override
    public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
        String value = GsonUtil.toJson(data);
        // The byte count is that of the UTF-8 text, so for example the JSON {"a":1} gives 7 bytes.
        byte[] sendData = value.getBytes(StandardCharsets.UTF_8);
        LogUtil.m("TXJWriteOnSubscribe call:" + value);

        BluetoothGattCharacteristic writeCharacteristic = connector.getWriteCharacteristic();
        if (writeCharacteristic != null) {
            // The value is placed on the characteristic before the GATT is checked, so the bytes
            // are set even when the write then fails for lack of a GATT.
            writeCharacteristic.setValue(sendData);
        }

        // Without a GATT or characteristic the stream ends with an error.
        if (connector.getBluetoothGatt() == null || writeCharacteristic == null) {
            if (!emitter.isDisposed()) {
                emitter.onError(new RuntimeException("write fail"));
            }
        } else {
            // writeCharacteristic returning true means the write was started, not that the device
            // has confirmed it.
            Boolean isSuccess = connector.getBluetoothGatt().writeCharacteristic(writeCharacteristic);
            LogUtil.m(isSuccess ? "successs" :"failure");
            if (!emitter.isDisposed()) {
                if (isSuccess) {
                    emitter.onNext("success");
                    emitter.onComplete();
                } else {
                    emitter.onError(new RuntimeException("write fail"));
                }
            }
        }
    }
}
