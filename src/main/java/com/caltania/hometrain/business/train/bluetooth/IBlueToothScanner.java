/*
 * Start and stop controls for a Bluetooth device scan.
 */
package com.caltania.hometrain.business.train.bluetooth;

public interface IBlueToothScanner {

    /**
     * 开始蓝牙扫描
     */
    void scan();

    void stop();
}
