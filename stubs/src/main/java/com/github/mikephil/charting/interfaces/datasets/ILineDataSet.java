// Stand-in for MPAndroidChart (not served), written for this app.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * A line of the chart: its points in order and how it is drawn.
 */
public interface ILineDataSet {

    boolean addEntry(Entry e);

    void clear();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    /**
     * Width in dp.
     */
    float getLineWidth();

    LineDataSet.Mode getMode();
}
