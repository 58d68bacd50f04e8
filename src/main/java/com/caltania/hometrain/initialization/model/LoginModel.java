/*
 * Describes one row of the login form for LoginInputAdapter: identifier picks the row type, while
 * icon, hint, keyboard type and length configure it. value holds the row's text, such as a dialing
 * code on the region row, starting empty.
 */
package com.caltania.hometrain.initialization.model;

import androidx.lifecycle.ViewModel;

public class LoginModel extends ViewModel {
    public String value = "";
    public Integer keyboardType;
    public String hint;
    public Integer length;
    public Integer icon;
    public int identifier;

    public LoginModel(int identifier,  Integer icon,String hint,Integer keyboardType, Integer length) {
        this.identifier = identifier;
        this.icon = icon;
        this.hint = hint;
        this.keyboardType = keyboardType;
        this.length = length;
    }
}
