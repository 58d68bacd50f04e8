/*
 * A Gson naming strategy that renames two fields when objects are converted to or from JSON and
 * leaves every other field name as declared.
 */
package com.caltania.hometrain.vendor.utils;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

public class TojsonNameStrategy implements FieldNamingStrategy
{

    String mapName;

    public TojsonNameStrategy(String mapName)
    {
        this.mapName = mapName;
    }

    @Override
    public String translateName(Field f)
    {
        if (f.getName().equals("body"))
        {
            return mapName;
        }
        if (f.getName().equals("imsienum"))
        {
            // enum is a Java keyword, so the JSON key cannot be used directly as a field name.
            return "enum";
        }
        return f.getName();
    }
}
