/*
 * Models a closing relaxation step on top of BaseStep. It marks its span on the chart with a flat
 * line, reports TYPE_LAST_REST, and turns the entries collected during the step into an
 * AssessResultInfo holding their average and variability.
 */
package com.caltania.hometrain.business.train.model;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.caltania.hometrain.vendor.utils.CalculateUtils;

import java.util.Locale;

public class LastRestStep extends BaseStep {
    /**
     * The default span starts at 60 * 5 + 20 = 320 and lasts 60, in the units that
     * generateTempLine multiplies by 1000.
     */
    public LastRestStep() {
        super(60 * 5 + 20, 60);
    }

    public LastRestStep(int start, int period) {
        super(start, period);
    }

    @Override
    public ILineDataSet generateTempLine() {
        // Two points at height 2 mark the span; with the defaults they fall at x = 320000 and x =
        // 380000.
        LineDataSet dataSet = createLineDataSet();
        dataSet.addEntry(new Entry(start * 1000, 2));
        dataSet.addEntry(new Entry((start + period) * 1000, 2));
        return dataSet;
    }

    @Override
    public int step() {
        return AssessResultInfo.TYPE_LAST_REST;
    }

    @Override
    public String getRecipe() {
        return "后静息评估";
    }

    @Override
    public int getDelay() {
        return 5;
    }

    @Override
    public int getTightenTime() {
        return 0;
    }

    @Override
    public int getRelaxTime() {
        // Tighten time is 0 and the whole period counts as relax time.
        return period;
    }

    @Override
    public String getVoiceContent() {
        return "放松";
    }

    @Override
    public String getVoiceMsg() {
        return "最后请放松60秒";
    }

    @Override
    public String getAlertMsg() {
        return String.format(Locale.US, "请放松%d秒", period);
    }

    @Override
    public AssessResultInfo getAssessResult() {
        AssessResultInfo result = new AssessResultInfo();
        result.type = AssessResultInfo.TYPE_LAST_REST;
        result.entryList = entryListCollected;
        result.average = CalculateUtils.calculateAverage(entryListCollected);
        // Variability takes the average just computed, so it must run after the average.
        result.variability = CalculateUtils.calculateVariability(entryListCollected, result.average);

        log("LastRestStep.json", entryListCollected);
        return result;
    }
}
