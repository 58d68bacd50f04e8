package com.caltania.hometrain.business.personal.model;

/**
 * One row of the personal info list. cellIdentifier picks the row kind: 0 avatar, 1 text edit,
 * 2 selection.
 */
public class PersonalInfoViewModel {
    public String cellTitle;
    public String cellValue;
    public int cellIdentifier;

    public PersonalInfoViewModel(String cellTitle, String cellValue, int cellIdentifier) {
        this.cellTitle = cellTitle;
        this.cellValue = cellValue;
        this.cellIdentifier = cellIdentifier;
    }
}
