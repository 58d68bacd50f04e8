/*
 * A ViewPager whose touch interception swallows IllegalArgumentException from the base class. Such
 * an event is reported as not intercepted, so it passes on to the page's child view instead of
 * propagating the exception.
 */
package com.caltania.hometrain.vendor.photochoose.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores the touch errors a pinch can raise while paging.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
