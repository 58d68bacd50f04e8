/*
 * Unchecked exception whose message is the device address; LEBlueToothConnector posts it on the
 * event bus instead of throwing it.
 */
package com.caltania.hometrain.business.train.bluetooth;

/**
 * 蓝牙断开时的异常
 */
public class DisConnectException extends RuntimeException {
    public DisConnectException(String detailMessage) {
        super(detailMessage);
    }
}
