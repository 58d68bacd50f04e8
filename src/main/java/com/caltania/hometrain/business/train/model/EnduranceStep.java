/*
 * Endurance assessment step built on the slow-muscle step, with its own default window, delay,
 * type code and texts.
 */
package com.caltania.hometrain.business.train.model;

import com.caltania.hometrain.vendor.utils.CalculateUtils;

import java.util.Locale;

public class EnduranceStep extends SlowMuscleStep {

    /**
     * The default start of 240 and period of 80 make isInPeriod accept runtimes from 240000 to
     * 319999 ms.
     */
    public EnduranceStep() {
        super();
        this.start = 240;
        this.period = 80;
        tempSlowMuscleInfo = new TempSlowMuscleInfo(start, period, 30, 10, 60);
    }

    /**
     * Sets start and period after the parent's no-argument constructor has run, then builds the
     * template from them, passing 10 as the last argument where the default constructor passes 60.
     */
    public EnduranceStep(int start, int period) {
        this.start = start;
        this.period = period;
        tempSlowMuscleInfo = new TempSlowMuscleInfo(start, period, 30, 10, 10);
    }


    @Override
    public String getAlertMsg() {
        // With period 80, this reads 80秒的耐力评估.
        return String.format(Locale.US, "%d秒的耐力评估", period);
    }

    private float calculateRatio() {
        if (relaxPeriods.size() > 1) {
            return CalculateUtils.calculateAverage(relaxPeriods.get(1)) / CalculateUtils.calculateAverage(relaxPeriods.get(0));
        }

        return 0;
    }

    @Override
    public int getDelay() {
        return 8;
    }

    @Override
    public int step() {
        return AssessResultInfo.TYPE_ENDURANCE;
    }

    @Override
    public String getRecipe() {
        return "耐力评估";
    }

    @Override
    public String getVoiceContent() {
        return "耐力收缩";
    }

    @Override
    public String getVoiceMsg() {
        return "下面将进行持续收缩，请持续收缩保持60秒再进行放松";
    }


}
