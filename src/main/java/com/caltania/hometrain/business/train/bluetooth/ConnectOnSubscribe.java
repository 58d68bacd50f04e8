/*
 * Wraps one GATT connection attempt in an RxJava Observable. On subscribe it starts connecting to
 * the connector's stored address and attaches a one-shot connection-state listener to the
 * connector's gatt callback. The listener emits the address when the new state is connected. For
 * any other state it closes the gatt and signals an error, then completes if the emitter is still
 * live.
 */
package com.caltania.hometrain.business.train.bluetooth;

import android.bluetooth.BluetoothGatt;

import com.caltania.hometrain.vendor.utils.LogUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ConnectOnSubscribe implements ObservableOnSubscribe<String>{

    private LEBlueToothConnector connector;

    public ConnectOnSubscribe(LEBlueToothConnector connector){
        this.connector = connector;
    }

    @Override
    public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
        LogUtil.m("ConnectOnSubscribe call");
        PartBluetoothGattCallback.OnConnectionStateChange onConnectionStateChange = new PartBluetoothGattCallback.OnConnectionStateChange() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                LogUtil.m("ConnectOnSubscribe Callback");
                // Removing the listener first makes it react to one state change per subscription
                // only.
                connector.getGattCallback().unregisterOnConnectionStateChange(this);
                if(newState == BluetoothGatt.STATE_CONNECTED){
                    if (!emitter.isDisposed()){
                        emitter.onNext(connector.address);
                    }
                }else{
                    gatt.close();
                    if (!emitter.isDisposed())
                        emitter.onError(new RuntimeException("status!=0"));
                }
                if (!emitter.isDisposed()) emitter.onComplete();
            }
        };
        // connect must run before the register call: connect replaces the connector's callback
        // object, and a listener registered earlier would sit on the discarded callback.
        connector.connect(connector.address);
        connector.getGattCallback().registerOnConnectionStateChange(onConnectionStateChange);
    }
}
