/*
 * Holds a float width and height pair and round-trips it through "{w, h}" text. toString uses
 * Locale.US, so the decimal point is always a dot.
 */
package com.caltania.hometrain.vendor.utils;

import java.util.Locale;

public class CGSize {
    private float mWidth;
    private float mHeight;

    public float getmWidth() {
        return mWidth;
    }

    public float getmHeight() {
        return mHeight;
    }

    public CGSize(float width, float height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "{%f, %f}", mWidth, mHeight);
    }

    /**
     * Strips the braces and splits on a comma and space, so "{1.5, 2}" gives 1.5 by 2. Fewer than
     * two parts gives 0 by 0, and a part that is not a number makes Float.valueOf throw.
     */
    public static CGSize CGSizeFromString(String desc) {
        desc = desc.replace("{", "").replace("}", "");
        String[] params = desc.split(", ");
        if (params.length > 1) {
            String width = params[0];
            String height = params[1];
            return new CGSize(Float.valueOf(width), Float.valueOf(height));
        } else {
            return new CGSize(0, 0);
        }
    }

}
