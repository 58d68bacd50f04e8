/*
 * Empty class: an instance carries information only through its type.
 */
package com.caltania.hometrain.business.train.model;

public class UpdateSystemMessageEvent { }
