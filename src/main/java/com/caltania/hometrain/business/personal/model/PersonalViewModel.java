package com.caltania.hometrain.business.personal.model;

/**
 * One row of the personal center list. cellIdentifier picks the row kind: 0 header, 1 divider,
 * 2 item. cellIcon is a drawable resource id and may be null for rows without an icon.
 */
public class PersonalViewModel {
    public String cellTitle;
    public String cellValue;
    public int cellIdentifier;
    public Integer cellIcon;

    public PersonalViewModel(String cellTitle, String cellValue, int cellIdentifier, Integer cellIcon) {
        this.cellTitle = cellTitle;
        this.cellValue = cellValue;
        this.cellIdentifier = cellIdentifier;
        this.cellIcon = cellIcon;
    }
}
