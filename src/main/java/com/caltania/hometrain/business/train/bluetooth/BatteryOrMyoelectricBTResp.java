/*
 * Parses a reply carrying either a battery level or a myoelectric reading, choosing the field by
 * type and reading valueStr as hex, so "1A" stores 26. Any other type is rejected.
 */
package com.caltania.hometrain.business.train.bluetooth;

public class BatteryOrMyoelectricBTResp extends EveryBTResp {
    public int battery;
    public int myoelectric;

    @Override
    protected boolean transmitData() {
        if (type == TYPE_BATTERY) {
            battery = Integer.parseInt(valueStr, 16);
            return true;
        } else if (type == TYPE_MYOELECTTRIC) {
            myoelectric = Integer.parseInt(valueStr, 16);
            return true;
        }
        return false;
    }

    @Override
    protected boolean isRight() {
        return type == TYPE_BATTERY || type == TYPE_MYOELECTTRIC;
    }
}
