/*
 * Pairs an id and display name with a MoreItemClick callback whose onItemClick runs the action the
 * creator supplied.
 */
package com.caltania.hometrain.business.chat.model;

public class MoreItem {
    public int id;
    public String name;
    public MoreItemClick mClick;

    public MoreItem(int id, String name, MoreItemClick mClick) {
        this.id = id;
        this.name = name;
        this.mClick = mClick;
    }

    public interface MoreItemClick {
        public void onItemClick();
    }
}
