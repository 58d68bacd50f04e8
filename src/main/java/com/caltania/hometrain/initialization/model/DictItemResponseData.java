/*
 * Plain holder for one dictionary item with its name, group id and item id, whose toString renders
 * all three in quotes.
 */
package com.caltania.hometrain.initialization.model;

public class DictItemResponseData {
    public String itemName;
    public String groupId;
    public String itemId;

    @Override
    public String toString() {
        return "DictItemResponseData{" +
                "itemName='" + itemName + '\'' +
                ", groupId='" + groupId + '\'' +
                ", itemId='" + itemId + '\'' +
                '}';
    }
}
