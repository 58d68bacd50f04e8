package com.caltania.hometrain.vendor.popmenu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The view of one menu entry (layout_menu_item): its title as text.
 */
public class OptionItemView extends AppCompatTextView {

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
