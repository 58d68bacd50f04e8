/*
 * Converts dp to whole pixels, rounding to nearest: 10 dp at density 2.75 gives 28.
 */
package com.caltania.hometrain.vendor.utils;

import android.content.Context;

public class DpAndPx {

    public static int DpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
