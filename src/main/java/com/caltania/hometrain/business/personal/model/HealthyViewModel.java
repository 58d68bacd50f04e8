package com.caltania.hometrain.business.personal.model;

/**
 * One row of the health archive grid. type 0 is an archive header, type 1 a photo. item is the
 * photo's index in its archive and null for headers; sectoncount is the archive's photo count.
 */
public class HealthyViewModel {
    public int type;
    public int section;
    public Integer item;
    public int sectoncount;
    public String id;
    public String name;
    public String createTime;
    public String url;
    public boolean isSelected;
}
