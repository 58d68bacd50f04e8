/*
 * Resolves a color resource id to a color int using the application context, so callers need no
 * Context.
 */
package com.caltania.hometrain.vendor.utils;

import androidx.core.content.ContextCompat;

import com.caltania.hometrain.application.YAKApplication;

public class ColorUtil {
    public static int getColor(int colorId) {
        return ContextCompat.getColor(YAKApplication.getContext(), colorId);
    }
}
