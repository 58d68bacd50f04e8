/*
 * A horizontal strip of menu entries. setMenuItems clears the strip first, so a second call
 * replaces the entries, and then inflates one item view per OptionMenu in list order. Each item's
 * click sends its index and entry to the listener, which is read at click time, so it may be set
 * before or after the items.
 */
package com.caltania.hometrain.vendor.popmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.caltania.hometrain.databinding.LayoutMenuItemBinding;

import java.util.List;

/**
 * The entries of a popup menu in a row, each an OptionItemView; a tap reports its position and
 * entry.
 */
public class OptionMenuView extends LinearLayout {

    public interface OnOptionMenuClickListener {
        /** @return true when the menu should close */
        boolean onOptionMenuClick(int position, OptionMenu menu);
    }

    private OnOptionMenuClickListener listener;

    public OptionMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xE6333333);
    }

    public void setMenuItems(List<OptionMenu> menus) {
        removeAllViews();
        for (int i = 0; i < menus.size(); i++) {
            OptionMenu menu = menus.get(i);
            int position = i;
            // Inflating with attachToRoot set to true already adds the item to this strip; getRoot
            // then gives the item to fill in.
            OptionItemView item = LayoutMenuItemBinding.inflate(LayoutInflater.from(getContext()), this, true).getRoot();
            item.setText(menu.getTitle());
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onOptionMenuClick(position, menu);
                }
            });
        }
    }

    public void setOnMenuClickListener(OnOptionMenuClickListener listener) {
        this.listener = listener;
    }
}
