/*
 * Holds one of two fixed command strings as a Bluetooth request. setAction stores the string and
 * returns this for chaining, and getDataForWriting returns it unchanged.
 */
package com.caltania.hometrain.business.train.model;

import com.caltania.hometrain.business.train.bluetooth.BaseBTReq;

public class OutputBTReq extends BaseBTReq {
    /**
     * Fixed command strings written to the device exactly as given; toString maps only the first
     * one to "start".
     */
    public static final String ACTION_START = "55 04 04 01 F6";
    public static final String ACTION_STOP = "55 04 04 00 F7";
    private String action;

    public OutputBTReq setAction(String action) {
        this.action = action;
        return this;
    }

    @Override
    public String getDataForWriting() {
        return action;
    }

    @Override
    public String toString() {
        // Only ACTION_START prints "start". Anything else, null included,
        // prints "stop".
        return "OutputBTReq{" +
                "action='" + (ACTION_START.equals(action) ? "start" : "stop") + '\'' +
                '}';
    }
}
