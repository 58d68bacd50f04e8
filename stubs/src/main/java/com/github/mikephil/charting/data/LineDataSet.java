// Stand-in for MPAndroidChart (not served), written for this app.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A line drawn in one colour and width, straight (LINEAR) or in steps (STEPPED). Entries are
 * kept in the order they are added. The chart draws no circles, values, fill or highlight, so
 * the setters for those change nothing.
 */
public class LineDataSet implements ILineDataSet {

    public enum Mode {
        LINEAR,
        STEPPED
    }

    private final List<Entry> values;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = 2.5f;
    private Mode mode = Mode.LINEAR;

    /**
     * values may be null for an empty set; a given list is used (not copied).
     */
    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<Entry>() : values;
        this.label = label;
    }

    @Override
    public boolean addEntry(Entry e) {
        if (e == null) return false;
        values.add(e);
        return true;
    }

    @Override
    public void clear() {
        values.clear();
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return values.get(index);
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    /**
     * Only the left axis exists.
     */
    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setFillColor(int color) {
    }

    public void setHighLightColor(int color) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    @Override
    public String toString() {
        return "LineDataSet, label: " + label + ", entries: " + values.size();
    }
}
