/*
 * Serializable base for treatment templates: it stores a start second, a period, and fast and slow
 * peak, rest and duration values. Each subclass turns these into chart entries for the plain line
 * and the ShanShan line.
 */
package com.caltania.hometrain.business.train.model;

import com.github.mikephil.charting.data.Entry;

import java.io.Serializable;
import java.util.List;

public abstract class TempBaseInfo implements Serializable {

    public int start = 0;
    public int period = 0;

    public int fastpeak = 0;
    public int fastrestTime = 0;
    public int fastduration = 0;
    public int slowpeak = 0;
    public int slowrestTime = 0;
    public int slowduration = 0;

    /**
     * 设置 起始时间 和 时间段
     */
    public TempBaseInfo setStartPeriod(int start, int period){
        this.start = start;
        this.period = period;
        // Returns this so calls can be chained.
        return this;
    }

    /**
     * 生成 治疗模板的 曲线图 上的表示
     */
    public abstract List<Entry> generateLineChartData();
    public abstract List<Entry> generateShanShanLineChartData();
}
