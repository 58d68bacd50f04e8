// Stand-in for the viewfinderview library (not served), written for this app.
package com.king.view.viewfinderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain view; the stand-in draws no scan frame. */
public class ViewfinderView extends View {

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
