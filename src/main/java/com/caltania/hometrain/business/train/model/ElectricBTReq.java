/*
 * Bluetooth request that writes a current level as a hex frame; setEleValue returns this so calls
 * can be chained.
 */
package com.caltania.hometrain.business.train.model;

import com.caltania.hometrain.business.train.bluetooth.BaseBTReq;
import com.caltania.hometrain.vendor.utils.HexTransformUtils;

public class ElectricBTReq extends BaseBTReq {
    private int eleValue;

    public ElectricBTReq setEleValue(int eleValue) {
        this.eleValue = eleValue;
        return this;
    }

    public int getEleValue() {
        return eleValue;
    }

    /**
     * 06 电力调节：55 04 06 + 电流值 + 校验码
     */
    @Override
    public String getDataForWriting() {
        // The value is written through numToHax with width 2. The check code input is eleValue
        // plus 6 as a plain integer, not a sum of parsed hex pieces as in CountDownBTReq.
        return "55 04 06 " + HexTransformUtils.numToHax(eleValue, 2) + " " + calculateCheckCode(4, eleValue + 6);
    }

    @Override
    public String toString() {
        return "ElectricBTReq{" +
                "eleValue=" + eleValue +
                '}';
    }
}
