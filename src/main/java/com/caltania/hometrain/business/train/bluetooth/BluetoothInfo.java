/*
 * Holds a scanned device together with its name and a MAC string.
 */
package com.caltania.hometrain.business.train.bluetooth;

import android.bluetooth.BluetoothDevice;

public class BluetoothInfo {
    public BluetoothDevice bluetoothDevice;
    public String name;
    public String mac;
}
