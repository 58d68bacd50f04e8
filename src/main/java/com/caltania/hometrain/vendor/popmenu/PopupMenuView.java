package com.caltania.hometrain.vendor.popmenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A popup row of menu entries over a view; it closes when an entry's listener returns true or on
 * a tap outside.
 */
public class PopupMenuView extends PopupWindow {
    private final OptionMenuView menuView;

    public PopupMenuView(Context context) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuView = new OptionMenuView(context);
        setContentView(menuView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setMenuItems(List<OptionMenu> menus) {
        menuView.setMenuItems(menus);
    }

    public void setOnMenuClickListener(OptionMenuView.OnOptionMenuClickListener listener) {
        menuView.setOnMenuClickListener((position, menu) -> {
            boolean close = listener.onOptionMenuClick(position, menu);
            if (close) {
                dismiss();
            }
            return close;
        });
    }

    /** Shows the menu centred above the view. */
    public void show(View anchor) {
        menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAsDropDown(anchor, (anchor.getWidth() - menuView.getMeasuredWidth()) / 2,
                -anchor.getHeight() - menuView.getMeasuredHeight());
    }
}
