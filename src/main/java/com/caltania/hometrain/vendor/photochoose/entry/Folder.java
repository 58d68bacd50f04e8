package com.caltania.hometrain.vendor.photochoose.entry;

import java.util.ArrayList;

/**
 * A gallery folder: its name and its items, newest first.
 */
public class Folder {

    private final String name;
    private final ArrayList<Image> images = new ArrayList<>();

    public Folder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Image> getImages() {
        return images;
    }
}
