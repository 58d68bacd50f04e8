/*
 * Plain mutable holder of public fields with no behavior, including a NeuromBTPresenter reference;
 * callers read and write the fields directly.
 */
package com.caltania.hometrain.business.train.model;

import com.caltania.hometrain.business.train.bluetooth.NeuromBTPresenter;

public  class NeuromuscularModel {
    public String name;
    public String max;
    public int battery;
    public boolean enable;
    public int mEleValue;
    public int lineChatValue;
    public int mOldEleValue;
    public NeuromBTPresenter presenter;
    public boolean isAfterConnected;
}
