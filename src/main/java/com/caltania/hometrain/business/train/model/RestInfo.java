/*
 * Describes a flat rest span by start, period and height, and builds a chart line for it:
 * generateTempLine places the two end points, and createLineDataSet supplies the styling.
 */
package com.caltania.hometrain.business.train.model;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * The field initializers are always overwritten, because the only constructor sets all three
 * values.
 */
public class RestInfo {
    public int start = 0;
    public int period = 0;
    public int bottom = 2;
    public RestInfo(int s, int p, int b) {
        start = s;
        period = p;
        bottom = b;
    }
    public ILineDataSet generateTempLine() {
        LineDataSet dataSet = createLineDataSet();
        // x values are scaled by 1000. For example, RestInfo(10, 30, 2) gives the points (10000,
        // 2) and (40000, 2). The math uses int arithmetic, so large values overflow.
        dataSet.addEntry(new Entry(start * 1000, bottom));
        dataSet.addEntry(new Entry((start * 1000) + (period * 1000), bottom));
        return dataSet;
    }

    protected LineDataSet createLineDataSet() {
        // The data set starts empty, with no entries, and is labeled with the runtime class's
        // simple name, so a subclass gets its own name. The line is drawn linear, with no circles,
        // values or highlighting, against the left axis.
        LineDataSet dataSet = new LineDataSet(null, getClass().getSimpleName());
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setColor(0xFF73DB5D);
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircles(false);
        dataSet.setFillColor(0xFF73DB5D);
        dataSet.setHighLightColor(0xFF73DB5D);
        dataSet.setHighlightEnabled(false);
        dataSet.setDrawValues(false);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        return dataSet;
    }
}
