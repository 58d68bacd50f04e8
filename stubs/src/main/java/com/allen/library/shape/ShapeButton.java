// Stand-in for SuperTextView's shape widgets (not served), written for this app.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A plain button; the shape attributes of the layout are not read.
 */
public class ShapeButton extends Button {

    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
