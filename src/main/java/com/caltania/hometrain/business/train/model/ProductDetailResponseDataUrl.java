/*
 * One URL entry with a type string and an integer sort key.
 */
package com.caltania.hometrain.business.train.model;

public class ProductDetailResponseDataUrl {
    public String type;
    public int sort;
    public String url;
}
