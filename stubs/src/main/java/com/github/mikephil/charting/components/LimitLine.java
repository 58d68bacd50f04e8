// Stand-in for MPAndroidChart (not served), written for this app.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * A horizontal line at a value of the Y axis, with its label drawn above it at the left.
 */
public class LimitLine extends ComponentBase {

    public enum LimitLabelPosition {
        LEFT_TOP
    }

    private final float limit;
    private final String label;
    private int lineColor = Color.RED;
    private float lineWidth = 2f;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public int getLineColor() {
        return lineColor;
    }

    /**
     * Width in dp; 0 draws a hairline.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * LEFT_TOP is the only position, and it is where the label is drawn.
     */
    public void setLabelPosition(LimitLabelPosition position) {
    }
}
