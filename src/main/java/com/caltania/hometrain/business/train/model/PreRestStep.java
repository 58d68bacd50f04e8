/*
 * Models an opening relaxation step on top of BaseStep. It marks its span with a flat chart line,
 * reports TYPE_PRE_REST, and summarizes the collected entries into an AssessResultInfo.
 */
package com.caltania.hometrain.business.train.model;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.caltania.hometrain.vendor.utils.CalculateUtils;

import java.util.Locale;

public class PreRestStep extends BaseStep {

    public PreRestStep() {
        // The default span starts at 0 and lasts 60.
        super(0, 60);
    }

    public PreRestStep(int start, int period) {
        super(start, period);
    }

    @Override
    public ILineDataSet generateTempLine() {
        LineDataSet dataSet = createLineDataSet();
        dataSet.addEntry(new Entry(start * 1000, 2));
        // Equals (start + period) * 1000; with the defaults the line at height 2 runs from x = 0
        // to x = 60000. Both products use int arithmetic, so very large values overflow before
        // widening to float.
        dataSet.addEntry(new Entry((start * 1000) + (period * 1000), 2));
        return dataSet;
    }

    @Override
    public int step() {
        return AssessResultInfo.TYPE_PRE_REST;
    }

    @Override
    public String getRecipe() {
        return "前静息评估";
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
        return period;
    }

    @Override
    public String getVoiceContent() {
        return "放松";
    }

    @Override
    public String getVoiceMsg() {
        // The voice message is constant text and does not follow period, unlike getAlertMsg, which
        // formats the actual period.
        return "下面将开始评估，请放松60秒";
    }

    @Override
    public String getAlertMsg() {
        return String.format(Locale.US, "请放松%d秒", period);
    }

    @Override
    public AssessResultInfo getAssessResult() {
        AssessResultInfo result = new AssessResultInfo();
        result.type = AssessResultInfo.TYPE_PRE_REST;
        // The result keeps a reference to the same collected list, not a copy.
        result.entryList = entryListCollected;
        result.average = CalculateUtils.calculateAverage(entryListCollected);
        result.variability = CalculateUtils.calculateVariability(entryListCollected, result.average);

        log("PreRestStep.json", entryListCollected);
        return result;
    }
}
