/*
 * Parameters of one electrical stimulation step, placed at start seconds and lasting period
 * seconds, as built by CombinationInfo.
 */
package com.caltania.hometrain.business.train.model;

public class ElectricalStimulationInfo {
    public int frequency = 0; //频率
    public int pulseWidth = 0;//脉宽
    public int timeWork = 10; //工作时间
    public int timeRest = 10; //间歇时间
    public int start = 0;
    public int period = 0;

    /**
     * The argument order differs from the field order; CombinationInfo passes the token's on time
     * as period.
     */
    public ElectricalStimulationInfo(int start, int period, int frequency, int pulseWidth, int timeWork, int timeRest) {
        this.frequency = frequency;
        this.pulseWidth = pulseWidth;
        this.timeWork = timeWork;
        this.timeRest = timeRest;
        this.start = start;
        this.period = period;
    }
}
