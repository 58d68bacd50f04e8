package com.caltania.hometrain.vendor.popmenu;

/**
 * One entry of a popup menu: its title.
 */
public class OptionMenu {
    private final String title;

    public OptionMenu(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
