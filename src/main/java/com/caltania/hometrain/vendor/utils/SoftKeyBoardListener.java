package com.caltania.hometrain.vendor.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells a listener when the soft keyboard comes up or goes down, from the change in height of the
 * part of the window left visible.
 */
public class SoftKeyBoardListener {

    /** A smaller change of the visible height is taken as a resize, not the keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        View rootView = activity.getWindow().getDecorView();
        int[] visibleHeight = {0};
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            int height = rect.height();
            int change = visibleHeight[0] - height;
            if (visibleHeight[0] == 0) {
                visibleHeight[0] = height;
            } else if (change > MIN_KEYBOARD_HEIGHT) {
                visibleHeight[0] = height;
                listener.keyBoardShow(change);
            } else if (change < -MIN_KEYBOARD_HEIGHT) {
                visibleHeight[0] = height;
                listener.keyBoardHide(-change);
            }
        });
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
