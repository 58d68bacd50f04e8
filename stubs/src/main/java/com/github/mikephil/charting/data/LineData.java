// Stand-in for MPAndroidChart (not served), written for this app.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The data sets of a LineChart and the bounds of all their entries, which notifyDataChanged()
 * recomputes.
 */
public class LineData {

    private final List<ILineDataSet> dataSets = new ArrayList<>();
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    private boolean hasEntries;

    public LineData() {
    }

    public void addDataSet(ILineDataSet dataSet) {
        if (dataSet == null) return;
        dataSets.add(dataSet);
        notifyDataChanged();
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    /**
     * Null when there is no set at that index.
     */
    public ILineDataSet getDataSetByIndex(int index) {
        if (index < 0 || index >= dataSets.size()) return null;
        return dataSets.get(index);
    }

    /**
     * Adds e to the set at dataSetIndex; does nothing when there is no such set.
     */
    public void addEntry(Entry e, int dataSetIndex) {
        ILineDataSet set = getDataSetByIndex(dataSetIndex);
        if (set != null && set.addEntry(e)) {
            include(e);
        }
    }

    public void notifyDataChanged() {
        hasEntries = false;
        xMin = xMax = yMin = yMax = 0;
        for (ILineDataSet set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                include(set.getEntryForIndex(i));
            }
        }
    }

    private void include(Entry e) {
        if (!hasEntries) {
            xMin = xMax = e.getX();
            yMin = yMax = e.getY();
            hasEntries = true;
        } else {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }
}
