// Stand-in for MPAndroidChart (not served), written for this app.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * What every part of the chart has: whether it is drawn and the colour of its text.
 */
public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
