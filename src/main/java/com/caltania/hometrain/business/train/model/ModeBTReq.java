/*
 * Wraps a mode string as a Bluetooth request: setMode stores it fluently, and getDataForWriting
 * hands it over unchanged.
 */
package com.caltania.hometrain.business.train.model;

import com.caltania.hometrain.business.train.bluetooth.BaseBTReq;

public class ModeBTReq extends BaseBTReq {
    private String mode;

    public ModeBTReq setMode(String mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public String getDataForWriting() {
        return mode;
    }

    @Override
    public String toString() {
        // Only MODE_DETECTION prints "detection"; every other value, null included, prints
        // "stimulation".
        return "ModeBTReq{" +
                "mode='" + (MODE_DETECTION.equals(mode) ? "detection" : "stimulation") + '\'' +
                '}';
    }
}
