/*
 * Shows short toasts through the utilcode ToastUtils with the separator color as the background,
 * either at the default position or centered.
 */
package com.caltania.hometrain.vendor.utils;

import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.caltania.hometrain.R;
import com.caltania.hometrain.application.YAKApplication;

public class ToastUtil
{
    public static void showShort(@NonNull CharSequence message)
    {
        ToastUtils.make()
                .setBgColor(ContextCompat.getColor(YAKApplication.getContext(), R.color.seperator))
                .show(message);
    }

    public static void showCenterShort(@NonNull CharSequence message)
    {
        ToastUtils.make()
                .setBgColor(ContextCompat.getColor(YAKApplication.getContext(), R.color.seperator))
                .setGravity(Gravity.CENTER, 0, 0)
                .show(message);
    }
}
