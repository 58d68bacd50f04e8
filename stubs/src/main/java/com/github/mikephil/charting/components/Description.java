// Stand-in for MPAndroidChart (not served), written for this app.
package com.github.mikephil.charting.components;

/**
 * The chart's description. The app only switches it off, so it has no text and is never drawn.
 */
public class Description extends ComponentBase {
}
