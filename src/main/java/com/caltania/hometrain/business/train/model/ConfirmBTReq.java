/*
 * Bluetooth request that always writes the same fixed hex frame and takes no parameters.
 */
package com.caltania.hometrain.business.train.model;

import com.caltania.hometrain.business.train.bluetooth.BaseBTReq;

public class ConfirmBTReq extends BaseBTReq {
    @Override
    public String getDataForWriting() {
        return "55 04 20 00 DB";
    }

    @Override
    public String toString() {
        return "ConfirmBTReq";
    }
}
