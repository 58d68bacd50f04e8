/*
 * Holds the list of product detail URL entries; the field stays null until something assigns it.
 */
package com.caltania.hometrain.business.train.model;

import java.util.List;

public class ProductDetailResponseData {
    public List<ProductDetailResponseDataUrl> urls;
}
