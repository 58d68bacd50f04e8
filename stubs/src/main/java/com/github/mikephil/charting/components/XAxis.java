// Stand-in for MPAndroidChart (not served), written for this app.
package com.github.mikephil.charting.components;

/**
 * The X axis; its labels are drawn under the chart.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * BOTTOM is the only position, and it is where the labels are drawn.
     */
    public void setPosition(XAxisPosition position) {
    }
}
