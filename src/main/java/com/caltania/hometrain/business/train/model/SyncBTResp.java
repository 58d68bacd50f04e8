/*
 * Parses a sync reply. When the inherited type is the sync type, fixed slices of the hex string
 * valueStr become the mode, statue, frequency, pulseWidth, time and electric fields; any other
 * type is logged and rejected.
 */
package com.caltania.hometrain.business.train.model;

import com.caltania.hometrain.business.train.bluetooth.EveryBTResp;
import com.caltania.hometrain.vendor.utils.LogUtil;

public class SyncBTResp extends EveryBTResp {

    public int mode;
    public int statue;
    public int frequency;
    public int pulseWidth;
    public int workTime;
    public int electric;
    public int restTime;

    @Override
    protected boolean transmitData() {
        if (type == TYPE_SYNC){
            // Two hex digits per one-byte field and four each for frequency and pulseWidth, so
            // valueStr needs at least 18 characters. restTime comes before electric in the string;
            // for example '0032' at 4–7 gives frequency 50. Non-hex text throws
            // NumberFormatException.
            mode = Integer.parseInt(valueStr.substring(0, 2), 16);
            statue = Integer.parseInt(valueStr.substring(2, 4), 16);
            frequency = Integer.parseInt(valueStr.substring(4, 8), 16);
            pulseWidth = Integer.parseInt(valueStr.substring(8, 12), 16);
            workTime = Integer.parseInt(valueStr.substring(12, 14), 16);
            restTime = Integer.parseInt(valueStr.substring(14, 16), 16);
            electric = Integer.parseInt(valueStr.substring(16, 18), 16);
            return true;
        } else {
            LogUtil.m("the data received is not a sync info!");
            return false;
        }
    }


    @Override
    protected boolean isRight() {
        // Accepts by type alone, without checking the length of valueStr.
        return type == TYPE_SYNC;
    }


    @Override
    public String toString() {
        return "SyncBTResp{" +
                "mode=" + mode +
                ", statue=" + statue +
                ", frequency=" + frequency +
                ", pulseWidth=" + pulseWidth +
                ", workTime=" + workTime +
                ", type=" + type +
                ", restTime=" + restTime +
                ", time=" + time +
                ", valueStr='" + valueStr + '\'' +
                ", electric=" + electric +
                '}';
    }
}
