/*
 * Builds the hex command for a wave setting: frequency and pulseWidth are formatted with width 4,
 * and the work and rest times with width 2, followed by a check value computed from a byte sum.
 * setData fills all four values and returns this for chaining.
 */
package com.caltania.hometrain.business.train.model;

import com.caltania.hometrain.business.train.bluetooth.BaseBTReq;
import com.caltania.hometrain.vendor.utils.HexTransformUtils;

import java.io.Serializable;

/**
 * 蓝牙请求
 */
public class WaveBTReq extends BaseBTReq implements Serializable {

    public int frequency = 0;
    public int pulseWidth = 0;
    public int timeWork = 10;
    public int timeRest = 10;

    public WaveBTReq setData(int frequency, int pulseWidth, int timeWork, int timeRest) {
        this.frequency = frequency;
        this.pulseWidth = pulseWidth;
        this.timeWork = timeWork;
        this.timeRest = timeRest;
        return this;
    }

    @Override
    public String getDataForWriting() {
        // 55 0a 05, frequency, pulse width, work time, rest time, 00, check code

        int checkCode = timeRest + timeWork;
        int frequencyTemp = frequency;
        if (frequencyTemp > 0xff) {
            // Splits values above one byte into high and low bytes so the sum counts each byte.
            // For example, frequency 306 (0x0132) adds 1 and 50; values up to 0xff add themselves.
            checkCode += (frequencyTemp >> 8);
            frequencyTemp &= 0xff;
        }
        checkCode += frequencyTemp;

        int pulseWidthTemp = pulseWidth;
        if (pulseWidthTemp > 0xff) {
            checkCode += (pulseWidthTemp >> 8);
            pulseWidthTemp &= 0xff;
        }
        checkCode += pulseWidthTemp;

        // The sum handed on also adds 5, the value of the 05 byte; the 00 byte adds nothing.
        return "55 0a 05 "
                + HexTransformUtils.numToHax(frequency, 4)
                + " " + HexTransformUtils.numToHax(pulseWidth, 4)
                + " " + HexTransformUtils.numToHax(timeWork, 2)
                + " " + HexTransformUtils.numToHax(timeRest, 2)
                + " 00 "
                + calculateCheckCode(10, checkCode + 5);
    }


    @Override
    public String toString() {
        return "WaveBTReq{" +
                "frequency=" + frequency +
                ", pulseWidth=" + pulseWidth +
                ", timeWork=" + timeWork +
                ", timeRest=" + timeRest +
                '}';
    }
}
