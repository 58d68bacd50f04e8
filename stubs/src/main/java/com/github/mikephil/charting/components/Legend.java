// Stand-in for MPAndroidChart (not served), written for this app.
package com.github.mikephil.charting.components;

/**
 * The chart's legend. The app only switches it off, so it is never drawn.
 */
public class Legend extends ComponentBase {
}
