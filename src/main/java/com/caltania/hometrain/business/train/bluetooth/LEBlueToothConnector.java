/*
 * Owns one BLE GATT link to a device address, plus per-link state that presenters read and write.
 * connect creates a fresh PartBluetoothGattCallback for every attempt. That callback posts
 * ConnectEvent on connection. On disconnection it closes the gatt and, unless the disconnect is
 * flagged as initiative, posts DisConnectException. The write characteristic is set after service
 * discovery and cleared by closeGatt and disConnect.
 */
package com.caltania.hometrain.business.train.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.caltania.hometrain.application.YAKApplication;
import com.caltania.hometrain.vendor.utils.LogUtil;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

public class LEBlueToothConnector {

    private BluetoothGatt mBluetoothGatt;
    public String address;
    public String name;
    public int dianLiu;

    private BluetoothGattCharacteristic mWriteCharacteristic ;

    private PartBluetoothGattCallback mGattCallback;

    /**
     * Written both by the connection callback, with the GATT status code, and by presenters, with
     * the output state, so its value depends on which wrote last.
     */
    public int status = 0;
    public int newStatus;
    public int mode = 0;

    public LEBlueToothConnector(String address){
        this.address = address;
    }

    public void unregisterOnCharacteristicChanged(PartBluetoothGattCallback.OnCharacteristicChanged oncharCha){
        if(mGattCallback != null){
            mGattCallback.unregisterOnCharacteristicChanged(oncharCha);
        }
    }

    /**
     * Reset to false on every connection; while true, a disconnect posts no DisConnectException.
     */
    private boolean initiative = false;

    /**
     * 连接Gatt
     */
    public void connect(final String address) {
        LogUtil.m("ble_debug connect adders:" + address);
        // getRemoteDevice throws IllegalArgumentException for a malformed address string.
        final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        if (device == null) {
            throw new RuntimeException("Device not found.  Unable to establish connection.");
        }
        // A new callback replaces the old one, so listeners must be registered through
        // getGattCallback after connect returns.
        mGattCallback = new PartBluetoothGattCallback(){
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                LogUtil.m("status:" + status + ";newState:" + newState);
                LEBlueToothConnector.this.status = status;
                LEBlueToothConnector.this.newStatus = newState;
                if(newState == BluetoothGatt.STATE_CONNECTED){
                    initiative = false;
                    EventBus.getDefault().post(new ConnectEvent());
                }else if(newState == BluetoothGatt.STATE_DISCONNECTED){
                    //disconnect now
                    LEBlueToothConnector.this.closeGatt();
                    if (!initiative){
                        LogUtil.m("设备断开");
                        // With status 0, the event is posted only when isConnected also reports
                        // the device as not connected.
                        if (status!=0 || !LEBlueToothConnector.this.isConnected() ){
                            EventBus.getDefault().post(new DisConnectException(address));
                        }
                    }
                }
                super.onConnectionStateChange(gatt, status, newState);
            }
        };
        // Closing the previous gatt first keeps one GATT client per connector.
        if(mBluetoothGatt!=null){
            mBluetoothGatt.close();
        }
        // autoConnect false makes Android attempt a direct connection now instead of waiting for
        // the device to appear.
        mBluetoothGatt = device.connectGatt(YAKApplication.getContext(), false, mGattCallback);
    }

    /**
     * Runs from the disconnection callback; afterwards getBluetoothGatt, getGattCallback and
     * getWriteCharacteristic return null.
     */
    private synchronized void closeGatt(){
        mWriteCharacteristic = null;
        if(mBluetoothGatt!=null){
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        if(mGattCallback!=null){
            mGattCallback.unregisterAll();
            mGattCallback = null;
        }
    }

    public PartBluetoothGattCallback getGattCallback() {
        return mGattCallback;
    }

    public BluetoothGatt getBluetoothGatt() {
        return mBluetoothGatt;
    }

    public BluetoothGattCharacteristic getWriteCharacteristic() {
        return mWriteCharacteristic;
    }

    public void setWriteCharacteristic(BluetoothGattCharacteristic writeCharacteristic) {
        mWriteCharacteristic = writeCharacteristic;
    }



    /**
     * Only detaches listeners; the gatt, callback and write characteristic stay in place, unlike
     * disConnect.
     */
    public void close(){
        if(mGattCallback != null){
            mGattCallback.unregisterAll();
        }
    }

    public void disConnect(){
        // mBluetoothGatt is left set here, so getBluetoothGatt still returns the closed object.
        if(mBluetoothGatt!=null) mBluetoothGatt.disconnect();
        if(mBluetoothGatt!=null) mBluetoothGatt.close();
        mWriteCharacteristic = null;
        if(mGattCallback != null){
            mGattCallback.unregisterAll();
            mGattCallback = null;
        }
    }

    /**
     * Reads the connection state through BluetoothDevice's non-public isConnected method via
     * reflection; any exception, or a null address, yields false.
     */
    public boolean isConnected(){
        if(address!=null) {
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
            try {
                Method isConnectedMethod = device.getClass().getDeclaredMethod("isConnected");
                isConnectedMethod.setAccessible(true);
                boolean isConnected = (boolean) isConnectedMethod.invoke(device);
                LogUtil.m("isConnected " + isConnected);
                return isConnected;
            } catch (Exception e) {
                LogUtil.m("isConnected failure" + e);
            }
        }
        LogUtil.m("isConnected failure");
        return false;
    }
}
