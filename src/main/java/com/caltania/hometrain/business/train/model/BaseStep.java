/*
 * Base for one timed assessment step. It holds the step's window, filters and stores incoming
 * chart points, and builds the styled line used for the step's template curve. Subclasses supply
 * the type code, the template line, the result calculation and the voice and alert texts.
 */
package com.caltania.hometrain.business.train.model;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.caltania.hometrain.vendor.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStep {
    /**
     * start and period are in seconds; isInPeriod multiplies them by 1000 to compare them with a
     * millisecond runtime.
     */
    public int start = 0;
    public int period = 0;
    protected List<Entry> entryListCollected = new ArrayList<>();

    public abstract int step();

    public BaseStep() {

    }

    public BaseStep(int start, int period) {
        this.start = start;
        this.period = period;
    }

    /**
     * The window is half-open and measured in milliseconds. For example, with start 60 and period
     * 70, runtimes 60000 to 129999 are inside and 130000 is not.
     */
    public boolean isInPeriod(long runtimeInMile) {
        LogUtil.m("runtimeInMile : " + runtimeInMile);
        return runtimeInMile >= start * 1000 && runtimeInMile < (start + period) * 1000;
    }

    /**
     * The default is 5; FastMuscleStep returns 7 and EnduranceStep returns 8.
     */
    public int getDelay(){
        return 5;
    }

    /**
     * Creates an empty data set labelled with the subclass's simple name, drawn as a thin green
     * linear line with no circles, values or highlight.
     */
    protected LineDataSet createLineDataSet() {
        LineDataSet dataSet = new LineDataSet(null, this.getClass().getSimpleName());
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setColor(0xff73db5d);
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircles(false);
        dataSet.setFillColor(0xff73db5d);
        dataSet.setHighLightColor(0xff73db5d);
        dataSet.setHighlightEnabled(false);
        dataSet.setDrawValues(false);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        return dataSet;
    }

    public abstract ILineDataSet generateTempLine();

    /**
     * Keeps only points whose Y is at most 100; higher readings are dropped without notice.
     */
    public void collectEntry(Entry entry) {
        if (entry.getY() <= 100f) {
            entryListCollected.add(entry);
        }
    }

    protected void log(String filename, List<Entry> entryList) {

    }

    /**
     * Returns the live list rather than a copy, so points added later by collectEntry show up in
     * it.
     */
    public List<Entry> getEntryListCollected() {
        return entryListCollected;
    }

    public abstract AssessResultInfo getAssessResult();

    public abstract String getVoiceMsg();

    public abstract String getAlertMsg();

    public abstract int getRelaxTime();

    public abstract int getTightenTime();

    public abstract String getRecipe();

    public abstract String getVoiceContent();
}
