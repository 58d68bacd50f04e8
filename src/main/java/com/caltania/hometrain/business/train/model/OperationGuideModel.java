/*
 * Pairs a name string with a time string, both set once by the constructor.
 */
package com.caltania.hometrain.business.train.model;

public class OperationGuideModel {
    public String name;
    public String time;
    public OperationGuideModel(String n, String t) {
        name = n;
        time = t;
    }
}
