/*
 * Base for outgoing device commands: subclasses provide the hex text to write, and the two
 * condition methods recognise the device's reply and judge it.
 */
package com.caltania.hometrain.business.train.bluetooth;

import com.caltania.hometrain.vendor.utils.HexTransformUtils;

public abstract class BaseBTReq implements WriteSuccessCondition {

    public static final String MODE_DETECTION = "55 04 03 00 F8";
    public static final String MODE_STIMULATION = "55 04 03 01 F7";

    public abstract String getDataForWriting();

    protected String calculateCheckCode(int data, int before) {
        // Complements the sum and keeps the low byte; for example, data 0x10 and before 0x20 give
        // ~0x30 & 0xff = 0xCF.
        return HexTransformUtils.numToHax((~(data + before)) & 0xff, 2);
    }

    /**
     * Empty until isWriteFinish records a matching reply, so isWriteSuccess is false before one
     * arrives.
     */
    private String receiveStr = "";

    @Override
    public boolean isWriteSuccess() {
        return receiveStr.contains("55 04 20 00 DB");
    }

    @Override
    public boolean isWriteFinish(String str) {
        final boolean contains = str.contains("55 04 20");
        if (contains) {
            receiveStr = str;
        }
        return contains;
    }
}
