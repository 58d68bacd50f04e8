/*
 * Builds Gson instances that skip the fields chosen by SimpleExclusionStrategies. Those instances
 * handle JSON encoding and decoding to string maps.
 */
package com.caltania.hometrain.vendor.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class GsonUtil {

    /**
     * A Gson that leaves out the fields SimpleExclusionStrategies names.
     */
    public static Gson create() {
        return new GsonBuilder()
                .setExclusionStrategies(new SimpleExclusionStrategies())
                .create();
    }

    /**
     * A new Gson is built on every call, so no Gson instance is shared between callers.
     */
    public static String toJson(Object object) {
        return create().toJson(object);
    }

    /**
     * An empty or unreadable string gives an empty map.
     */
    public static Map<String, String> json2Map(String json) {
        Map<String, String> map = null;
        if (StringUtil.isNotEmpty(json)) {
            try {
                map = create().fromJson(json, new TypeToken<Map<String, String>>() {
                }.getType());
            } catch (RuntimeException e) {
                LogUtil.m("json2Map failure " + e);
            }
        }
        // Gson returns null for the JSON text null, and that case also ends as a new empty
        // HashMap.
        return map == null ? new HashMap<>() : map;
    }
}
