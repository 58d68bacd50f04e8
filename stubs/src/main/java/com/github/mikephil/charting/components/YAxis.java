// Stand-in for MPAndroidChart (not served), written for this app.
package com.github.mikephil.charting.components;

/**
 * A Y axis. Every data set of the app depends on the left one, which is the one drawn.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT
    }
}
