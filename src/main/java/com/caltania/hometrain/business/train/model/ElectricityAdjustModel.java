/*
 * Mutable state for one current-adjustment entry: its name and max text, its enabled and connected
 * flags, its presenter, and its current and previous current values.
 */
package com.caltania.hometrain.business.train.model;

import com.caltania.hometrain.business.train.bluetooth.AdjustBTPresenter;

public class ElectricityAdjustModel {
    public String name;
    public String max;
    public boolean enable;
    /**
     * 标识是否已连接
     */
    public boolean isAfterConnected;
    public AdjustBTPresenter presenter;
    public int mOldEleValue;
    /**
     * 电量大小
     */
    public int mEleValue;
}
